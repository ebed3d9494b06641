/*
 * Requests the next page of whichever buy-history tab is showing, with refreshMode 1 so the
 * callback appends rows; on tab 0, for example, salePage 2 becomes 3.
 */
package com.galnera.zeroshop.activity;

class BuyHistoryLoadMoreTask implements Runnable {

	final MyBuyHistoryActivity activity;

	BuyHistoryLoadMoreTask(MyBuyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMode = 1;
		if (activity.currentTab == 0) {
			activity.salePage = activity.salePage + 1;
			activity.loadSaleHistory();
		} else {
			activity.openedPage = activity.openedPage + 1;
			activity.loadOpenedHistory();
		}
	}
}
