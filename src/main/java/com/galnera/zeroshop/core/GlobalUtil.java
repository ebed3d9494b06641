package com.galnera.zeroshop.core;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class GlobalUtil {

	/** The folder for the app's saved pictures. */
	public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/ZeroShop/images";
}
