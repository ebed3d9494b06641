/*
 * Handles the server reply to adding an address. A JSON code of 200 shows a success toast and
 * closes the hosting screen. Any other code shows the server's "detail" text and leaves the screen
 * open.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddAddressCallback extends LoadingCallback {

	final AddAddressActivity activity;

	AddAddressCallback(AddAddressActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		JSONObject object;
		try {
			LUtils.i(s);
			object = new JSONObject(s);
			// optInt gives 0 when "code" is missing or not a number, so such a body takes the else
			// branch.
			if (200 == object.optInt("code")) {
				ToastUtils.show(activity.activity, "添加成功");
				activity.activity.finish();
			} else {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
