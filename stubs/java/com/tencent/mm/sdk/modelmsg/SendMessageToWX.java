// Stands in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (plain stand-in, written
// from the app's callers): a share to a WeChat chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
