// Stands in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (plain stand-in, written from
// the app's callers): the common type of the requests that IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
