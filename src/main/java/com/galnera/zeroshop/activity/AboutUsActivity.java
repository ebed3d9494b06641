/*
 * Shows the app's version name under a title bar whose subtitle acts as the back control,
 * finishing the activity when tapped.
 */
package com.galnera.zeroshop.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

/**
 * 关于我们: the app and its version.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionText;

	public void initTitleBar() {
		rightTextView = (TextView) findViewById(R.id.textview_title_right);
		subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
		titleView = (TextView) findViewById(R.id.textview_title);

		rightTextView.setText("关于我们");
		subtitleView.setText("返回");
		// titleView is hidden, so rightTextView carries the screen name and subtitleView is the
		// only tappable part of the bar.
		titleView.setVisibility(View.INVISIBLE);
		subtitleView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Looks up the app's own package. On NameNotFoundException the trace is printed and the
		// version text keeps its layout value. versionText is assigned in initView, so initView
		// must have run before this.
		try {
			versionText.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		initTitleBar();
		versionText = (TextView) findViewById(R.id.about_version);
	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
	}
}
