/*
 * Fills the prize tab of UserInfoOthersActivity from a paged reply. Only load mode -1 clears
 * userPrizes first; other modes, including 0, append the page's entries. An empty load-more page
 * rolls tab2Page back by one and shows a toast, while a non-200 code is dropped without any
 * message. After parsing, the adapter is refreshed, the parent handleSuccess runs, and both
 * refresh indicators are stopped. A failure only stops the indicators.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.model.UserPrizeEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserPrizeListCallback extends LoadingCallback {
    final UserInfoOthersActivity activity;

    UserPrizeListCallback(UserInfoOthersActivity host, Context context){
        super(context);
        activity = host;
    }

    @Override
    public void handleSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (200 == code) {
                JSONArray data = json.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    // Mode 0 keeps the existing entries and appends the new page to them.
                    if (activity.loadMode == -1) {
                        activity.userPrizes.clear();
                    }
                    for (int i = 0; i < data.length(); i++) {
                        UserPrizeEntity entity = new UserPrizeEntity();
                        entity.ghid = data.optJSONObject(i).optLong("ghid");
                        entity.gid = data.optJSONObject(i).optLong("gid");
                        entity.img = data.optJSONObject(i).optString("img");
                        entity.issue = data.optJSONObject(i).optInt("issue");
                        entity.joinintimes = data.optJSONObject(i).optInt("joinintimes");
                        entity.luckyno = data.optJSONObject(i).optString("luckyno");
                        entity.opened_at = data.optJSONObject(i).optString("opened_at");
                        entity.title = data.optJSONObject(i).optString("title");
                        entity.totaltimes = data.optJSONObject(i).optInt("totaltimes");
                        activity.userPrizes.add(entity);
                    }
                } else {
                    // An empty load-more page (mode 1) steps tab2Page back, so the same page
                    // is requested again next time. Empty pages in other modes pass silently.
                    if (activity.loadMode == 1) {
                        activity.tab2Page--;
                        ToastUtils.show(activity.activity, "没有数据可以加载了");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.userPrizeAdapter.notifyDataSetChanged();
        // The parent handler is called only after parsing and the adapter update.
        super.handleSuccess(response);
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
