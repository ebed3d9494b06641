// Stands in for the Tencent QQ SDK's com.tencent.tauth.IUiListener (plain stand-in, written from the
// app's callers): the outcome of a QQ login or share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
