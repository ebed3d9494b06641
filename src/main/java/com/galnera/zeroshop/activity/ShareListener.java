/*
 * Receives the results of a Tencent share through IUiListener and only logs them: a cancel, a
 * completion with its response text, or an error message, all under the log tag "onComplete".
 */
package com.galnera.zeroshop.activity;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 用于社交分享的回掉监听
 *
 */
class ShareListener implements IUiListener
{

	final ShareActivity shareActivity;
	
	ShareListener(ShareActivity mActivity)
	{
		shareActivity=mActivity;
	}

	@Override
	public void onCancel()
	{
		Log.i("onComplete", "onCancel");
	}

	@Override
	public void onComplete(Object response)
	{
		Log.i("onComplete", response.toString());
	}

	@Override
	public void onError(UiError e)
	{
		Log.i("onComplete", e.errorMessage);
	}

}
