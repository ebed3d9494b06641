/*
 * Caches the views of one prize row for PrizeAdapter, including the four stage badges and the five
 * clickable action layouts.
 */
package com.galnera.zeroshop.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyPrizeViewHolder {
	ImageView image;
	TextView title;
	TextView valueText;
	TextView stage1Badge;
	TextView stage2Badge;
	TextView stage3Badge;
	TextView stage4Badge;
	TextView applyStatus;
	TextView deliveryStatus;
	LinearLayout detailLayout;
	LinearLayout applyLayout;
	LinearLayout receiptLayout;
	LinearLayout editLayout;
	LinearLayout viewLayout;
}
