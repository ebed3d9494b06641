package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.ShopDetailActivity;
import com.galnera.zeroshop.model.ShowPrizeEntity;

/**
 * Opens ShopDetailActivity for a prize post, passing its gid as id and the fixed string "1" as
 * type.
 */
class ShopDetailClickListener implements android.view.View.OnClickListener {
    final ShowPrizeAdapter adapter;
    private final int position;

    ShopDetailClickListener(ShowPrizeAdapter showPrizeAdapter, int position) {
        this.adapter = showPrizeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ShopDetailActivity.class);
        // The item's gid is sent here, not its id; the praise request uses id instead.
        intent.putExtra("id", ((ShowPrizeEntity) this.adapter.items.get(this.position)).gid);
        intent.putExtra("type", "1");
        this.adapter.context.startActivity(intent);
    }
}
