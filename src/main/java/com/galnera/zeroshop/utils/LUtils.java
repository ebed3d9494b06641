/*
 * Both methods hand Log a text that is never null.
 */
package com.galnera.zeroshop.utils;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LUtils {

	private static final String TAG = "ZeroShop";

	public static void i(String msg) {
		// Adding "" turns a null msg into "null".
		Log.i(TAG, "" + msg);
	}

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}
}
