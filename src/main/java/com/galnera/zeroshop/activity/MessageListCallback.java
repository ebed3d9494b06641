/*
 * Parses the msglist reply into MyMessageActivity.messages. A code of 200 with a non-empty data
 * array replaces the rows, hides the empty layout and redraws the adapter. A missing or empty
 * array shows the empty layout but keeps any old rows, any other code shows the detail text as a
 * toast, and malformed JSON is only logged.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.model.MyMessageEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills messages for MyMessageActivity. An empty list shows layout_empty.
 */
class MessageListCallback extends LoadingCallback {

	final MyMessageActivity activity;

	MessageListCallback(MyMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		try {
			LUtils.i(s);
			JSONObject object = new JSONObject(s);
			if (200 == object.optInt("code")) {
				JSONArray array = object.optJSONArray("data");
				if (array != null && array.length() > 0) {
					// Clearing happens only once rows arrive, so each reply replaces the list
					// rather than appending to it.
					activity.messages.clear();
					activity.emptyLayout.setVisibility(View.GONE);
					for (int i = 0; i < array.length(); i++) {
						MyMessageEntity entity = new MyMessageEntity();
						entity.title = array.optJSONObject(i).optString("title");
						entity.content = array.optJSONObject(i).optString("content");
						// Missing fields become empty strings, and a missing status becomes 0,
						// through the opt calls.
						entity.time = array.optJSONObject(i).optString("time");
						// -1 is unread
						entity.readStatus = array.optJSONObject(i).optInt("status");
						activity.messages.add(entity);
					}
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
