/*
 * Adds a GoodsItemEntity from GoodsItemAdapter's list to the shopping cart when its button is
 * tapped. If an entry is already stored under the item's id, it only raises a toast. Otherwise it
 * fills a ShopCartEntity from url, title, remain and total, saves it through the owner's FinalDb,
 * sends the cart-update broadcast and confirms with a toast.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.model.GoodsItemEntity;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.weight.ToastUtils;

class GoodsAddToCartClickListener implements View.OnClickListener {

	final GoodsItemAdapter owner;
	private final int position;

	GoodsAddToCartClickListener(GoodsItemAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (owner.db
				.findById(((GoodsItemEntity) owner.items.get(position)).id, ShopCartEntity.class) != null) {
			ToastUtils.show(owner.context,"购物车中已存在");
		} else {
			ShopCartEntity shopCartEntity = new ShopCartEntity();
			shopCartEntity.id = ""
					+ ((GoodsItemEntity) owner.items.get(position)).id;
			shopCartEntity.image = ((GoodsItemEntity) owner.items.get(position)).url;
			shopCartEntity.name = ((GoodsItemEntity) owner.items.get(position)).title;
			shopCartEntity.nowNum = ((GoodsItemEntity) owner.items
					.get(position)).remain;
			// price copies total, so it matches totalNum.
			shopCartEntity.price = ((GoodsItemEntity) owner.items.get(position)).total;
			shopCartEntity.totalNum = ((GoodsItemEntity) owner.items
					.get(position)).total;
            // default quantity is at most 5, limited by what remains
            if(((GoodsItemEntity) owner.items
    				.get(position)).remain > 5){
            	// remain 9 takes this branch and gives buyNum 5; remain 2 falls to the else branch
            	// and gives 2.
            	shopCartEntity.buyNum = 5;
            } else {
            	shopCartEntity.buyNum = ((GoodsItemEntity) owner.items.get(position)).remain;
            }
			owner.db.save(shopCartEntity);
			Intent intent = new Intent();

			intent.setAction("com.galnera.update.shopcart");

			owner.context.sendBroadcast(intent);
			ToastUtils.show(owner.context, "购物车添加成功");
		}

	}
}
