/*
 * Resets MyShowPrizeActivity to page 1 with refreshMode -1, so a non-empty reply replaces shows.
 */
package com.galnera.zeroshop.activity;

class ShowPrizeRefreshTask implements Runnable {

	final MyShowPrizeActivity activity;

	ShowPrizeRefreshTask(MyShowPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMode = -1;
		activity.page = 1;
		activity.loadShows();
	}
}
