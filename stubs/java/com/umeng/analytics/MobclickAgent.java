// Stands in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (plain stand-in, written
// from the app's callers): records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
