/*
 * A GridView that shows header views above the adapter's items. Headers are collected into a list,
 * each wrapped in a HeaderFrameLayout. When setAdapter runs with at least one header, the given
 * adapter is wrapped in a HeaderViewListAdapter built on that list. onMeasure keeps the wrapper's
 * column count in step with the grid. Headers must be added before setAdapter, unless the current
 * adapter is already the wrapper.
 */
package com.galnera.zeroshop.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {

	/**
	 * Holds HeaderInfo entries in the order they were added. The same list object is handed to the
	 * wrapper adapter.
	 */
	private ArrayList headerViews = new ArrayList();

	public HeaderGridView(Context context) {
		super(context);
		init();
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Calls the superclass directly, because this class's own setClipChildren override ignores
		// every call.
		super.setClipChildren(false);
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		ListAdapter adapter = getAdapter();
		// A plain adapter has no way to show headers, so adding one after it is set is rejected. A
		// null adapter or an existing wrapper is accepted.
		if ((adapter != null) && !(adapter instanceof HeaderViewListAdapter)) {
			throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
		}

		HeaderInfo info = new HeaderInfo();
		// The frame gets a reference to this grid as well as the context.
		FrameLayout frame = new HeaderFrameLayout(this, getContext());
		frame.addView(v);
		info.view = v;
		info.layout = frame;
		info.data = data;
		info.selectable = isSelectable;
		headerViews.add(info);

		// Headers added after the wrapper exists only appear once the wrapper is told its header
		// list changed.
		if (adapter != null) {
			((HeaderViewListAdapter) adapter).notifyHeadersChanged();
		}
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	// Child clipping stays disabled
	@Override
	public void setClipChildren(boolean clipChildren) {
	}

	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		// The column count is settled by measuring, so it is passed to the wrapper after every
		// measure pass.
		if ((adapter != null) && (adapter instanceof HeaderViewListAdapter)) {
			((HeaderViewListAdapter) adapter).setNumColumns(getNumColumns());
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no headers the plain adapter is used, so any later addHeaderView call throws.
		if (headerViews.size() > 0) {
			HeaderViewListAdapter headerAdapter = new HeaderViewListAdapter(headerViews, adapter);

			int numColumns = getNumColumns();
			// Counts of 1 or less are not passed here. onMeasure supplies the measured count
			// later.
			if (numColumns > 1) {
				headerAdapter.setNumColumns(numColumns);
			}

			super.setAdapter(headerAdapter);
		} else {
			super.setAdapter(adapter);
		}
	}
}
