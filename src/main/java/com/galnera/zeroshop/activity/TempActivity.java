/*
 * Shows an empty page titled "my shares" whose back subtitle closes it; its data and listener
 * hooks do nothing.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

public class TempActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sets the title "my shares" and hides the right text. Only subtitleView is handled in
	 * onClick.
	 */
	public void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		rightTextView = (TextView) findViewById(R.id.tv_right);

		titleView.setText("我的晒单");
		subtitleView.setText("返回");
		rightTextView.setVisibility(View.INVISIBLE);

		rightTextView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		initTitleBar();

	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_temp);
	}
}
