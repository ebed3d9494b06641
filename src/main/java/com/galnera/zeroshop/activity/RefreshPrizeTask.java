/*
 * Restarts the prize-share list: pageState -1 makes the reply handler clear the list, and page
 * goes back to 1.
 */
package com.galnera.zeroshop.activity;

class RefreshPrizeTask implements Runnable
{
	final ShowPrizeAndShare prizeActivity;
	
	RefreshPrizeTask(ShowPrizeAndShare mActivity)
	{
		prizeActivity=mActivity;
	}

	@Override
	public void run()
	{
		
		prizeActivity.pageState=-1;
		prizeActivity.page=1;
		
		prizeActivity.loadShareList();
	}

}
