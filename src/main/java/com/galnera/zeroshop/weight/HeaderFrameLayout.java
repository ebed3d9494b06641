package com.galnera.zeroshop.weight;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one header of a HeaderGridView and measures it as wide as the grid's content, so the header
 * spans every column.
 */
class HeaderFrameLayout extends FrameLayout {

	final HeaderGridView gridView;

	HeaderFrameLayout(HeaderGridView headerGridView, Context context) {
		super(context);
		this.gridView = headerGridView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = gridView.getMeasuredWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
	}
}
