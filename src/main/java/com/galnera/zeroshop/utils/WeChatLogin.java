/*
 * Sends a WeChat authorization request with user-info scope when the WeChat app is installed;
 * otherwise it shows a toast. The method returns without waiting for an answer.
 */
package com.galnera.zeroshop.utils;

import android.content.Context;

import com.galnera.zeroshop.weight.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatLogin {

	public static void loginWithWeChat(Context context) {
		final String appId = "YOUR_WECHAT_APP_ID";
		final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

		if (!api.isWXAppInstalled()) {
			ToastUtils.show(context, "您好没有安装微信");
		} else {

			// The app ID is registered before the request is sent.
			api.registerApp(appId);

			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The state value is returned unchanged in the authorization response, so the receiver
			// can match the reply to this request.
			req.state = "com_galnera_zeroshop";
			api.sendReq(req);
		}
	}
}
