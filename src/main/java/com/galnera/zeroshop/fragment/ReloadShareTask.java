/*
 * Resets ShareListFragment to page 1 in mode -1, so the next reply replaces the posts shown.
 */
package com.galnera.zeroshop.fragment;

class ReloadShareTask implements Runnable {
	final ShareListFragment fragment;

	ReloadShareTask(ShareListFragment sharelistfragment) {
		fragment = sharelistfragment;
	}

	@Override
	public void run() {
		fragment.pageMode = -1;
		fragment.page = 1;
		fragment.loadShareList();
	}
}
