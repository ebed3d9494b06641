/*
 * Opens the prize-show editing screen when a row's edit area in PrizeAdapter is tapped. The item
 * is read at click time, and clicks are ignored unless it is at step 3.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.EditShowprizeActivity;
import com.galnera.zeroshop.model.MyPrizeEntity;

class EditPrizeClickListener implements View.OnClickListener {
	private final int position;
	final PrizeAdapter owner;

	EditPrizeClickListener(PrizeAdapter adapter,
			int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The extras have the same keys and formats as the step-1 apply listener's extras; only
		// the target activity and the required step differ.
		if (((MyPrizeEntity) owner.items.get(position)).step == 3) {
			Intent intent = new Intent(owner.context,
					EditShowprizeActivity.class);
			intent.putExtra("image", ((MyPrizeEntity) owner.items.get(position)).img);
			intent.putExtra("id", ((MyPrizeEntity) owner.items.get(position)).ghid);
			intent.putExtra("title", ((MyPrizeEntity) owner.items.get(position)).title
					+ "(" + ((MyPrizeEntity) owner.items.get(position)).issue + "期)");
			intent.putExtra("detail", "价值" + ((MyPrizeEntity) owner.items.get(position)).totaltimes
					+ ",您参与了" + ((MyPrizeEntity) owner.items.get(position)).joinintimes + "次");
			owner.context.startActivity(intent);
		}
	}

}
