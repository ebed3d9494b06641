/*
 * Lists the user's prizes through PrizeAdapter. initData only builds the empty list and its
 * adapter. The request is sent from onResume, which the platform calls on first display and again
 * on every return, and PrizeListCallback receives the reply.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.PrizeAdapter;
import com.galnera.zeroshop.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的奖品. Each row's step decides which of its actions answers (see PrizeAdapter).
 */
public class MyPrizeActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	List prizes;
	PrizeAdapter adapter;

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		this.rightTextView.setText("我的奖品");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	public void loadPrizes() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// Only app, version and uid are sent, so the whole list comes in one unpaged request.
		params.put("uid", application.getUserInfo().id + "");
		this.application.getFinalHttp().get("http://api.shop.example/1/user/prizelist", params,
				new PrizeListCallback(this, activity));
	}

	@Override
	public void initData() {
		prizes = new ArrayList();
		adapter = new PrizeAdapter(prizes, activity, application.getFinalBitmap());
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		initTitleBar();
		listView = (ListView) findViewById(R.id.list_view);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_prize);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so a step moved on by another screen shows here.
		loadPrizes();
	}
}
