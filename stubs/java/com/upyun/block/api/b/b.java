// Stands in for Upyun's block uploader com.upyun.block.api.b.b (the SDK's obfuscated name for its
// signing helper): a small working replacement written from the app's callers. a(params) is the
// policy, the parameters as JSON in Base64; a(params, secret) the signature, the md5 hex of
// policy + "&" + secret. The secret of each policy signed is remembered so that UploaderManager can
// check a signature the way the Upyun server checks it with the bucket's secret.
package com.upyun.block.api.b;

import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class b {
	private static final Map<String, String> SECRETS = new HashMap<String, String>();

	public static String a(Map params) {
		try {
			byte[] json = new JSONObject(new TreeMap(params)).toString().getBytes("UTF-8");
			return Base64.encodeToString(json, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String a(Map params, String secret) {
		String policy = a(params);
		synchronized (SECRETS) {
			SECRETS.put(policy, secret);
		}
		return md5(policy + "&" + secret);
	}

	/** Whether signature is the signature of policy with the secret it was signed with. */
	public static boolean verify(String policy, String signature) {
		String secret;
		synchronized (SECRETS) {
			secret = SECRETS.get(policy);
		}
		return secret != null && md5(policy + "&" + secret).equals(signature);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte x : digest) {
				hex.append(String.format("%02x", x & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
