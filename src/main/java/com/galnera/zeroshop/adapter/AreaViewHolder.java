package com.galnera.zeroshop.adapter;

import android.widget.TextView;

/**
 * Caches a row's name TextView so recycled rows skip findViewById.
 */
class AreaViewHolder {
    final AreaAdapter adapter;

    AreaViewHolder(AreaAdapter areaAdapter) {
        this.adapter = areaAdapter;
    }

	TextView nameView;
}
