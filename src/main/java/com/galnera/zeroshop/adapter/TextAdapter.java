/*
 * Shows each list item as a single line of text in a newly inflated help row.
 */
package com.galnera.zeroshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.R;

import java.util.List;

public class TextAdapter extends BaseListAdapter {

	public TextAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = View.inflate(context, R.layout.my_help_item, null);
		TextView txt = (TextView) view.findViewById(R.id.my_help_ask);
		// Every item must be a CharSequence such as a String, otherwise this cast throws.
		txt.setText((CharSequence) items.get(position));
		return view;
	}

}
