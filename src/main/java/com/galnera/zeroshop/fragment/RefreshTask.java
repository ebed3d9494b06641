package com.galnera.zeroshop.fragment;

class RefreshTask implements Runnable {
	final NewPrizeFragment fragment;

	RefreshTask(NewPrizeFragment newprizefragment) {
		fragment = newprizefragment;
	}

	@Override
	public void run() {
		// Mode -1 makes the reply replace the list and request page 1.
		fragment.pageMode = -1;
		fragment.page = 1;
		fragment.loadNewPrizes();
	}
}
