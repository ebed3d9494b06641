/*
 * Reloads the current tab of UserInfoOthersActivity from page 1; loadMode -1 makes
 * UserHistoryCallback clear historyList before adding rows. A tab outside 1 to 3 changes only
 * loadMode.
 */
package com.galnera.zeroshop.activity;

class RefreshUserInfoTask implements Runnable
{
	final UserInfoOthersActivity userInfoActivity;
	
	RefreshUserInfoTask(UserInfoOthersActivity mActivity)
	{
		userInfoActivity=mActivity;
	}

	@Override
	public void run()
	{
		userInfoActivity.loadMode = -1;
		switch (userInfoActivity.currentTab)
		{
			case 1:
				userInfoActivity.tab1Page = 1;
				userInfoActivity.loadTab1Data();
				break;
			case 2:
				userInfoActivity.tab2Page = 1;
				userInfoActivity.loadTab2Data();
				break;
			case 3:
				userInfoActivity.tab3Page = 1;
				userInfoActivity.loadTab3Data();
				break;
		}

	}

}
