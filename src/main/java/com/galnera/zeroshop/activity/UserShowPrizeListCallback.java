/*
 * Fills the show-prize tab of UserInfoOthersActivity from a paged reply. Load modes 0 and -1
 * replace showPrizes with the new page, and any other mode appends to it. Both refresh indicators
 * are stopped before parsing and again after, and the adapter is notified even after a parse
 * error. A non-200 code shows the server's detail text; a failure only stops the indicators.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.model.ShowPrizeEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserShowPrizeListCallback extends LoadingCallback {
    final UserInfoOthersActivity activity;

    UserShowPrizeListCallback(UserInfoOthersActivity host, Context context) {
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        super.handleSuccess(response);
        // Stopping the indicators here means they end even if the JSON below cannot be parsed.
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (200 == code) {
                JSONArray data = json.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    // Clearing waits until rows exist, so an empty refresh keeps the previous
                    // list.
                    if (activity.loadMode == 0 || activity.loadMode == -1) {
                        activity.showPrizes.clear();
                    }
                    // Each array entry yields one ShowPrizeEntity, appended in server order.
                    for (int i = 0; i < data.length(); i++) {
                        ShowPrizeEntity entity = new ShowPrizeEntity();
                        entity.addr = data.optJSONObject(i).optString("addr");
                        entity.created_at = data.optJSONObject(i).optString("created_at");
                        // Numeric fields use optLong or optInt, which give 0 when a key is absent
                        // or not numeric; string fields give "" instead.
                        entity.gid = data.optJSONObject(i).optLong("gid");
                        entity.goodstitle = data.optJSONObject(i).optString("goodstitle");
                        entity.headpic = data.optJSONObject(i).optString("headpic");
                        entity.id = data.optJSONObject(i).optLong("id");
                        entity.imgs = data.optJSONObject(i).optString("imgs");
                        entity.ip = data.optJSONObject(i).optString("ip");
                        entity.issue = data.optJSONObject(i).optInt("issue");
                        entity.nickname = data.optJSONObject(i).optString("nickname");
                        entity.praisedtimes = data.optJSONObject(i).optInt("praisedtimes");
                        entity.sharedtimes = data.optJSONObject(i).optString("sharedtimes");
                        entity.text = data.optJSONObject(i).optString("text");
                        entity.title = data.optJSONObject(i).optString("title");
                        entity.uid = data.optJSONObject(i).optLong("uid");
                        activity.showPrizes.add(entity);
                    }
                } else {
                    // An empty first or reset page leaves the list unchanged and shows no message.
                    // An empty later page steps tab3Page back, so the next load-more asks for
                    // the same page again.
                    if (activity.loadMode == -1 || activity.loadMode == 0) {
                    } else {
                        ToastUtils.show(activity.activity, "没有数据可以加载了");
                        activity.tab3Page--;
                    }
                }
            } else {
                ToastUtils.show(activity.activity, json.optString("detail"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
        // This is outside the try, so the list redraws after any outcome of the parse.
        activity.showPrizeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
