package com.galnera.zeroshop.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.model.UserInfoEntity;

import net.tsz.afinal.http.AjaxParams;

/**
 * Asks the server for the logged-in user's info; UserInfoLoadCallback updates and saves the
 * application's user and sends the com.action.update.userinfo broadcast. Stops itself when no user
 * is logged in or once the reply has come.
 */
public class UserInforService extends Service {

	ZeroShopApplication application;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		application = (ZeroShopApplication) getApplication();
		UserInfoEntity user = application.getUserInfo();
		if (user == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", user.id + "");
		application.getFinalHttp().get("http://api.shop.example/1/user/info", params,
				new UserInfoLoadCallback(this, startId));
		return START_NOT_STICKY;
	}
}
