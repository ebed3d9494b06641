/*
 * Slides target horizontally over 300 ms from the x position of curr to that of to, with offsets
 * measured against target's own left edge, and holds the final position.
 */
package com.galnera.zeroshop.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimation {

	public static void slideTo(View curr, View to, View target) {
		// With target at left 0, curr at 100 and to at 300, target animates from offset 100 to
		// offset 300.
		int toXDelta = to.getLeft() - target.getLeft();
		int fromXDelta = curr.getLeft() - target.getLeft();
		TranslateAnimation animation = new TranslateAnimation(
				fromXDelta, toXDelta, 0, 0);
		// fillAfter keeps the drawn offset, but the view's layout position does not change.
		animation.setFillAfter(true);
		animation.setDuration(300);
		target.startAnimation(animation);
	}
}
