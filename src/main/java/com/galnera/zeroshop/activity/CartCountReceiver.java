package com.galnera.zeroshop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.model.ShopCartEntity;

/**
 * On any broadcast, shows the stored cart row count on cartView; nothing changes while application
 * is null.
 */
class CartCountReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	CartCountReceiver(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (activity.application != null) {
			if(activity.application.getFinalDb().findAll(ShopCartEntity.class).size()>0){
			   activity.cartView.setNum(activity.application.getFinalDb().findAll(ShopCartEntity.class).size() + "");
			}else{
			   // Zero rows shows an empty string, not "0".
			   activity.cartView.setNum("");
			}
		}

	}
}
