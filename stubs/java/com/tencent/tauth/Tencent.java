// Stands in for the Tencent QQ SDK's com.tencent.tauth.Tencent (plain stand-in, written from the
// app's callers). It answers as an installed QQ client would, on the main thread: login completes
// with the user's identity, and a share to QQ or QZone is taken and completes. The last share is
// kept in lastShareTarget ("qq" or "qzone") and lastShareParams so that a test can see it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static String lastShareTarget;
	public static Bundle lastShareParams;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject identity = new JSONObject();
		try {
			identity.put("ret", 0);
			identity.put("openid", "3F2504E04F8911D39A0C0305E82C3301");
			identity.put("access_token", "A8C1E0F3B2D4957F6E0A1B2C3D4E5F60");
			identity.put("expires_in", "7776000");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		complete(listener, identity);
		return 0;
	}

	public void logout(Context context) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	private static void share(String target, Bundle params, IUiListener listener) {
		lastShareTarget = target;
		lastShareParams = params;
		JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		complete(listener, answer);
	}

	private static void complete(final IUiListener listener, final Object response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
