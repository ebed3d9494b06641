/*
 * Shows account records in two tabs, recharge and consume, which share one list view, one
 * pull-to-refresh view and one total label. initData creates a separate list and adapter for each
 * tab, shows recharge first and fetches both logs. Each tab keeps its own page counter, and
 * refreshMode -1 forces page 1. A tab click swaps the adapter, shows the matching total, shows the
 * empty view if that tab's list is empty, and slides the half-width indicator. Pull gestures post
 * delayed refresh or load-more tasks, and the server replies go to callbacks that receive this
 * activity.
 */
package com.galnera.zeroshop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.CountAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.ScreenUtils;
import com.galnera.zeroshop.utils.SlideAnimation;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class MyCountActivity extends BaseActivity implements View.OnClickListener , OnHeaderRefreshListener,OnFooterRefreshListener{
	private TextView consumeTab;
	private TextView rechargeTab;
	PullToRefreshView refreshView;
	private ListView listView;
	LinearLayout emptyLayout;
	/**
	 * These totals are concatenated into totalText on a tab click; an unset value appears as the
	 * text "null".
	 */
	String totalConsume;
	String totalRecharge;
	TextView totalText;
	List consumeList;
	List rechargeList;
	CountAdapter consumeAdapter;
	CountAdapter rechargeAdapter;
	int refreshMode=0;
	private View indicatorView;
	int consumePage = 1;
	int rechargePage = 1;
	// 1: recharge tab, 2: consume tab
	int currentTab = 1;
	/**
	 * Consume-log request: refreshMode -1 sends page 1, otherwise consumePage is sent, so a
	 * consumePage of 2 sends "2"; a signed-in user is required.
	 */
	final void loadConsumeLogs() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", this.application.getUserInfo().id + "");
		if(refreshMode==-1){
			params.put("page", "1");
		}else{
			params.put("page", consumePage+"");
		}
		this.application.getFinalHttp().get("https://api.shop.example/1/user/spendlogs",params, new ConsumeListCallback(this,activity));
	}

	/**
	 * Uses the same paging rule with rechargePage; the reply is handled by RechargeListCallback.
	 */
	final void loadRechargeLogs() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", this.application.getUserInfo().id + "");
		if(refreshMode==-1){
			params.put("page", "1");
		}else{
			params.put("page", rechargePage+"");
		}
		this.application.getFinalHttp().get("https://api.shop.example/1/payment/chargelist",params, new RechargeListCallback(this,activity));
	}
	
	public void initTitleBar(){
		this.rightTextView = (TextView)findViewById(R.id.text_right);
		this.subtitleView = (TextView)findViewById(R.id.text_view);
		this.titleView = (TextView)findViewById(R.id.text_edit);
		// The list view is looked up here, so initTitleBar must run before initData sets its
		// adapter.
		this.listView = (ListView)findViewById(R.id.list_view);
		this.rightTextView.setText("账户明细");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		consumeList = new ArrayList();
		consumeAdapter = new CountAdapter(consumeList,activity);
		rechargeList = new ArrayList();
		rechargeAdapter= new CountAdapter(rechargeList,activity);
		// Recharge is the default tab, matching the initial currentTab of 1.
		this.listView.setAdapter(rechargeAdapter);
		this.refreshView.setHeadRefresh(true);
		this.refreshView.setFooterRefresh(true);
		this.refreshView.setOnFooterRefreshListener(this);
		this.refreshView.setOnHeaderRefreshListener(this);
		loadRechargeLogs();
		loadConsumeLogs();
	}

	@Override
	public void initListener() {
		this.rechargeTab.setOnClickListener(this);
		this.consumeTab.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		this.indicatorView = findViewById(R.id.image_indicator);
		this.rechargeTab = (TextView) findViewById(R.id.btn_filter_left);
		this.consumeTab = (TextView) findViewById(R.id.btn_filter_right);
		this.totalText = (TextView)findViewById(R.id.text_total);		
		// Unlike the other views, this one is looked up through rootView, so rootView must already
		// be set when initView runs.
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.refresh_view);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicatorView
				.getLayoutParams();
		 // Half the screen width, so the indicator spans exactly one of the two tabs.
		 layoutParams.width = ScreenUtils.getScreenWidth(activity) / 2;
		 layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		 indicatorView.setLayoutParams(layoutParams);
		 this.emptyLayout = (LinearLayout)findViewById(R.id.layout_empty);
		 this.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// The empty view is hidden first and shown again only if the chosen tab's list is empty.
		this.emptyLayout.setVisibility(View.GONE);
		if(view==this.subtitleView){
			this.activity.finish();
		}else if(view==this.rechargeTab){
			if(this.rechargeList.size()==0){
				this.emptyLayout.setVisibility(View.VISIBLE);
			}
			currentTab=1;
			// For example, a totalRecharge of "50" shows "充值金额:50元", that is, recharge amount 50
			// yuan.
			this.totalText.setText("充值金额:"+this.totalRecharge+"元");
			this.listView.setAdapter(rechargeAdapter);
			this.rechargeTab.setTextColor(Color.parseColor("#24B4B4"));
			this.consumeTab.setTextColor(Color.parseColor("#161616"));
			SlideAnimation.slideTo(this.consumeTab, this.rechargeTab, this.indicatorView);
		}else if(view==this.consumeTab){
			//consume
			if(this.consumeList.size()==0){
				this.emptyLayout.setVisibility(View.VISIBLE);
			}
			currentTab=2;
			// The consume tab shows the total spent, taken from totalConsume.
			this.totalText.setText("消费总额:"+this.totalConsume+"元");
			this.listView.setAdapter(consumeAdapter);
			this.consumeTab.setTextColor(Color.parseColor("#24B4B4"));
			this.rechargeTab.setTextColor(Color.parseColor("#161616"));
			SlideAnimation.slideTo(this.rechargeTab, this.consumeTab, this.indicatorView);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// CountRefreshTask runs 500 ms after the pull, posted through the refresh view.
		refreshView.postDelayed(new CountRefreshTask(this), 500);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// CountLoadMoreTask runs after the same 500 ms delay.
		refreshView.postDelayed(new CountLoadMoreTask(this), 500);
	}

}
