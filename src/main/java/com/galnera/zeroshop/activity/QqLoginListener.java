package com.galnera.zeroshop.activity;

import com.galnera.zeroshop.weight.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Receives the QQ login. The identity's openid is the account that thirdPartyLogin sends, with the
 * type "qq"; the identity carries no picture or nickname, so both go empty.
 */
class QqLoginListener implements IUiListener {

	final LoginActivity activity;

	QqLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object o) {
		JSONObject object = (JSONObject) o;
		activity.thirdPartyLogin(object.optString("openid"), "", "", "qq");
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtils.show(activity.activity, "QQ登录失败");
	}

	@Override
	public void onCancel() {
		ToastUtils.show(activity.activity, "QQ登录已取消");
	}

}
