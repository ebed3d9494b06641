/*
 * Fills message-list rows from MyMessageEntity items, showing time and title and toggling the
 * unread marker.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.MyMessageEntity;

import java.util.List;

public class MessageAdapter extends BaseListAdapter{

	public MessageAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new view is inflated on every call and the recycled view is ignored, so there is no
		// holder and no leftover state from a previous row.
		view = View.inflate(context, R.layout.message_item, null);
		TextView time_tv = (TextView) view .findViewById(R.id.top_time);
		View redPoint = view.findViewById(R.id.red_point);
		TextView title_tv =(TextView) view.findViewById(R.id.message_title);
		time_tv.setText(((MyMessageEntity) items.get(position)).time);
		title_tv.setText(((MyMessageEntity) items.get(position)).title);
		// a read status of -1 shows the red point
    	if(((MyMessageEntity) items.get(position)).readStatus==-1){
    		redPoint.setVisibility(View.VISIBLE);
		}else{
			redPoint.setVisibility(View.GONE);
		}
		return view;
	}

}
