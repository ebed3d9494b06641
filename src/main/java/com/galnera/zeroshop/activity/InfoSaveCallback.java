/*
 * Handles the reply to saving the profile form on MyInformationActivity. On a JSON code of 200 it
 * copies the nickname, email, signature and phone fields from the edit boxes into the
 * application's cached user info and toasts success. Other codes toast the server's "detail" text.
 */
package com.galnera.zeroshop.activity;

import android.content.Context;

import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoadingCallback;
import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class InfoSaveCallback extends LoadingCallback {

	final MyInformationActivity activity;

	InfoSaveCallback(MyInformationActivity activity, Context context) {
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
				// The cache is filled from the edit boxes as they are when the reply arrives, not
				// from the server body.
				activity.application.getUserInfo().nickName = activity.nicknameEdit
						.getText().toString();
				activity.application.getUserInfo().email = activity.emailEdit.getText()
						.toString();
				activity.application.getUserInfo().signature = activity.signatureEdit
						.getText().toString();
				activity.application.getUserInfo().tel = activity.telEdit.getText().toString();
				ToastUtils.show(activity.activity, "修改成功");
			} else {
				ToastUtils.show(activity.activity, object.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
