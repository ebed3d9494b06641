// Stands in for the Tencent QQ SDK's com.tencent.tauth.UiError (plain stand-in, written from the
// app's callers): a failed QQ login or share.
package com.tencent.tauth;

public class UiError {
	public String errorMessage;
}
