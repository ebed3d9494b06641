package com.galnera.zeroshop.adapter;

import android.view.View;

import com.galnera.zeroshop.model.ShopCartEntity;

/**
 * Raises one cart row's buy count by one, stops once buyNum equals nowNum, and redraws the list.
 */
class CartAddClickListener implements android.view.View.OnClickListener {
    final ShopCartAdapter adapter;
    private final int position;

    CartAddClickListener(ShopCartAdapter shopCartAdapter, int position) {
        this.adapter = shopCartAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Equality is the only stop. With nowNum 5, clicks take buyNum from 3 to 4 to 5 and then
        // do nothing.
        if (((ShopCartEntity) this.adapter.items.get(this.position)).buyNum != ((ShopCartEntity) this.adapter.items.get(this.position)).nowNum) {
            ((ShopCartEntity) this.adapter.items.get(this.position)).buyNum++;
            this.adapter.notifyDataSetChanged();
        }
    }
}
