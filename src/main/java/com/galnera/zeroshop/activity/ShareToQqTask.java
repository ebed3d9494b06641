/*
 * When run, shares the Bundle given at construction to QQ through ShareActivity's tencentApi, and
 * the result goes to the activity's uiListener.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;

class ShareToQqTask implements Runnable
{
	final ShareActivity shareActivity;
	private final Bundle shareParams;
	
	ShareToQqTask(ShareActivity mActivity,Bundle params)
	{
		shareActivity=mActivity;
		shareParams=params;
	}

	@Override
	public void run()
	{
		shareActivity.tencentApi.shareToQQ(shareActivity.activity, shareParams, shareActivity.uiListener);
	}

}
