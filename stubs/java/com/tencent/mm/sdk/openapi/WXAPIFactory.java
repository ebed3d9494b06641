// Stands in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (plain stand-in, written from
// the app's callers). Its IWXAPI answers as an installed WeChat client at a version that shares to the
// timeline, and takes every request; the last one is kept in lastRequest so that a test can see it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0x21020001;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastRequest = req;
				return true;
			}
		};
	}
}
