/*
 * Supplies the list storage, count, item lookup and id lookup that every adapter here extends,
 * leaving only getView to subclasses.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected List items;
	protected Context context;

	public BaseListAdapter(List items, Context context) {
		this.context = context;
		// A null list becomes an empty ArrayList, so getCount returns 0 instead of failing.
		this.items = items == null ? new ArrayList() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
