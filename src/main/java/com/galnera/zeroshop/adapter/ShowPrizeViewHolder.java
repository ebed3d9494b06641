/*
 * Caches the views of one prize row so ShowPrizeAdapter can rebind a recycled row without
 * findViewById. userLayout is held as a plain View, while the praise, share and shop areas are
 * LinearLayouts.
 */
package com.galnera.zeroshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShowPrizeViewHolder {
	View userLayout;
	ImageView avatar;
	ImageView praiseIcon;
	final ShowPrizeAdapter adapter;

	ShowPrizeViewHolder(ShowPrizeAdapter showPrizeAdapter) {
		this.adapter = showPrizeAdapter;
	}

	TextView nickname;
	TextView ip;
	TextView prizeText;
	TextView createdAt;
	TextView text;
	TextView praiseCount;
	LinearLayout praiseLayout;
	LinearLayout shareLayout;
	LinearLayout shopLayout;
	ImageView image1;
	ImageView image2;
	ImageView image3;
}
