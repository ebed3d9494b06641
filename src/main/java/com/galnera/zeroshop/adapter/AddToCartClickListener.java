/*
 * Handles the add-to-cart button on a purchase-history row. It reads the UserHistoryEntity at the
 * position captured when the row was bound. If the cart table already holds that ghid, nothing is
 * saved. Otherwise it builds a ShopCartEntity, saves it through the adapter's FinalDb, sends the
 * cart-update broadcast and shows a success toast.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.model.UserHistoryEntity;
import com.galnera.zeroshop.weight.ToastUtils;

class AddToCartClickListener implements View.OnClickListener {

	final UserHistoryAdapter adapter;
	private final int position;

	AddToCartClickListener(UserHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// An existing cart entry with this ghid only raises the "already in cart" toast, so a
		// second tap never saves a duplicate or sends a broadcast.
		if (adapter.db
				.findById(((UserHistoryEntity) adapter.items.get(position)).ghid, ShopCartEntity.class) != null) {
			ToastUtils.show(adapter.context,"购物车中已存在");
		} else {
			ShopCartEntity shopCartEntity = new ShopCartEntity();
			// The id is stored as text, built by concatenating ghid onto an empty string.
			shopCartEntity.id = ""
					+ ((UserHistoryEntity) adapter.items.get(position)).ghid;
			shopCartEntity.image = ((UserHistoryEntity) adapter.items.get(position)).img;
			shopCartEntity.name = ((UserHistoryEntity) adapter.items.get(position)).title;
			shopCartEntity.nowNum = ((UserHistoryEntity) adapter.items
					.get(position)).remaintimes;
			// price is taken from totaltimes, so it always equals totalNum.
			shopCartEntity.price = ((UserHistoryEntity) adapter.items.get(position)).totaltimes;
			shopCartEntity.totalNum = ((UserHistoryEntity) adapter.items
					.get(position)).totaltimes;
            // default quantity is at most 5, limited by what remains
            if(((UserHistoryEntity) adapter.items
    				.get(position)).remaintimes > 5){
            	// For example, remaintimes 8 takes this branch and gives buyNum 5, while
            	// remaintimes 3 takes the else branch and gives 3.
            	shopCartEntity.buyNum = 5;
            } else {
            	shopCartEntity.buyNum = ((UserHistoryEntity) adapter.items.get(position)).remaintimes;
            }
			adapter.db.save(shopCartEntity);	
			Intent intent = new Intent();

			intent.setAction("com.galnera.update.shopcart");

			adapter.context.sendBroadcast(intent);
			ToastUtils.show(adapter.context, "购物车添加成功");
		}
	}
}
