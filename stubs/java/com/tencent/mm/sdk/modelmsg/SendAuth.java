// Stands in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth (plain stand-in, written from
// the app's callers): a WeChat login request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
