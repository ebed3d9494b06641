/*
 * Renders MyAddressEntity items as address rows. It inflates address_item only when no recycled
 * view is offered, and otherwise reuses the AddressViewHolder kept in the view's tag.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.model.MyAddressEntity;

import java.util.List;

public class AddressAdapter extends BaseListAdapter{
	
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	AddressViewHolder holder;
	
	public AddressAdapter(List items, Context context) {
		super(items, context);		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = View.inflate(context, R.layout.address_item, null);
			holder = new AddressViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.tel = (TextView) view.findViewById(R.id.telephone);
			holder.addressText = (TextView) view.findViewById(R.id.address);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AddressViewHolder)view.getTag();
		}
		holder.name.setText(((MyAddressEntity)items.get(position)).name);
		holder.tel.setText(((MyAddressEntity)items.get(position)).tel);
		// The address line joins sheng, shi, qu and detail directly, with no separator between
		// them.
		holder.addressText.setText(((MyAddressEntity)items.get(position)).sheng + ((MyAddressEntity)items.get(position)).shi
				+ ((MyAddressEntity)items.get(position)).qu + ((MyAddressEntity)items.get(position)).detail);
		return view;
	}
}
