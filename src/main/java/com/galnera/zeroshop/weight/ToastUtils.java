/*
 * Wraps Toast.makeText with the short duration and shows the toast immediately.
 */
package com.galnera.zeroshop.weight;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class ToastUtils {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
