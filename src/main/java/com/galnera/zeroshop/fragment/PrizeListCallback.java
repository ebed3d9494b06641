/*
 * Handles a reply holding a page of latest prizes, using fragment.pageMode to choose between
 * replacing and appending rows. RefreshTask sets pageMode to -1 and LoadMoreTask sets it to 1
 * before each request. Whatever the code or parse outcome, both refresh indicators are ended and
 * the adapter is redrawn. A network failure ends the indicators only.
 */
package com.galnera.zeroshop.fragment;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.NewPrizeEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a page of latest prizes into NewPrizeFragment.list, switching to the empty view on a
 * first load or reload with no data.
 */
class PrizeListCallback extends LoadingCallback {
	final NewPrizeFragment fragment;

	PrizeListCallback(NewPrizeFragment newprizefragment, Context context) {
		super(context);
		fragment = newprizefragment;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		try {
			JSONObject jsonobject = new JSONObject(s);
			if (200 == jsonobject.optInt("code")) {
				JSONArray jsonarray = jsonobject.optJSONArray("data");
				// A null or empty data array on a first load or reload (mode 0 or -1) switches to
				// the empty view; in append mode the list is kept and only a toast shows.
				if (jsonarray == null || jsonarray.length() <= 0) {
					if (fragment.pageMode == 0 || fragment.pageMode == -1) {
						fragment.emptyLayout.setVisibility(View.VISIBLE);
						fragment.dataLayout.setVisibility(View.GONE);
					} else {
						ToastUtils.show(fragment.activity, "\u6CA1\u6709\u6570\u636E\u53EF\u4EE5\u52A0\u8F7D\u4E86");
					}
				} else {
					// Only modes 0 and -1 clear the list; mode 1 appends the new page. Rows bring the
					// list back after an empty page.
					if (fragment.pageMode == 0 || fragment.pageMode == -1) {
						fragment.list.clear();
					}
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.dataLayout.setVisibility(View.VISIBLE);
					// Each JSON object becomes one NewPrizeEntity; missing keys fall back to the
					// opt defaults of 0 or an empty string.
					for (int i = 0; i < jsonarray.length(); i++) {
						NewPrizeEntity entity = new NewPrizeEntity();
						entity.ghid = jsonarray.optJSONObject(i).optLong("ghid");
						entity.img = jsonarray.optJSONObject(i).optString("img");
						entity.title = jsonarray.optJSONObject(i).optString("title");
						entity.issue = jsonarray.optJSONObject(i).optInt("issue");
						// status 1 is revealed, 2 is waiting for the draw with seconds left.
						entity.status = jsonarray.optJSONObject(i).optInt("status");
						entity.seconds = jsonarray.optJSONObject(i).optLong("seconds");
						entity.uid = jsonarray.optJSONObject(i).optLong("uid");
						entity.nickname = jsonarray.optJSONObject(i).optString("nickname");
						entity.luckyno = jsonarray.optJSONObject(i).optString("luckyno");
						entity.joinintimes = jsonarray.optJSONObject(i).optInt("joinintimes");
						entity.opened_at = jsonarray.optJSONObject(i).optString("opened_at");
						fragment.list.add(entity);
					}
				}
			} else {
				ToastUtils.show(fragment.activity, jsonobject.optString("detail"));
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// Reached after a 200 reply, a non-200 code or a JSON error alike, so the pull indicators
		// stop once any reply arrives.
		fragment.refreshView.onFooterRefreshComplete();
		fragment.refreshView.onHeaderRefreshComplete();
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		// The list and adapter stay as they were; the parent dismisses the loading dialog and
		// shows the network toast.
		super.onFailure(throwable, errorNo, strMsg);
		fragment.refreshView.onFooterRefreshComplete();
		fragment.refreshView.onHeaderRefreshComplete();
	}
}
