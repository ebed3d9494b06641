/*
 * Shows how a period's lucky number was worked out. loadCalculate sends ghid and time to the
 * calculate endpoint, and CalculateCallback is handed this activity. The result views and values
 * are package-visible fields, and resultItems is shown through CalculateRecordAdapter inside a
 * ScrollView.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 计算详情：幸运号码的计算过程
 */
public class CalculateActivity extends BaseActivity implements View.OnClickListener {

	List resultItems;
	CalculateRecordAdapter resultAdapter;
	private ListView resultList;
	ScrollView scrollView;

	// 数值A（参与记录时间之和），数值A的显示
	long timeSum;
	TextView sumView;
	// 数值B（彩票开奖结果），-1 表示彩票暂未开奖
	long lotteryValue;
	// 彩票期号
	String lotteryPeriod;
	TextView periodView;
	TextView lotteryValueView;
	TextView attendNumView;
	TextView formulaView;
	TextView remainderView;
	TextView offsetView;
	TextView resultView;
	TextView luckyView;
	// 余数和幸运号码
	int remainder;
	int luckyNumber;

	private String ghid;
	// 参与人次
	int attendNum;
	// 开奖时间
	private String time;

	/**
	 * 网络请求  获取计算详情
	 */
	public void loadCalculate() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// ghid and time are passed on exactly as the intent gave them. getStringExtra yields null
		// when an extra is absent, so a missing extra is passed on as null.
		params.put("ghid", ghid);
		params.put("time", time);
		application.getFinalHttp().get("http://api.shop.example/1/goods/calculate", params, new CalculateCallback(this, activity));
	}

	@Override
	public void initData() {
		resultItems = new ArrayList();
		resultAdapter = new CalculateRecordAdapter(this, resultItems, activity);
		resultList.setAdapter(resultAdapter);
		// The request is sent only after resultItems and resultAdapter exist, so a reply cannot
		// arrive before they are created.
		loadCalculate();
	}

	@Override
	public void initListener() {
		subtitleView.setOnClickListener(this);
	}

	@Override
	public void initView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		titleView.setText("计算详情");
		subtitleView.setText("返回");
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		resultList = (ListView) findViewById(R.id.result_list);
		sumView = (TextView) findViewById(R.id.tv_sum);
		attendNumView = (TextView) findViewById(R.id.tv_attend_num);
		periodView = (TextView) findViewById(R.id.tv_lottery_period);
		lotteryValueView = (TextView) findViewById(R.id.tv_lottery_value);
		formulaView = (TextView) findViewById(R.id.tv_formula);
		remainderView = (TextView) findViewById(R.id.tv_remainder);
		offsetView = (TextView) findViewById(R.id.tv_offset);
		resultView = (TextView) findViewById(R.id.tv_result);
		luckyView = (TextView) findViewById(R.id.tv_lucky_number);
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
		setContentView(R.layout.activity_calculate);
		ghid = getIntent().getStringExtra("ghid");
		// attendNum is not sent with the request. It defaults to 0 when absent and stays on the
		// activity as a package-visible field.
		attendNum = getIntent().getIntExtra("attendNum", 0);
		time = getIntent().getStringExtra("time");
	}
}
