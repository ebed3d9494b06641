/*
 * Opens the goods-receipt screen when a row's receipt area in PrizeAdapter is tapped. It passes
 * the item's channel, number and expid as strings.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.SureGoodsReceiptTempActivity;
import com.galnera.zeroshop.model.MyPrizeEntity;
import com.galnera.zeroshop.utils.StringUtils;

class SureReceiptClickListener implements View.OnClickListener {
	private final int position;
	final PrizeAdapter owner;
	
	SureReceiptClickListener(PrizeAdapter adapter,int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The launch happens only at step 2 with a number that is neither empty nor "0", which
		// matches the row showing its shipped text. For example, step 2 with number "0" does
		// nothing.
		if(((MyPrizeEntity) owner.items.get(position)).step == 2 && !StringUtils.isEmpty(((MyPrizeEntity) owner.items.get(position)).number+"") && !"0".equals(((MyPrizeEntity) owner.items.get(position)).number)){
			Intent intent = new Intent(owner.context,SureGoodsReceiptTempActivity.class);
			// Each value is appended to an empty string so every extra is a String. The key
			// "channer" must match whatever the receiving activity reads.
			intent.putExtra("channer", ((MyPrizeEntity) owner.items.get(position)).channel +"");
			intent.putExtra("number", ((MyPrizeEntity) owner.items.get(position)).number +"");
			intent.putExtra("expid", ((MyPrizeEntity) owner.items.get(position)).expid +"");
			owner.context.startActivity(intent);
		}
	}
	
}
