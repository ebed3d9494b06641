/*
 * Holds the single ImageView of an item_image row for ImageAdapter.
 */
package com.galnera.zeroshop.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView image;
}
