package com.galnera.zeroshop.adapter;

import android.view.View;

import com.galnera.zeroshop.model.ShopCartEntity;

/**
 * Lowers one cart row's buy count by one and redraws the list.
 */
class CartSubtractClickListener implements
		android.view.View.OnClickListener {
	final ShopCartAdapter adapter;
	private final int position;

	CartSubtractClickListener(ShopCartAdapter shopCartAdapter, int position) {
		this.adapter = shopCartAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 1 is the floor. At buyNum 1 a click does nothing, so the minus button never takes a row
		// below one.
		if (((ShopCartEntity) this.adapter.items.get(this.position)).buyNum != 1) {
			((ShopCartEntity) this.adapter.items.get(this.position)).buyNum--;
			this.adapter.notifyDataSetChanged();
		}
	}
}
