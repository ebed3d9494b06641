/*
 * Checks the reply to a captcha send request. A JSON code other than 200 toasts the server's
 * "detail" text, while code 200 produces no message here.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaSendCallback extends LoadingCallback {

	final RegistInputCaptchaActivity activity;

	CaptchaSendCallback(RegistInputCaptchaActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String s) {
		super.handleSuccess(s);
		try {
			JSONObject object = new JSONObject(s);
			// A body without a numeric "code" reads as 0 and so is handled as an error.
			if (200 != object.optInt("code")) {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
