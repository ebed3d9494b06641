package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the phone and password login. On code 200 the reply's user becomes the
 * application's user and is saved; any other code shows the server's detail text.
 */
class PasswordLoginCallback extends LoadingCallback {

	final LoginActivity activity;

	PasswordLoginCallback(LoginActivity activity, Context context) {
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
				JSONObject data = object.optJSONObject("data");
				UserInfoEntity user = new UserInfoEntity();
				user.id = data.optInt("uid");
				user.nickName = data.optString("nickname");
				user.email = data.optString("email");
				user.signature = data.optString("sign");
				user.tel = data.optString("tel");
				user.balance = data.optLong("balance");
				user.headPic = data.optString("headpic");
				activity.application.setUserInfo(user);
				user.saveInfo(activity.activity);
				// onResume finds the user, says 登陆成功 and closes the screen.
				activity.onResume();
			} else {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
