/*
 * Parses one page of opened buy-history entries into MyBuyHistoryActivity's shared openedList,
 * then redraws. BuyHistoryRefreshTask and BuyHistoryLoadMoreTask set refreshMode and openedPage
 * before the request. This callback reads refreshMode to decide whether the page replaces or
 * extends the list. Both success and failure end by completing the header and footer refresh, so
 * the pull view stops spinning.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.model.MyBuyShopEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills openedList for the second tab, using the same fields as BuyHistorySaleCallback. It never
 * touches emptyLayout.
 */
class BuyHistoryOpenedCallback extends LoadingCallback {

	final MyBuyHistoryActivity activity;

	BuyHistoryOpenedCallback(MyBuyHistoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		try {
			JSONObject obj = new JSONObject(s);
			LUtils.i(s);
			if (200 == obj.optInt("code")) {
				JSONArray array = obj.optJSONArray("data");
				// A missing or empty "data" array leaves openedList as it was, so a refresh that
				// returns nothing keeps the previous rows on screen.
				if (array != null && array.length() > 0) {
					// refreshMode 1 is load more, so rows are appended. Any other value replaces
					// openedList.
					if (activity.refreshMode != 1) {
						activity.openedList.clear();
					}
					for (int i = 0; i < array.length(); i++) {
						MyBuyShopEntity shop = new MyBuyShopEntity();
						shop.ghid = array.optJSONObject(i).optLong("ghid");
						shop.img = array.optJSONObject(i).optString("img");
						shop.issue = array.optJSONObject(i).optString(
								"issue");
						shop.joinintimes = array.optJSONObject(i).optInt(
								"joinintimes");
						shop.luckyno = array.optJSONObject(i).optString(
								"luckyno");
						shop.luckyuid = array.optJSONObject(i).optLong(
								"luckyuid");
						shop.nickname = array.optJSONObject(i).optString(
								"nickname");
						shop.opened_at = array.optJSONObject(i).optString(
								"opened_at");
						shop.remaintimes = array.optJSONObject(i).optInt(
								"remaintimes");
						shop.status = array.optJSONObject(i).optInt(
								"status");
						shop.title = array.optJSONObject(i).optString(
								"title");
						shop.totaltimes = array.optJSONObject(i).optInt(
								"totaltimes");
						activity.openedList.add(shop);
					}
				} else {
					if (activity.refreshMode == 1 ) {
						ToastUtils.show(activity.activity, "已全部加载完毕");
					}
				}
			}
		} catch (Exception e) {
		}
		// These steps run after the try, so they happen even when parsing throws or the code is
		// not 200: the refresh view stops and the adapter redraws.
		LUtils.d("load>2:" + activity.openedList.size());
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		activity.openedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		super.onFailure(throwable, errorNo, strMsg);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		activity.openedAdapter.notifyDataSetChanged();
	}

}
