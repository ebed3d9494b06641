/*
 * A ScrollView that reports its vertical offset to an OnScrollListener on each touch event it
 * receives. When the finger lifts, it also posts a delayed message to a ScrollViewHandler that
 * holds a reference to this view.
 */
package com.galnera.zeroshop.weight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollView extends android.widget.ScrollView {
	
	OnScrollListener listener;
	int scrollY;
	/**
	 * The handler is built with this view so that its messages can act on it.
	 */
	Handler handler = new ScrollViewHandler(this);
	public ScrollView(Context context, AttributeSet attrs) {
		// Passes 0 as the default style to the three-argument constructor.
		this(context, attrs, 0);
	}
	
	public ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The offset is read before the superclass handles the event, so it reflects the position
		// before this event's movement.
		if (listener != null) {
			scrollY = getScrollY();
			listener.onScrollChanged(scrollY);
		}
		
		switch (ev.getAction()) {
			// Only ACTION_UP schedules the handler message, after a 5 ms delay.
			case MotionEvent.ACTION_UP:
				// Keep tracking the scroll position while the view flings
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}
}
