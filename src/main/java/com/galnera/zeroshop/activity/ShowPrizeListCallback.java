/*
 * Parses a page of prize show posts into MyShowPrizeActivity's shows list and redraws the adapter.
 * ShowPrizeRefreshTask and ShowPrizeLoadMoreTask set refreshMode and page before the request. This
 * callback uses refreshMode both to pick replace or append and to choose the empty-page message.
 * The refresh view is completed before parsing, so the pull view stops on every path, including a
 * parse failure.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.ShowPrizeEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShowPrizeListCallback extends LoadingCallback {

	final MyShowPrizeActivity activity;

	ShowPrizeListCallback(MyShowPrizeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		try {
			JSONObject object = new JSONObject(s);
			LUtils.i("json:" + object.toString());
			if (200 == object.optInt("code")) {
				JSONArray array = object.optJSONArray("data");
				if (array != null && array.length() > 0) {
					// Modes 0 and -1 clear shows before the page is added, and mode 1 appends; a
					// second page of 10 after a first of 10 leaves 20 rows.
					if (activity.refreshMode == 0
							|| activity.refreshMode == -1) {
						activity.shows.clear();
					}
					for (int i = 0; i < array.length(); i++) {
						// Every field is read with an opt getter, so a missing key leaves 0 or an
						// empty string rather than throwing. "issue" is read as an int and
						// "sharedtimes" as a string.
						ShowPrizeEntity entity = new ShowPrizeEntity();
						entity.addr = array.optJSONObject(i).optString("addr");
						entity.created_at = array.optJSONObject(i).optString(
								"created_at");
						entity.gid = array.optJSONObject(i).optLong("gid");
						entity.goodstitle = array.optJSONObject(i).optString(
								"goodstitle");
						entity.headpic = array.optJSONObject(i).optString(
								"headpic");
						entity.id = array.optJSONObject(i).optLong("id");
						entity.imgs = array.optJSONObject(i).optString("imgs");
						entity.ip = array.optJSONObject(i).optString("ip");
						entity.issue = array.optJSONObject(i).optInt("issue");
						entity.nickname = array.optJSONObject(i).optString(
								"nickname");
						entity.praisedtimes = array.optJSONObject(i).optInt(
								"praisedtimes");
						entity.sharedtimes = array.optJSONObject(i).optString(
								"sharedtimes");
						entity.text = array.optJSONObject(i).optString("text");
						entity.title = array.optJSONObject(i).optString("title");
						entity.uid = array.optJSONObject(i).optLong("uid");
						activity.shows.add(entity);
					}
				} else {
					// An empty first load or refresh reveals emptyLayout. Load more only reports
					// there is nothing more.
					if (activity.refreshMode == -1
							|| activity.refreshMode == 0) {
						ToastUtils.show(activity.activity, "没有数据");
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}else {
						ToastUtils.show(activity.activity, "没有数据可以加载了");
					}
				}
			} else {
				// An error code also reveals emptyLayout and shows the server's "detail" text.
				activity.emptyLayout.setVisibility(View.VISIBLE);
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is redrawn after every success, including the error-code and parse-failure
		// paths.
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		super.onFailure(throwable, errorNo, strMsg);
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}

}
