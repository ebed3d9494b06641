/*
 * Receives the result of an avatar upload made through the afinal AjaxCallBack API and reports it
 * on MyInformationActivity. Both outcomes dismiss activity.helper. A JSON code of 200 also starts
 * UserInforService, while other codes and network failures show a toast.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;

import com.galnera.zeroshop.services.UserInforService;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends AjaxCallBack<String> {

	final MyInformationActivity activity;

	AvatarUploadCallback(MyInformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity.activity, "网络异常，请稍候再试");
		activity.helper.dismiss();
	}

	@Override
	public void onSuccess(String s) {
		super.onSuccess(s);
		// helper is dismissed before parsing, so it goes away even when the body is not valid
		// JSON.
		activity.helper.dismiss();
		try {
			JSONObject object = new JSONObject(s);
			if (200 == object.optInt("code")) {
				ToastUtils.show(activity.activity, "头像修改成功");
				activity.startService(new Intent(activity.activity,
						UserInforService.class));
			} else {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
