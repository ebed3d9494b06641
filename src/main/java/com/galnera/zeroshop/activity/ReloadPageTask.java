package com.galnera.zeroshop.activity;

/**
 * Reloads with refreshMode -1, which clears records; currentPage stays unchanged.
 */
class ReloadPageTask implements Runnable {
	final HistoryShopActivity activity;

	ReloadPageTask(HistoryShopActivity historyShopActivity) {
		this.activity = historyShopActivity;
	}

	@Override
	public void run() {
		activity.refreshMode = -1;
		activity.loadRecords();
	}
}
