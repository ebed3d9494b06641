// Stands in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXTextObject (plain stand-in, written
// from the app's callers): a text shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
