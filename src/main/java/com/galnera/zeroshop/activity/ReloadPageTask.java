package com.galnera.zeroshop.activity;

/**
 * Reloads with refreshMode -1, which clears records, and restarts currentPage at 1.
 */
class ReloadPageTask implements Runnable {
	final HistoryShopActivity activity;

	ReloadPageTask(HistoryShopActivity historyShopActivity) {
		this.activity = historyShopActivity;
	}

	@Override
	public void run() {
		activity.refreshMode = -1;
		activity.currentPage = 1;
		activity.loadRecords();
	}
}
