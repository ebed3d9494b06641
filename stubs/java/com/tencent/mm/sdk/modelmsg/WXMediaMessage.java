// Stands in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (plain stand-in, written
// from the app's callers): the message of a WeChat share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
