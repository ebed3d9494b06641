package com.galnera.zeroshop.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.weight.TimingTextView;

/**
 * Holds the views of one NewPrizeAdapter row, including a TimingTextView countdown.
 */
class PrizeViewHolder {
	TimingTextView countdown;
	ImageView image;
	TextView nameText;
	TextView statusText;
	TextView priceText;
	TextView numberText;
	TextView timeText;
	LinearLayout topLayout;
	LinearLayout middleLayout;
	LinearLayout bottomLayout;
	final NewPrizeAdapter adapter;

	PrizeViewHolder(NewPrizeAdapter newPrizeAdapter) {
		this.adapter = newPrizeAdapter;
	}
}
