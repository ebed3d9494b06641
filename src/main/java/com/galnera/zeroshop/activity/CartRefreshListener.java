/*
 * Recomputes ShopCartActivity's summary each time the adapter reports that an item count has
 * changed.
 */
package com.galnera.zeroshop.activity;

import com.galnera.zeroshop.adapter.CountChangeListener;

class CartRefreshListener implements CountChangeListener
{
	final ShopCartActivity cartActivity;
	
	CartRefreshListener(ShopCartActivity mActivity)
	{
		cartActivity=mActivity;
	}

	@Override
	public void onCountChanged()
	{
		cartActivity.updateSummary();

	}

}
