/*
 * Loads the next page in append mode. refreshMode 1 keeps the existing records, and currentPage
 * goes up by one before loadRecords runs.
 */
package com.galnera.zeroshop.activity;

class HistoryShopLoadMoreTask implements Runnable {
	final HistoryShopActivity activity;

	HistoryShopLoadMoreTask(HistoryShopActivity historyShopActivity) {
		this.activity = historyShopActivity;
	}

	@Override
	public void run() {
		activity.refreshMode = 1;
		activity.currentPage++;
		activity.loadRecords();
	}
}
