/*
 * Moves MyShowPrizeActivity to the next page with refreshMode 1 so rows are appended; for example,
 * page 1 becomes 2.
 */
package com.galnera.zeroshop.activity;

class ShowPrizeLoadMoreTask implements Runnable {

	final MyShowPrizeActivity activity;

	ShowPrizeLoadMoreTask(MyShowPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMode = 1;
		activity.page = activity.page + 1;
		activity.loadShows();
	}
}
