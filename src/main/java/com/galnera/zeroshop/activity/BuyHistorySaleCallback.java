/*
 * Parses a page of sale buy-history entries into MyBuyHistoryActivity's saleList and decides when
 * emptyLayout shows. BuyHistoryRefreshTask and BuyHistoryLoadMoreTask set refreshMode and salePage
 * before the request. Success and failure both finish the header and footer refresh.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.MyBuyShopEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills saleList for tab 0 of MyBuyHistoryActivity. refreshMode 1 appends the page, and any other
 * value replaces the list.
 */
class BuyHistorySaleCallback extends LoadingCallback {

	final MyBuyHistoryActivity activity;

	BuyHistorySaleCallback(MyBuyHistoryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		try {
			LUtils.i(s);
			JSONObject obj = new JSONObject(s);
			// A non-200 code skips every list and layout change and goes straight to finishing the
			// refresh.
			if (200 == obj.optInt("code")) {
				JSONArray array = obj.optJSONArray("data");
				if (array != null && array.length() > 0) {
					// refreshMode 1 means "load more": append instead of replacing
					if (activity.refreshMode != 1) {
						activity.saleList.clear();
					}
					// Any non-empty page hides emptyLayout, including a load-more page.
					activity.emptyLayout.setVisibility(View.GONE);
					for (int i = 0; i < array.length(); i++) {
						MyBuyShopEntity shop = new MyBuyShopEntity();
						shop.ghid = array.optJSONObject(i).optLong("ghid");
						shop.img = array.optJSONObject(i).optString("img");
						shop.issue = array.optJSONObject(i).optString("issue");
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
						shop.status = array.optJSONObject(i).optInt("status");
						shop.title = array.optJSONObject(i).optString("title");
						shop.totaltimes = array.optJSONObject(i).optInt(
								"totaltimes");
						activity.saleList.add(shop);
					}
				} else {
					// With no rows, mode 1 only toasts that everything is loaded and mode 0 shows
					// emptyLayout. Mode -1 changes nothing, so a refresh that returns nothing
					// keeps the old rows and layout.
					if (activity.refreshMode == 1) {
						ToastUtils.show(activity.activity, "已全部加载完毕");
					}else if (activity.refreshMode == 0) {
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			// A parse failure shows emptyLayout for any mode other than 1; rows already in
			// saleList are not cleared here.
			if (activity.refreshMode != 1) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
		}
		LUtils.d("load>1:" + activity.openedList.size());
		// These run after the try, so the pull view stops even when parsing fails or the code is
		// not 200.
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		activity.saleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		super.onFailure(throwable, errorNo, strMsg);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		activity.saleAdapter.notifyDataSetChanged();
	}

}
