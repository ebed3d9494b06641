/*
 * Caches the account-row views so findViewById runs only on inflate.
 */
package com.galnera.zeroshop.adapter;

import android.widget.TextView;

class CountViewHolder {
	TextView time;
	TextView channel;
	TextView amount;
}
