/*
 * Opens ShareActivity from the adapter's context with no extras, so every row's share button leads
 * to the same screen.
 */
package com.galnera.zeroshop.adapter;

import android.content.Intent;
import android.view.View;

import com.galnera.zeroshop.activity.ShareActivity;

class ShareClickListener implements android.view.View.OnClickListener {
    final ShowPrizeAdapter adapter;

    ShareClickListener(ShowPrizeAdapter showPrizeAdapter) {
        this.adapter = showPrizeAdapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.context.startActivity(new Intent(this.adapter.context, ShareActivity.class));
    }
}
