/*
 * Parses the prize list reply for MyPrizeActivity. A JSON code of 200 with a non-empty "data"
 * array replaces prizes entry by entry and redraws the adapter. An empty array or a non-200 code
 * only shows a toast, so the current list stays on screen. It reads no refreshMode and touches no
 * refresh view.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.model.MyPrizeEntity;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrizeListCallback extends LoadingCallback {

	final MyPrizeActivity activity;

	PrizeListCallback(MyPrizeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		JSONObject object;
		try {
			object = new JSONObject(s);
			if (200 == object.optInt("code")) {
				JSONArray array = object.optJSONArray("data");
				if (array != null && array.length() > 0) {
					// The list is cleared only once a non-empty page has arrived, so each such
					// reply shows just its own rows.
					activity.prizes.clear();
					for (int i = 0; i < array.length(); i++) {
						// Missing keys fall back to 0 or an empty string through the opt getters.
						MyPrizeEntity entity = new MyPrizeEntity();
						entity.channel = array.optJSONObject(i).optString("channel");
						entity.expid = array.optJSONObject(i).optInt("expid");
						entity.ghid = array.optJSONObject(i).optLong("ghid");
						entity.gid = array.optJSONObject(i).optLong("gid");
						entity.img = array.optJSONObject(i).optString("img");
						entity.issue = array.optJSONObject(i).optString("issue");
						entity.joinintimes = array.optJSONObject(i).optInt("joinintimes");
						entity.number = array.optJSONObject(i).optString("number");
						entity.step = array.optJSONObject(i).optInt("step");
						entity.title = array.optJSONObject(i).optString("title");
						entity.totaltimes = array.optJSONObject(i).optInt("totaltimes");
						activity.prizes.add(entity);
					}
					activity.adapter.notifyDataSetChanged();
				}else {
					ToastUtils.show(activity.activity, "没有数据");
				}
			}else {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
