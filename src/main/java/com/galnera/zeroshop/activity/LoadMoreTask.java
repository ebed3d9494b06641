/*
 * Sets loadMode to 1 to mark an append, then advances the current tab's page and calls that tab's
 * loader; a currentTab outside 1 to 3 changes only loadMode.
 */
package com.galnera.zeroshop.activity;

class LoadMoreTask implements Runnable
{
	final UserInfoOthersActivity userInfoActivity;
	
	LoadMoreTask(UserInfoOthersActivity mActivity)
	{
		userInfoActivity=mActivity;
	}

	@Override
	public void run()
	{
		userInfoActivity.loadMode = 1;
		
		switch (userInfoActivity.currentTab)
		{
			case 1:
				userInfoActivity.tab1Page++;
				userInfoActivity.loadTab1Data();
				break;
			case 2:
				userInfoActivity.tab2Page++;
				userInfoActivity.loadTab2Data();
				break;
			case 3:
				userInfoActivity.tab3Page++;
				userInfoActivity.loadTab3Data();
				break;
		}
	}

}
