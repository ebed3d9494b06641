/*
 * Handles the server reply to a delete sent from a CreateDeleteDialog. After the base class's
 * success handling it reads the JSON "code": on 200 it shows a success toast and notifies the
 * dialog's listener, otherwise it toasts the server's "detail" text.
 */
package com.galnera.zeroshop.utils;

import android.content.Context;

import com.galnera.zeroshop.weight.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends LoadingCallback {
	final CreateDeleteDialog dialog;

	DeleteResponseHandler(CreateDeleteDialog dialog, Context ctx) {
		super(ctx);
		this.dialog = dialog;
	}

	@Override
	public void handleSuccess(String text) {
		super.handleSuccess(text);
		try {
			LUtils.i(text);
			JSONObject jsonObject = new JSONObject(text);
			// optInt gives 0 when "code" is missing, so such replies take the failure branch.
			if (200 == jsonObject.optInt("code")) {
				ToastUtils.show(dialog.activity, "删除成功");
				if (dialog.listener != null) {
					dialog.listener.onComplete();
				}
			} else {
				ToastUtils.show(dialog.activity, jsonObject.optString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
