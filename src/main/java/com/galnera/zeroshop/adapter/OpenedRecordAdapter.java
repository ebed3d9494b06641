/*
 * Renders past draw records from WQJXEntity items. Each row shows the issue, open time, winner
 * nickname with uid, IP, lucky number, participation count, and a head picture loaded through
 * FinalBitmap.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.WQJXEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OpenedRecordAdapter extends BaseListAdapter {

	private FinalBitmap bitmapLoader;
	
	public OpenedRecordAdapter(List items, Context context,FinalBitmap bitmapLoader) {
		super(items, context);
		this.bitmapLoader = bitmapLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A new item_openrecord view is inflated on every call and convertView is not used, so all
		// eight child views are looked up again for each row.
		view = View.inflate(context, R.layout.item_openrecord, null);
		ImageView image = (ImageView)view.findViewById(R.id.head);
		TextView issueText = (TextView)view.findViewById(R.id.title);
		TextView openTime = (TextView)view.findViewById(R.id.open_prize_time);		
		TextView name = (TextView)view.findViewById(R.id.name);
		TextView serialNumber = (TextView)view.findViewById(R.id.serial_number);
		TextView ip = (TextView)view.findViewById(R.id.ip);
		TextView prizeNumber = (TextView)view.findViewById(R.id.prize_number);
		TextView joinInTime = (TextView)view.findViewById(R.id.participation_times);
		// Example: issue 12 shows as "(第12期)", and uid 7 shows as "(7)" in the serial_number view.
		issueText.setText("(第"+((WQJXEntity)items.get(position)).issue+"期)");
		openTime.setText(((WQJXEntity)items.get(position)).opened_at);
		name.setText(((WQJXEntity)items.get(position)).nickname);
		serialNumber.setText("("+((WQJXEntity)items.get(position)).uid+")");
		ip.setText(((WQJXEntity)items.get(position)).ip);
		prizeNumber.setText(((WQJXEntity)items.get(position)).luckyno);
		// joinintimes 3 renders as "参与了3次".
		joinInTime.setText("参与了"+((WQJXEntity)items.get(position)).joinintimes+"次");
		bitmapLoader.display(image, ((WQJXEntity)items.get(position)).headpic);
		return view;
	}	
}
