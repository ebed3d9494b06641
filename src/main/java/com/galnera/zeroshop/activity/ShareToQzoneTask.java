/*
 * When run, shares the Bundle given at construction to Qzone through ShareActivity's tencentApi,
 * and the activity's uiListener receives the result.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;

class ShareToQzoneTask implements Runnable
{
	final ShareActivity shareActivity;
	private final Bundle shareParams;
	
	ShareToQzoneTask(ShareActivity mActivity,Bundle params)
	{
		shareActivity=mActivity;
		shareParams=params;
	}

	@Override
	public void run()
	{
		shareActivity.tencentApi.shareToQzone(shareActivity.activity, shareParams, shareActivity.uiListener);
	}

}
