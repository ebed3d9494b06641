/*
 * Parses a page of recharge logs for MyCountActivity into rechargeList and keeps the "total" field
 * in totalRecharge. CountRefreshTask and CountLoadMoreTask set refreshMode and rechargePage before
 * the request. The refresh view is completed at the start of both success and failure.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.MyCountEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class RechargeListCallback extends LoadingCallback {

	final MyCountActivity activity;

	RechargeListCallback(MyCountActivity activity, Context context) {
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
			activity.totalRecharge = object.optString("total");
			// Only mode 0 writes the total into totalText; a refresh or load more updates
			// totalRecharge alone. For example, a total of "50" shows "充值金额:50元".
			if (activity.refreshMode == 0) {
				activity.totalText.setText("充值金额:" + activity.totalRecharge
						+ "元");
			}
			JSONArray array = object.optJSONArray("list");
			if (array != null && array.length() > 0) {
				// Modes 0 and -1 replace rechargeList, and mode 1 appends.
				if (activity.refreshMode == 0 || activity.refreshMode == -1) {
					activity.rechargeList.clear();
				}
				for (int i = 0; i < array.length(); i++) {
					MyCountEntity entity = new MyCountEntity();
					entity.time = array.optJSONObject(i).optString("time");
					entity.channel = array.optJSONObject(i).optString("channel");
					entity.amount = array.optJSONObject(i).optLong("amount");
					activity.rechargeList.add(entity);
				}
				activity.rechargeAdapter.notifyDataSetChanged();
			} else {
				// With no rows, modes -1 and 0 toast and show emptyLayout, while mode 1 only
				// toasts that nothing more can be loaded.
				if (activity.refreshMode == -1 || activity.refreshMode == 0) {
					ToastUtils.show(activity.activity, "没有数据");
					activity.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.show(activity.activity, "没有数据可以加载了");
				}
			}
		} catch (Exception e) {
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
