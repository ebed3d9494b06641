/*
 * Restarts the visible buy-history tab from page 1 with refreshMode -1, which makes the callback
 * replace its list instead of appending.
 */
package com.galnera.zeroshop.activity;

class BuyHistoryRefreshTask implements Runnable {

	final MyBuyHistoryActivity activity;

	BuyHistoryRefreshTask(MyBuyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMode = -1;
		if (activity.currentTab == 0) {
			activity.salePage = 1;
			activity.loadSaleHistory();
		} else {
			activity.openedPage = 1;
			activity.loadOpenedHistory();
		}
	}
}
