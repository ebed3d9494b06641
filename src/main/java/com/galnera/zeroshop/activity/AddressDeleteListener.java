package com.galnera.zeroshop.activity;

import com.galnera.zeroshop.utils.OnCompleteListener;

/**
 * Reloads the address list once the server has deleted an address.
 */
class AddressDeleteListener implements OnCompleteListener {

	final MyAddressActivity activity;

	AddressDeleteListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.loadAddresses();
	}
}
