/*
 * Handles the join-list reply for AllJoinUser: it stops both refresh indicators, parses the JSON,
 * and fills or extends the host's users list before asking the adapter to redraw. The host's
 * loadMode, set before the request, decides the outcome: 0 or -1 replaces the list, and any other
 * value (such as 1 from a load-more) appends to it. A failure only stops the refresh indicators.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.model.AttendEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllJoinUserListCallback extends LoadingCallback {
    final AllJoinUser activity;

    AllJoinUserListCallback(AllJoinUser host, Context context) {
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        super.handleSuccess(response);
        // Both indicators are stopped before parsing, so they end even when the body is not valid
        // JSON.
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (200 == code) {
                JSONArray data = json.optJSONArray("data");
                // A missing or empty data array leaves users untouched, and only a toast is shown,
                // worded by load mode.
                if (data != null && data.length() > 0) {
                    if (activity.loadMode == 0
                            || activity.loadMode == -1) {
                        // The list is cleared only once new rows have arrived, so an empty reply
                        // on refresh keeps the old list on screen.
                        activity.users.clear();
                    }
                    for (int i = 0; i < data.length(); i++) {
                        AttendEntity entity = new AttendEntity();
                        entity.addr = data.optJSONObject(i).optString("addr");
                        entity.headpic = data.optJSONObject(i)
                                .optString("headpic");
                        entity.ip = data.optJSONObject(i).optString("ip");
                        entity.joinintimes = data.optJSONObject(i).optString(
                                "joinintimes");
                        entity.nickname = data.optJSONObject(i).optString(
                                "nickname");
                        entity.uid = data.optJSONObject(i).optLong("uid");
                        entity.zerogo_at = data.optJSONObject(i).optString(
                                "zerogo_at");
                        activity.users.add(entity);
                    }
                } else {
                    if (activity.loadMode == 0
                            || activity.loadMode == -1) {
                        ToastUtils.show(activity.activity, "没有数据");
                    } else {
                        ToastUtils.show(activity.activity, "没有数据可以加载了");
                    }
                }
            } else {
                ToastUtils.show(activity.activity, json.optString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is outside the try, so it runs on every success path, including after a
        // JSONException.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
