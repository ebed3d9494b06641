/*
 * Builds participant rows from AttendEntity items. Each row shows the nickname with uid, the IP,
 * the participation count with zerogo_at, and a head picture loaded through the shared
 * FinalBitmap.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.AttendEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AttendAdapter extends BaseListAdapter {

	private FinalBitmap bitmapLoader;
	
	public AttendAdapter(List items, Context context,FinalBitmap bitmapLoader) {
		super(items, context);
		this.bitmapLoader = bitmapLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh comment_item view and ignores convertView, so there is no
		// holder or tag here.
		View view = View.inflate(context, R.layout.comment_item, null);
		ImageView image = (ImageView)view.findViewById(R.id.head);
		TextView name = (TextView)view.findViewById(R.id.name);
		TextView ip = (TextView)view.findViewById(R.id.ip);
		TextView joinInTime = (TextView)view.findViewById(R.id.address);
		
		// Example: nickname abc with uid 42 renders as "abc  (42)", with two spaces before the
		// parenthesis.
		name.setText(((AttendEntity)items.get(position)).nickname+"  ("+((AttendEntity)items.get(position)).uid+")");
		ip.setText(((AttendEntity)items.get(position)).ip);
		// The participation count and zerogo_at share the view with id address; joinintimes 3
		// produces "参与了3次 " followed by the zerogo_at text.
		joinInTime.setText("参与了"+((AttendEntity)items.get(position)).joinintimes+"次 "+((AttendEntity)items.get(position)).zerogo_at);
		bitmapLoader.display(image, ((AttendEntity)items.get(position)).headpic);
		return view;
	}
}
