/*
 * Shows a fixed help page as a list of five entries, each a question heading and its answer
 * separated by a newline, handed to a TextAdapter on the help list. initView must run before
 * initData, since initData sets the adapter on the listView that initView looks up. The subtitle
 * text in the title bar acts as the back button and finishes the screen.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.TextAdapter;
import com.galnera.zeroshop.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手帮助: the common questions, one row each, in a TextAdapter.
 */
public class NewHelpActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private List questions;

	public void initTitleBar() {
		rightTextView = (TextView) findViewById(R.id.textview_title_right);
		subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
		titleView = (TextView) findViewById(R.id.textview_title);

		rightTextView.setText("新手帮助");
		subtitleView.setText("返回");
		titleView.setVisibility(View.INVISIBLE);
		subtitleView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// A fresh list and adapter are made on each call, so calling initData again replaces the
		// rows rather than adding to them.
		questions = new ArrayList();
		questions.add("1. 什么是零购？\n每件商品分成若干份，每份1元，参与即获得一个号码，所有份数售完后揭晓一个幸运号码，持有者获得该商品。");
		questions.add("2. 如何参与？\n在首页选择商品，加入购物车，结算支付后即可获得号码。");
		questions.add("3. 幸运号码如何计算？\n商品全部售完后，按计算规则得出幸运号码，在商品详情中可查看计算结果。");
		questions.add("4. 获得商品后怎么领取？\n在“我的”-“我的奖品”中确认收货地址，我们会尽快为您发货。");
		questions.add("5. 如何充值？\n在“我的”中点击充值，选择支付方式完成充值。");
		listView.setAdapter(new TextAdapter(questions, activity));
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		initTitleBar();
		listView = (ListView) findViewById(R.id.help_listview);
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
		setContentView(R.layout.activity_new_help);
	}
}
