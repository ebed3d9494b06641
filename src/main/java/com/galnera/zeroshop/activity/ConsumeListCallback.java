/*
 * Parses a page of consume logs for MyCountActivity into consumeList and stores the "total" field
 * in totalConsume. CountRefreshTask and CountLoadMoreTask set refreshMode and consumePage before
 * the request. The header and footer refresh are completed first on both success and failure, so
 * the pull view stops even if the body cannot be parsed.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.MyCountEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConsumeListCallback extends LoadingCallback {

	final MyCountActivity activity;

	ConsumeListCallback(MyCountActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		JSONObject object;
		try {
			object = new JSONObject(s);
			LUtils.i(object.toString());
			// No "code" field is checked. "total" is stored before the list is examined, even when
			// the list turns out empty.
			activity.totalConsume = object.optString("total");
			JSONArray array = object.optJSONArray("list");
			if (array != null && array.length() > 0) {
				// Modes 0 and -1 replace the list, and mode 1 appends.
				if (activity.refreshMode == 0 || activity.refreshMode == -1) {
					activity.consumeList.clear();
				}
				for (int i = 0; i < array.length(); i++) {
					MyCountEntity entity = new MyCountEntity();
					entity.amount = array.optJSONObject(i).optLong("amount");
					entity.channel = array.optJSONObject(i).optString("channel");
					entity.time = array.optJSONObject(i).optString("time");
					activity.consumeList.add(entity);
				}
				activity.consumeAdapter.notifyDataSetChanged();
			}else {
				// With no rows, mode 0 toasts and shows emptyLayout. Every other mode only toasts,
				// so a refresh with no rows keeps the old list.
				if (activity.refreshMode == 0) {
					ToastUtils.show(activity.activity, "没有数据");
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}else {
					ToastUtils.show(activity.activity,  "没有数据可以加载");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		super.onFailure(throwable, errorNo, strMsg);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}
}
