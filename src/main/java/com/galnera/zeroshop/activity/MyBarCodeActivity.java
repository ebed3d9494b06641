/*
 * Shows a fixed layout under a title bar whose only action is the back text, which closes the
 * screen. initData and initListener are empty because nothing is loaded and the back control is
 * wired in initTitleBar.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

public class MyBarCodeActivity extends BaseActivity implements View.OnClickListener {
	public void initTitleBar() {
		this.rightTextView = (TextView)findViewById(R.id.text_right);
		this.subtitleView = (TextView)findViewById(R.id.text_view);
		this.titleView = (TextView)findViewById(R.id.text_edit);
		this.rightTextView.setText("我的二维码");
		this.subtitleView.setText("返回");
		// The title field is hidden; it still has a click listener, but onClick ignores it.
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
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
	public void onClick(View view) {
		if(view==this.subtitleView){
			this.activity.finish();
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_barcode);
	}
	

}
