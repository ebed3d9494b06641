/*
 * Marks an append by setting pageState to 1, moves to the next page number, then requests the
 * prize-share list.
 */
package com.galnera.zeroshop.activity;

class LoadNextPageTask implements Runnable
{
	final ShowPrizeAndShare prizeActivity;
	
	LoadNextPageTask(ShowPrizeAndShare mActivity)
	{
		prizeActivity=mActivity;
	}

	@Override
	public void run()
	{
		prizeActivity.pageState = 1;
		
		prizeActivity.page++;
		
		prizeActivity.loadShareList();
	}

}
