/*
 * A plain field bag for one row: no method here sets the view fields, which start null, and only
 * the adapter reference is fixed, once, by the constructor.
 */
package com.galnera.zeroshop.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.weight.TimingTextView;

/**
 * Holds the views of one NewPrizeAdapter row, including a TimingTextView countdown.
 */
class NewPrizeViewHolder {
	TimingTextView countdown;
	ImageView image;
	TextView nameText;
	TextView openTimeText;
	TextView nicknameText;
	TextView numberText;
	TextView joinTimesText;
	LinearLayout countdownLayout;
	LinearLayout countEndLayout;
	LinearLayout revealedLayout;
	/**
	 * Final, so a holder stays tied to the adapter that made it.
	 */
	final NewPrizeAdapter adapter;

	NewPrizeViewHolder(NewPrizeAdapter newPrizeAdapter) {
		this.adapter = newPrizeAdapter;
	}
}
