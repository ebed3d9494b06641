package com.galnera.zeroshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings: the first-use flag, and the express-query address (kuaidi) and LotteryUrl that the
 * online config stores.
 */
public class SettingUtils {

	private static final String NAME = "SETTING";
	private static final String FIRST_USE = "first_use";
	private static final String KUAIDI = "kuaidi";
	private static final String LOTTERY_URL = "LotteryUrl";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True until setFirstUse(context, false) is called.
	 */
	public static boolean isFirstUse(Context context) {
		return getPreferences(context).getBoolean(FIRST_USE, true);
	}

	public static void setFirstUse(Context context, boolean firstUse) {
		getPreferences(context).edit().putBoolean(FIRST_USE, firstUse).commit();
	}

	/**
	 * The express-query address; the order number is appended to it.
	 */
	public static String getExpress(Context context) {
		return getPreferences(context).getString(KUAIDI, "");
	}

	public static void setExpress(Context context, String url) {
		getPreferences(context).edit().putString(KUAIDI, url).commit();
	}

	public static void setLottery(Context context, String url) {
		getPreferences(context).edit().putString(LOTTERY_URL, url).commit();
	}

	/**
	 * The free-buy page, which is the stored LotteryUrl.
	 */
	public static String getFreeBuy(Context context) {
		return getPreferences(context).getString(LOTTERY_URL, "");
	}
}
