package com.galnera.zeroshop.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Screen and device details: screen width, OS version, IMEI, Wi-Fi SSID and BSSID, MAC address and
 * whether the device is rooted.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getOsVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * The IMEI, or "" when it is not allowed or not known.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSsid(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null || info.getSSID() == null ? "" : info.getSSID();
	}

	public static String getBssid(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null || info.getBSSID() == null ? "" : info.getBSSID();
	}

	public static String getMacAddress(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	/**
	 * True when an su binary is present.
	 */
	public static boolean isRooted() {
		String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su" };
		for (String path : paths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	private static WifiInfo getWifiInfo(Context context) {
		try {
			WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return manager.getConnectionInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
