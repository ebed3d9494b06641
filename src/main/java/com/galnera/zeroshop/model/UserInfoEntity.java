/*
 * Keeps the user in preferences through PreferenceHelper, with one key per field plus a USER_SAVED
 * flag. readInfo checks that flag before reading anything else. So a user comes back only after
 * saveInfo has run, and not after clearUserInfo.
 */
package com.galnera.zeroshop.model;

import android.content.Context;

import com.galnera.zeroshop.utils.PreferenceHelper;

/**
 * The logged-in user. saveInfo keeps it in the USER_INFO preferences, where ZeroShopApplication
 * finds it at the next start; clearUserInfo forgets it.
 */
public class UserInfoEntity {

	public int id;
	public String nickName;
	public String email;
	public String signature;
	public String tel;
	public long balance;
	public String headPic;

	/**
	 * Writes every field, then sets USER_SAVED last; the int id is widened and stored as a long.
	 */
	public void saveInfo(Context context) {
		PreferenceHelper helper = PreferenceHelper.getInstance(context);
		helper.putLong(PreferenceHelper.USER_ID, id);
		helper.putString(PreferenceHelper.USER_NICKNAME, nickName);
		helper.putString(PreferenceHelper.USER_EMAIL, email);
		helper.putString(PreferenceHelper.USER_SIGNATURE, signature);
		helper.putString(PreferenceHelper.USER_TEL, tel);
		helper.putLong(PreferenceHelper.USER_BALANCE, balance);
		helper.putString(PreferenceHelper.USER_HEADPIC, headPic);
		helper.putBoolean(PreferenceHelper.USER_SAVED, true);
	}

	/**
	 * The user kept by saveInfo, or null when none is kept.
	 */
	public static UserInfoEntity readInfo(Context context) {
		PreferenceHelper helper = PreferenceHelper.getInstance(context);
		// A missing or false flag means nothing is kept, even if field keys still hold values.
		if (!helper.getBoolean(PreferenceHelper.USER_SAVED, false)) {
			return null;
		}
		UserInfoEntity user = new UserInfoEntity();
		// saveInfo stores the int id widened to a long, so narrowing it back gives the same value;
		// an absent key gives 0.
		user.id = (int) helper.getLong(PreferenceHelper.USER_ID, 0);
		user.nickName = helper.getString(PreferenceHelper.USER_NICKNAME, "");
		user.email = helper.getString(PreferenceHelper.USER_EMAIL, "");
		user.signature = helper.getString(PreferenceHelper.USER_SIGNATURE, "");
		user.tel = helper.getString(PreferenceHelper.USER_TEL, "");
		user.balance = helper.getLong(PreferenceHelper.USER_BALANCE, 0);
		user.headPic = helper.getString(PreferenceHelper.USER_HEADPIC, "");
		return user;
	}

	/**
	 * Sets USER_SAVED to false so readInfo returns null from then on, and resets each field to 0
	 * or an empty string. Being static, it leaves any UserInfoEntity already held in memory
	 * unchanged.
	 */
	public static void clearUserInfo(Context context) {
		PreferenceHelper helper = PreferenceHelper.getInstance(context);
		helper.putBoolean(PreferenceHelper.USER_SAVED, false);
		helper.putLong(PreferenceHelper.USER_ID, 0);
		helper.putString(PreferenceHelper.USER_NICKNAME, "");
		helper.putString(PreferenceHelper.USER_EMAIL, "");
		helper.putString(PreferenceHelper.USER_SIGNATURE, "");
		helper.putString(PreferenceHelper.USER_TEL, "");
		helper.putLong(PreferenceHelper.USER_BALANCE, 0);
		helper.putString(PreferenceHelper.USER_HEADPIC, "");
	}
}
