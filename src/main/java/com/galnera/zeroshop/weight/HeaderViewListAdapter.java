package com.galnera.zeroshop.weight;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Wraps a HeaderGridView's adapter. Each header takes a whole row: its frame sits in the row's first
 * cell and invisible fillers take the other cells. The wrapped adapter's items follow the header
 * rows, so with 2 headers and 3 columns item 0 is at position 6.
 */
public class HeaderViewListAdapter implements WrapperListAdapter {

	private final DataSetObservable dataSetObservable = new DataSetObservable();
	private final ListAdapter adapter;
	private final ArrayList headerViews;
	private int numColumns = 1;

	public HeaderViewListAdapter(ArrayList headerViews, ListAdapter adapter) {
		this.headerViews = headerViews;
		this.adapter = adapter;
	}

	public int getHeadersCount() {
		return headerViews.size();
	}

	public void setNumColumns(int numColumns) {
		if (numColumns > 0 && this.numColumns != numColumns) {
			this.numColumns = numColumns;
			notifyHeadersChanged();
		}
	}

	/**
	 * Tells the grid that the header rows changed.
	 */
	public void notifyHeadersChanged() {
		dataSetObservable.notifyChanged();
	}

	private int getHeaderCellCount() {
		return getHeadersCount() * numColumns;
	}

	private HeaderInfo getHeader(int position) {
		return (HeaderInfo) headerViews.get(position / numColumns);
	}

	@Override
	public int getCount() {
		return getHeaderCellCount() + (adapter != null ? adapter.getCount() : 0);
	}

	@Override
	public boolean isEmpty() {
		return (adapter == null || adapter.isEmpty()) && getHeadersCount() == 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position < getHeaderCellCount()) {
			return position % numColumns == 0 && getHeader(position).selectable;
		}
		return adapter.isEnabled(position - getHeaderCellCount());
	}

	@Override
	public Object getItem(int position) {
		if (position < getHeaderCellCount()) {
			return position % numColumns == 0 ? getHeader(position).data : null;
		}
		return adapter.getItem(position - getHeaderCellCount());
	}

	@Override
	public long getItemId(int position) {
		if (position < getHeaderCellCount() || adapter == null) {
			return -1;
		}
		return adapter.getItemId(position - getHeaderCellCount());
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < getHeaderCellCount()) {
			View headerLayout = getHeader(position).layout;
			if (position % numColumns == 0) {
				return headerLayout;
			}
			// The other cells of a header row are empty views as high as the header.
			if (convertView == null) {
				convertView = new View(parent.getContext());
			}
			convertView.setVisibility(View.INVISIBLE);
			convertView.setMinimumHeight(headerLayout.getHeight());
			return convertView;
		}
		return adapter.getView(position - getHeaderCellCount(), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		if (position < getHeaderCellCount()) {
			// Header frames are not recycled; the fillers get a type of their own.
			return position % numColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
					: (adapter != null ? adapter.getViewTypeCount() : 1);
		}
		return adapter.getItemViewType(position - getHeaderCellCount());
	}

	@Override
	public int getViewTypeCount() {
		return (adapter != null ? adapter.getViewTypeCount() : 1) + 1;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}
}
