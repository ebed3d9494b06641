// Stands in for the JPush SDK's cn.jpush.android.api.TagAliasCallback (plain stand-in, written from
// the app's callers): the result of setting the push alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
