/*
 * Opens UserInfoOthersActivity for the user of the clicked prize row, passing that row's uid as
 * the uid extra.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.UserInfoOthersActivity;
import com.galnera.zeroshop.model.NewPrizeEntity;

class PrizeItemClickListener implements android.view.View.OnClickListener{
	/**
	 * The position is fixed when the listener is made, so it must still index the same item when
	 * the click arrives.
	 */
	private final int position;
	final NewPrizeAdapter adapter;

	PrizeItemClickListener(NewPrizeAdapter newPrizeAdapter, int position) {
		this.adapter = newPrizeAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				UserInfoOthersActivity.class);
		intent.putExtra("uid", ((NewPrizeEntity) adapter.items.get(position)).uid);
		adapter.context.startActivity(intent);
	}

}
