/*
 * Handles the reply to a request for a password-reset verification code. On a JSON code of 200 it
 * shows a notice that the code was sent, starts the activity's countdown, and disables and greys
 * sendCodeButton. Any other code shows the reply's detail text.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordCodeCallback extends com.galnera.zeroshop.utils.LoadingCallback {
	final FindPasswordInputPhoneActivity activity;

	FindPasswordCodeCallback(FindPasswordInputPhoneActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
		super.handleSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			if (200 == json.optInt("code")) {
				ToastUtils.show(activity.activity,"验证码已发送，请注意查收。");

				//开始计时
				activity.startCountdown();
				// A disabled button takes no clicks, so no second code request can start from it
				// until it is enabled again.
				activity.sendCodeButton.setEnabled(false);
				activity.sendCodeButton.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.shape_circle_gray));
			} else {
				ToastUtils.show(activity.activity,json.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
