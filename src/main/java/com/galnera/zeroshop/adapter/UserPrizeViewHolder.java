/*
 * Caches a prize row's image and four TextViews for UserPrizeAdapter.
 */
package com.galnera.zeroshop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserPrizeViewHolder {
	ImageView image;
	TextView title;
	TextView priceText;
	TextView luckyNoText;
	TextView openTimeText;
}
