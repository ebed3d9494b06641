// Stands in for Upyun's block uploader com.upyun.block.api.utils.UpYunUtils (its signing helper): a
// small working replacement written from the app's callers. getPolicy(params) is the policy, the
// parameters as JSON in Base64; getSignature(params, secret) the signature, the md5 hex of
// policy + "&" + secret.
package com.upyun.block.api.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class UpYunUtils {
	public static String getPolicy(Map params) {
		try {
			byte[] json = new JSONObject(new TreeMap(params)).toString().getBytes("UTF-8");
			return Base64.encodeToString(json, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getSignature(Map params, String secret) {
		return md5(getPolicy(params) + "&" + secret);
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
