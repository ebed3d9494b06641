package com.galnera.zeroshop.weight;

/**
 * Receives the scroll Y of a weight.ScrollView.
 */
public interface OnScrollListener {

	public void onScrollChanged(int scrollY);
}
