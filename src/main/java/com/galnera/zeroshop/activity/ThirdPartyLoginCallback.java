package com.galnera.zeroshop.activity;

import android.content.Context;

/**
 * Handles the reply to the third-party login (user/openapi): it logs the user in as the phone and
 * password login does.
 */
class ThirdPartyLoginCallback extends PasswordLoginCallback {

	ThirdPartyLoginCallback(LoginActivity activity, Context context) {
		super(activity, context);
	}
}
