/*
 * Asks MyJoinHistoryActivity for the next page with refreshMode 1; for example, page 3 becomes 4.
 */
package com.galnera.zeroshop.activity;

class JoinHistoryLoadMoreTask implements Runnable {

	final MyJoinHistoryActivity activity;

	JoinHistoryLoadMoreTask(MyJoinHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMode = 1;
		activity.page = activity.page + 1;
		activity.loadHistory();
	}
}
