/*
 * Shows a "not logged in, please log in first" toast and starts LoginActivity from the given
 * context.
 */
package com.galnera.zeroshop.utils;

import android.content.Context;
import android.content.Intent;

import com.galnera.zeroshop.activity.LoginActivity;
import com.galnera.zeroshop.weight.ToastUtils;

public class LoginGuard {

	public static void redirectToLogin(Context context) {
		ToastUtils.show(context, "您还没有登陆，请先登录");
		context.startActivity(new Intent(context, LoginActivity.class));
	}
}
