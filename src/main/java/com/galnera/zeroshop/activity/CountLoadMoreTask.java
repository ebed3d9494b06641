package com.galnera.zeroshop.activity;

class CountLoadMoreTask implements Runnable {

	final MyCountActivity activity;

	CountLoadMoreTask(MyCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Tab 1 pages recharge logs and tab 2 pages consume logs. Any other tab only sets
		// refreshMode.
		activity.refreshMode = 1;
		if (activity.currentTab == 1) {
			activity.rechargePage = activity.rechargePage + 1;
			activity.loadRechargeLogs();
		} else if (activity.currentTab == 2) {
			activity.consumePage = activity.consumePage + 1;
			activity.loadConsumeLogs();
		}
	}
}
