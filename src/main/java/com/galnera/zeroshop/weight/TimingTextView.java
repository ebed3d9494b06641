package com.galnera.zeroshop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time left before a prize's draw as mm:ss. The owner counts the seconds down and calls
 * setTexts on every tick.
 */
public class TimingTextView extends TextView {

	public TimingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * e.g. 125 shows 02:05. A negative count shows 00:00.
	 */
	public void setTexts(long seconds) {
		if (seconds < 0L) {
			seconds = 0L;
		}
		setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}
}
