/*
 * Adds the MyBuyShopEntity at the captured position to the shopping cart. If a cart entry is
 * already stored under its ghid, it only shows the "already in cart" toast. Otherwise it builds a
 * ShopCartEntity from img, title, remaintimes and totaltimes, saves it through the owner's
 * FinalDb, then sends the cart-update broadcast and a success toast.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.model.MyBuyShopEntity;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.weight.ToastUtils;

class MyBuyShopClickListener implements View.OnClickListener {

	final MyBuyShopAdapter owner;
	private final int position;

	MyBuyShopClickListener(MyBuyShopAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (owner.db
				.findById(((MyBuyShopEntity) owner.items.get(position)).ghid, ShopCartEntity.class) != null) {
			ToastUtils.show(owner.context,"购物车中已存在");
		} else {
			ShopCartEntity shopCartEntity = new ShopCartEntity();
			// The id is stored as text, built by concatenating ghid onto an empty string.
			shopCartEntity.id = ""
					+ ((MyBuyShopEntity) owner.items.get(position)).ghid;
			shopCartEntity.image = ((MyBuyShopEntity) owner.items.get(position)).img;
			shopCartEntity.name = ((MyBuyShopEntity) owner.items.get(position)).title;
			shopCartEntity.nowNum = ((MyBuyShopEntity) owner.items
					.get(position)).remaintimes;
			// price is taken from totaltimes, so it matches totalNum.
			shopCartEntity.price = ((MyBuyShopEntity) owner.items.get(position)).totaltimes;
			shopCartEntity.totalNum = ((MyBuyShopEntity) owner.items
					.get(position)).totaltimes;
            // default quantity is at most 5, limited by what remains
            if(((MyBuyShopEntity) owner.items
    				.get(position)).remaintimes > 5){
            	// remaintimes 12 gives buyNum 5 here; remaintimes 4 takes the else branch and
            	// gives 4.
            	shopCartEntity.buyNum = 5;
            } else {
            	shopCartEntity.buyNum = ((MyBuyShopEntity) owner.items.get(position)).remaintimes;
            }
			owner.db.save(shopCartEntity);		
			Intent intent = new Intent();
			intent.setAction("com.galnera.update.shopcart");
			owner.context.sendBroadcast(intent);
			ToastUtils.show(owner.context, "购物车添加成功");
		}
	}
}
