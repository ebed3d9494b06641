package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.os.Handler;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

/**
 * 欢迎页: shows the welcome picture, then WelcomeRedirectTask leaves for the introduction or Home.
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	public void initData() {
		new Handler().postDelayed(new WelcomeRedirectTask(this), 2000);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
	}
}
