package com.galnera.zeroshop.services;

import android.content.Intent;

import com.galnera.zeroshop.model.UserInfoEntity;
import com.galnera.zeroshop.utils.LUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On code 200 fills the application's user from the reply, saves it and sends the
 * com.action.update.userinfo broadcast; any other reply leaves the user as it was.
 */
class UserInfoLoadCallback extends AjaxCallBack<String> {

	final UserInforService service;
	final int startId;

	UserInfoLoadCallback(UserInforService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			LUtils.i(s);
			JSONObject object = new JSONObject(s);
			UserInfoEntity user = service.application.getUserInfo();
			// The user may have logged out while the request ran.
			if (200 == object.optInt("code") && user != null) {
				JSONObject data = object.optJSONObject("data");
				// The id stays: the request asked for this user.
				user.nickName = data.optString("nickname");
				user.email = data.optString("email");
				user.signature = data.optString("sign");
				user.tel = data.optString("tel");
				user.balance = data.optLong("balance");
				user.headPic = data.optString("headpic");
				user.saveInfo(service);
				Intent intent = new Intent();
				intent.setAction("com.action.update.userinfo");
				service.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.stopSelf(startId);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		service.stopSelf(startId);
	}
}
