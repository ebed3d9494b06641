package com.galnera.zeroshop.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * The alias result is ignored; gotResult does nothing.
 */
class JPushAliasCallback implements TagAliasCallback {
	final LoginActivity activity;

	JPushAliasCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set tags) {
	}

}
