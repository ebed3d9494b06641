/*
 * Caches an address row's three TextViews for AddressAdapter to reuse.
 */
package com.galnera.zeroshop.adapter;

import android.widget.TextView;

class AddressViewHolder {
	TextView name;
	TextView tel;
	TextView addressText;
}
