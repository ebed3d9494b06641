/*
 * Lists area names as text rows. The row at selectPosition gets a white background and accent text
 * colour, and the other rows are grey. Rows are recycled through convertView, with an
 * AreaViewHolder stored as the view's tag.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.R;

import java.util.List;

public class AreaAdapter extends BaseListAdapter{
	AreaViewHolder holder;
	/**
	 * -1 matches no position, so no row is highlighted until a caller sets this.
	 */
	public int selectPosition = -1;
	public AreaAdapter(List models, Context context) {
		super(models, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_city, null);
			holder = new AreaViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_area);
			convertView.setTag(holder);

		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		// Both branches set the colours, so a recycled view never keeps the highlight of the row
		// it last showed.
		if (position == selectPosition) {
			holder.nameView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.nameView.setTextColor(Color.parseColor("#F35D02"));
		} else {
			holder.nameView.setBackgroundColor(Color.parseColor("#f6f6f6"));
			holder.nameView.setTextColor(Color.parseColor("#6E6E6E"));
		}
		holder.nameView.setText((CharSequence) items.get(position));
		return convertView;
	}
}
