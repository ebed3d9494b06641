package com.galnera.zeroshop.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.galnera.zeroshop.model.ShopCartEntity;

/**
 * When the checkbox is clicked, copies its state into the row item's isDelete flag and redraws the
 * list.
 */
class CartCheckClickListener implements android.view.View.OnClickListener {
	final ShopCartAdapter adapter;
	private final CheckBox checkBox;
	private final int position;

	CartCheckClickListener(ShopCartAdapter shopCartAdapter,
			CheckBox checkBox, int position) {
		this.adapter = shopCartAdapter;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (this.checkBox.isChecked()) {
			((ShopCartEntity) this.adapter.items.get(this.position)).isDelete = true;
		} else {
			((ShopCartEntity) this.adapter.items.get(this.position)).isDelete = false;
		}
		// The redraw rebuilds the row, and ShopCartAdapter then sets the checkbox from isDelete,
		// keeping the two in step.
		this.adapter.notifyDataSetChanged();
	}
}
