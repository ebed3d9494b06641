/*
 * Receives the result of a JPush tag and alias registration and ignores it; the response code,
 * alias and tags are never read.
 */
package com.galnera.zeroshop.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class PushTagAliasCallback implements TagAliasCallback {
	final HomeActivity activity;

	PushTagAliasCallback(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set tags) {
	}

}
