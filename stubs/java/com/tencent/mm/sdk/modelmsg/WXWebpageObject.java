// Stands in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (plain stand-in, written
// from the app's callers): a web page shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
