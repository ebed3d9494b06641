/*
 * Reloads ShopDetailActivity's data by calling initData whenever a broadcast arrives; the intent's
 * action and extras are not read.
 */
package com.galnera.zeroshop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后，刷新数据
 *
 */
class InitDataReceiver extends BroadcastReceiver
{
	final ShopDetailActivity detailActivity;
	
	InitDataReceiver(ShopDetailActivity mActivity)
	{
		detailActivity=mActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		detailActivity.initData();
	}

}
