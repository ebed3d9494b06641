/*
 * Caches the purchase-row views so findViewById runs only on inflate.
 */
package com.galnera.zeroshop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BuyShopViewHolder {
	ImageView image;
	TextView title;
	TextView price;
	TextView luckyNo;
	TextView openTime;
}
