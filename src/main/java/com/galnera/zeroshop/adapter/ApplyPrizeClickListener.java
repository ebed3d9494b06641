/*
 * Opens the prize-application screen when a row's apply area in PrizeAdapter is tapped. It keeps
 * the adapter and the row position, and reads the item only when the click happens. Nothing
 * happens unless that item is at step 1.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.ApplyPrizeActivity;
import com.galnera.zeroshop.model.MyPrizeEntity;

/**
 * One instance is created on each bind, so the position always matches the row the view is
 * currently showing.
 */
class ApplyPrizeClickListener implements View.OnClickListener {
	private final int position;
	final PrizeAdapter owner;

	ApplyPrizeClickListener(PrizeAdapter adapter,
			int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (((MyPrizeEntity) owner.items.get(position)).step == 1) {
			// The title and detail extras are built exactly like PrizeAdapter's title and value
			// lines, so the opened screen repeats the row's text.
			Intent intent = new Intent(owner.context, ApplyPrizeActivity.class);
			intent.putExtra("image", ((MyPrizeEntity) owner.items.get(position)).img);
			intent.putExtra("id", ((MyPrizeEntity) owner.items.get(position)).ghid);
			intent.putExtra("title", ((MyPrizeEntity) owner.items.get(position)).title + "("
					+ ((MyPrizeEntity) owner.items.get(position)).issue + "期)");
			intent.putExtra("detail", "价值" + ((MyPrizeEntity) owner.items.get(position)).totaltimes
					+ ",您参与了" + ((MyPrizeEntity) owner.items.get(position)).joinintimes + "次");
			owner.context.startActivity(intent);
		}
	}
}
