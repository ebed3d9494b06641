/*
 * Process-wide wrapper around the private "USER_INFO" SharedPreferences file. getInstance builds
 * the single instance on its first call and ignores the context on later calls. Every put writes
 * and commits at once, and every get returns the caller's default when the key is absent.
 */
package com.galnera.zeroshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	/** Keys of the logged-in user, written by UserInfoEntity.saveInfo. */
	public static final String USER_SAVED = "user_saved";
	public static final String USER_ID = "user_id";
	public static final String USER_NICKNAME = "user_nickname";
	public static final String USER_EMAIL = "user_email";
	public static final String USER_SIGNATURE = "user_signature";
	public static final String USER_TEL = "user_tel";
	public static final String USER_BALANCE = "user_balance";
	public static final String USER_HEADPIC = "user_headpic";

	private static PreferenceHelper instance;
	private SharedPreferences preferences;
	/**
	 * One editor is reused for every write.
	 */
	private SharedPreferences.Editor editor;

	public static PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context);
		}
		return instance;
	}
	private PreferenceHelper(Context context) {
		init(context);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/**
	 * Does nothing once both fields are set. If getSharedPreferences throws, the exception is
	 * swallowed and the fields stay null, so later get or put calls throw NullPointerException.
	 */
	public void init(Context context) {
		if (preferences == null || editor == null) {
			try {
				preferences = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
				editor = preferences.edit();
			} catch (Exception e) {
			}
		}
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
		// commit writes synchronously, so the value is stored before the method returns.
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
}
