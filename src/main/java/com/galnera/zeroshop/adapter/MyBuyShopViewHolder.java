/*
 * Caches a purchase row's image, texts, cart button and progress bar for MyBuyShopAdapter.
 */
package com.galnera.zeroshop.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class MyBuyShopViewHolder {
	ImageView image;
	TextView title;
	TextView countText;
	TextView priceText;
	TextView buyButton;
	ProgressBar progressBar;
}
