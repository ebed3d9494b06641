/*
 * Parses the "numbers" array inside "data" of a join-history reply and adds each entry as a string
 * to MyJoinHistoryActivity.items, then redraws the adapter. JoinHistoryRefreshTask and
 * JoinHistoryLoadMoreTask set refreshMode and page before the request.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JoinHistoryCallback extends LoadingCallback {

	final MyJoinHistoryActivity activity;

	JoinHistoryCallback(MyJoinHistoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		try {
			JSONObject obj = new JSONObject(s);
			if (200 == obj.optInt("code")) {
				JSONArray array = obj.optJSONObject("data").optJSONArray(
						"numbers");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						activity.items.add(array.optString(i));
					}
					activity.adapter.notifyDataSetChanged();
				} else {
					// An empty or missing array leaves items unchanged and toasts one message in
					// mode 1 and another in any other mode.
					if (activity.refreshMode == 1) {
						ToastUtils.show(activity.activity, "没有数据可以加载了");
					} else {
						ToastUtils.show(activity.activity, "没有数据");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try, so the pull view stops even when parsing fails or the code is not
		// 200.
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		super.onFailure(throwable, errorNo, strMsg);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}

}
