/*
 * Moves ShareListFragment to the next page in append mode 1, so its callback adds posts instead of
 * replacing them.
 */
package com.galnera.zeroshop.fragment;

class LoadNextShareTask implements Runnable {
	final ShareListFragment fragment;

	LoadNextShareTask(ShareListFragment sharelistfragment) {
		fragment = sharelistfragment;
	}

	@Override
	public void run() {
		fragment.pageMode = 1;
		fragment.page = fragment.page + 1;

		fragment.loadShareList();
	}
}
