// Stands in for the Tencent QQ SDK's com.tencent.tauth.UiError (plain stand-in, written from the
// app's callers): a failed QQ login or share.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
