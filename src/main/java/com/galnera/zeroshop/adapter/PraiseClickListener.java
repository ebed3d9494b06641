package com.galnera.zeroshop.adapter;

import android.view.View;

import com.galnera.zeroshop.model.ShowPrizeEntity;

/**
 * Marks a shown prize as praised once. It adds one to praisedtimes, sets isPraised, redraws, and
 * then sends the praise request for the item's id.
 */
class PraiseClickListener implements android.view.View.OnClickListener {
	final ShowPrizeAdapter adapter;
	private final int position;

	PraiseClickListener(ShowPrizeAdapter showPrizeAdapter, int position) {
		this.adapter = showPrizeAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// isPraised guards against repeats, so a second tap on the same item neither counts again
		// nor sends another request.
		if (!((ShowPrizeEntity) this.adapter.items.get(this.position)).isPraised) {
			((ShowPrizeEntity) this.adapter.items.get(this.position)).praisedtimes = (1 + ((ShowPrizeEntity) this.adapter.items
					.get(this.position)).praisedtimes);
			((ShowPrizeEntity) this.adapter.items.get(this.position)).isPraised = true;
			this.adapter.notifyDataSetChanged();
			this.adapter.praise(((ShowPrizeEntity) this.adapter.items.get(this.position)).id+"");
		}
	}
}
