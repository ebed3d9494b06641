/*
 * Opens UserInfoOthersActivity for the author of a prize post, passing the item's uid as the uid
 * extra.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.UserInfoOthersActivity;
import com.galnera.zeroshop.model.ShowPrizeEntity;

class UserInfoClickListener implements android.view.View.OnClickListener {
    final ShowPrizeAdapter adapter;
    /**
     * The position is captured at bind time. ShowPrizeAdapter makes a new listener on each bind,
     * so a recycled row points at its current item.
     */
    private final int position;

    UserInfoClickListener(ShowPrizeAdapter showPrizeAdapter, int position) {
        this.adapter = showPrizeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, UserInfoOthersActivity.class);
        intent.putExtra("uid", ((ShowPrizeEntity) this.adapter.items.get(this.position)).uid);
        this.adapter.context.startActivity(intent);
    }
}
