package com.galnera.zeroshop;

import android.app.Application;

import com.galnera.zeroshop.model.UserInfoEntity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

/**
 * Holds the app's one FinalHttp, FinalDb and FinalBitmap, and the logged-in user (null when logged
 * out), restored at start from what UserInfoEntity.saveInfo kept.
 */
public class ZeroShopApplication extends Application {

	private FinalHttp finalHttp;
	private FinalDb finalDb;
	private FinalBitmap finalBitmap;
	private UserInfoEntity userInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		finalHttp = new FinalHttp();
		finalDb = FinalDb.create(this);
		finalBitmap = FinalBitmap.create(this);
		userInfo = UserInfoEntity.readInfo(this);
	}

	public FinalHttp getFinalHttp() {
		return finalHttp;
	}

	public FinalDb getFinalDb() {
		return finalDb;
	}

	public FinalBitmap getFinalBitmap() {
		return finalBitmap;
	}

	public UserInfoEntity getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}
}
