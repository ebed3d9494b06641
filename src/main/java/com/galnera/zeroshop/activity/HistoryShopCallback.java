/*
 * Parses one page of records from a JSON reply into the activity's records list and redraws its
 * adapter. A refreshMode of 0 or -1 marks a fresh load that replaces the list. Any other value,
 * such as the 1 set by HistoryShopLoadMoreTask, appends to it. Both the success and failure paths
 * end the pull-to-refresh header and footer animations.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.WQJXEntity;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryShopCallback extends com.galnera.zeroshop.utils.LoadingCallback {
	final HistoryShopActivity activity;

	HistoryShopCallback(HistoryShopActivity historyShopActivity, Context context) {
		super(context);
		this.activity = historyShopActivity;
	}

	@Override
	public void handleSuccess(String response) {
		super.handleSuccess(response);
		// Both header and footer are completed whichever direction started the load, so neither
		// spinner is left running.
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		// Starts with contentLayout shown; only an empty reply on a fresh load swaps it for
		// emptyLayout.
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);
		try {
			JSONObject json = new JSONObject(response);
			if (200 == json.optInt("code")) {
				JSONArray jsonArray = json.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					// The list is cleared only when data actually arrived. A fresh load that
					// returns nothing keeps the old rows in records, but emptyLayout then hides
					// them.
					if (activity.refreshMode == 0 || activity.refreshMode == -1) {
						activity.records.clear();
					}
					// Each field is read with optString, so a missing key gives an empty string
					// instead of an exception.
					for (int i = 0; i < jsonArray.length(); i++) {
						WQJXEntity model = new WQJXEntity();
						model.addr = jsonArray.optJSONObject(i).optString(
								"addr");
						model.headpic = jsonArray.optJSONObject(i).optString(
								"headpic");
						model.id = jsonArray.optJSONObject(i).optString("id");
						model.ip = jsonArray.optJSONObject(i).optString("ip");
						model.issue = jsonArray.optJSONObject(i).optString(
								"issue");
						model.joinintimes = jsonArray.optJSONObject(i)
								.optString("joinintimes");
						model.luckyno = jsonArray.optJSONObject(i).optString(
								"luckyno");
						model.nickname = jsonArray.optJSONObject(i).optString("nickname");
						model.opened_at = jsonArray.optJSONObject(i).optString("opened_at");
						model.uid= jsonArray.optJSONObject(i).optString("uid");
						activity.records.add(model);
					}
				} else {
					if (activity.refreshMode == 0 || activity.refreshMode == -1) {
						activity.emptyLayout.setVisibility(View.VISIBLE);
                        activity.contentLayout.setVisibility(View.GONE);
                        ToastUtils.show(activity.activity,"没有数据");
					} else {
						// On a load-more page, an empty reply only tells the user there is nothing
						// more; the list and layouts stay as they were.
						ToastUtils.show(activity.activity,"没有数据可以加载了");
					}
				}
			} else {
				ToastUtils.show(activity.activity,json.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even after a non-200 code or a parse error, so the list always redraws from
		// the current records.
		activity.recordAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}
}
