/*
 * Opens the shop detail screen with the item's ghid when a row's order area in PrizeAdapter is
 * tapped. It does this only when the item is at step 4, read at click time.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.ShopDetailActivity;
import com.galnera.zeroshop.model.MyPrizeEntity;

class OrderDetailClickListener implements View.OnClickListener {
	private final int position;
	final PrizeAdapter owner;
	OrderDetailClickListener(PrizeAdapter adapter,int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(((MyPrizeEntity) owner.items.get(position)).step == 4){
			Intent intent = new Intent(owner.context,ShopDetailActivity.class);
			intent.putExtra("id", ((MyPrizeEntity) owner.items.get(position)).ghid);
			owner.context.startActivity(intent);
		}
	}
}
