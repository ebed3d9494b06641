package com.galnera.zeroshop.activity;

class BuyHistoryRefreshTask implements Runnable {

	final MyBuyHistoryActivity activity;

	BuyHistoryRefreshTask(MyBuyHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// -1 marks a refresh, so the callback replaces the current tab's list.
		activity.resetPage = -1;
		if (activity.currentTab == 0) {
			activity.loadSaleHistory();
		} else {
			activity.loadOpenedHistory();
		}
	}
}
