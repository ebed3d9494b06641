/*
 * Resets MyJoinHistoryActivity to page 1 with refreshMode -1 and reloads the history.
 */
package com.galnera.zeroshop.activity;

class JoinHistoryRefreshTask implements Runnable {

	final MyJoinHistoryActivity activity;

	JoinHistoryRefreshTask(MyJoinHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMode = -1;
		activity.page = 1;
		activity.loadHistory();
	}
}
