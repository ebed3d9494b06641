package com.galnera.zeroshop.utils;

import android.content.Context;

import java.io.InputStream;

public class StringUtils {

	/**
	 * Read content from asset file.
	 * @param context context.
	 * @param assetFilePath asset file path.
	 * @return content of given asset file.
	 */
	public static String readAsset(Context context, String assetFilePath) {
		String content = null;
		try (InputStream in = context.getAssets().open(assetFilePath)) {
			// Returns null if the asset cannot be opened or read.
			int length = in.available();
			byte[] data = new byte[length];
			in.read(data);
			content = new String(data, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * null，"",NULL,null 这四种情况都认为为空
	 */
	public static boolean isEmpty(String s) {
		// Case-sensitive: the text "null" or "NULL" counts as empty, but "Null" does not.
		return s == null || "".equals(s) || "null".equals(s) || "NULL".equals(s);
	}
	
	/**
	 * 除 null，"",NULL,null 这四种情况外都认为不为空
	 */
	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
	
}
