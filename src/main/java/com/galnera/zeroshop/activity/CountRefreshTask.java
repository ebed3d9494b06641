/*
 * Reloads page 1 with refreshMode -1: the recharge log on tab 1 or the consume log on tab 2. Any
 * other tab only sets refreshMode.
 */
package com.galnera.zeroshop.activity;

class CountRefreshTask implements Runnable {

	final MyCountActivity activity;

	CountRefreshTask(MyCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMode = -1;
		if (activity.currentTab == 1) {
			activity.rechargePage = 1;
			activity.loadRechargeLogs();
		} else if (activity.currentTab == 2) {
			activity.consumePage = 1;
			activity.loadConsumeLogs();
		}
	}
}
