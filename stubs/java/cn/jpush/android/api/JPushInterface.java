// Stands in for the JPush SDK's cn.jpush.android.api.JPushInterface (plain stand-in, written from the
// app's callers). Setting the alias succeeds: the callback gets (0, alias, tags) on the main thread.
// The last alias set is kept in lastAlias so that a test can see it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
	public static String lastAlias;

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		lastAlias = alias;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
