// Stands in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (plain stand-in, written from the
// app's callers).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
