/*
 * Shows a single message taken from the "message" intent extra. Tapping either the back text in
 * the title bar or anywhere on the content area closes the screen.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout contentLayout;
	private TextView messageText;	
	public void initTitleBar() {
		this.rightTextView = (TextView)findViewById(R.id.text_right);
		this.subtitleView = (TextView)findViewById(R.id.text_view);
		this.titleView = (TextView)findViewById(R.id.text_edit);
		this.rightTextView.setText("我的消息");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Depends on messageText having been found in initView; if the extra is missing,
		// getStringExtra returns null and the text view shows nothing.
		this.messageText.setText(this.getIntent().getStringExtra("message"));
	}

	@Override
	public void initListener() {
		this.contentLayout.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		this.contentLayout = (LinearLayout)findViewById(R.id.layout_content);
		this.messageText = (TextView)findViewById(R.id.text_message);
	}

	@Override
	public void onClick(View view) {
		// The whole content layout also acts as a close control, so a tap anywhere on the message
		// dismisses it.
		if(view==this.subtitleView||view==this.contentLayout){
			this.activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
	}

}
