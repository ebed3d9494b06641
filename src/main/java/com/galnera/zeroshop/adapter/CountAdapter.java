/*
 * Fills account-record rows from MyCountEntity items with time, channel and amount. It reuses
 * recycled views through a CountViewHolder kept in the view tag.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.MyCountEntity;

import java.util.List;

public class CountAdapter extends BaseListAdapter {
	/**
	 * Reassigned on every getView call and only valid for the row currently being bound.
	 */
	CountViewHolder viewHolder;
	public CountAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = View.inflate(context, R.layout.count_item, null);
			viewHolder = new CountViewHolder();
			viewHolder.time = (TextView) view.findViewById(R.id.top_time);
			viewHolder.channel = (TextView) view.findViewById(R.id.my_count_channel);
			viewHolder.amount =(TextView) view.findViewById(R.id.my_count_amount);
			view.setTag(viewHolder);
		}else{
			viewHolder = (CountViewHolder) view.getTag();
		}
		viewHolder.time.setText(((MyCountEntity) items.get(position)).time);
		viewHolder.channel.setText(((MyCountEntity) items.get(position)).channel);
		// Appending an empty string makes the value a String, so setText receives text and never
		// treats a number as a resource id.
		viewHolder.amount.setText(((MyCountEntity) items.get(position)).amount +"");
		return view;
	}

}
