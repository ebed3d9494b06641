package com.galnera.zeroshop.weight;

import android.os.Handler;
import android.os.Message;

/**
 * Polls the ScrollView every 5 ms after the finger lifts and reports each new scroll Y, until the
 * position stops changing.
 */
class ScrollViewHandler extends Handler {

	final ScrollView scrollView;

	ScrollViewHandler(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int scrollY = scrollView.getScrollY();
		if (scrollView.scrollY != scrollY) {
			scrollView.scrollY = scrollY;
			if (scrollView.listener != null) {
				scrollView.listener.onScrollChanged(scrollY);
			}
			sendMessageDelayed(obtainMessage(), 5);
		}
	}
}
