/*
 * Lists the share posts for one goods item in a pull-to-refresh list. onCreate reads the long
 * "gid" extra as a string. initData enables header and footer refresh, binds ShowPrizeAdapter to
 * shareList and loads the first request. A header pull posts RefreshPrizeTask and a footer pull
 * posts LoadNextPageTask, each after 500 ms. loadShareList picks the page from pageState and page,
 * and GoodsShowPrizeListCallback receives the reply. Tapping a row opens ShowPrizeDetailActivity
 * with that entry's id.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.ShowPrizeAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.ShowPrizeEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ShowPrizeAndShare extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnHeaderRefreshListener,
		OnFooterRefreshListener {

	PullToRefreshView listView;
	/** 晒单分享listview */
	private ListView listShare;
	LinearLayout layoutEmpty, layoutLoading;

	/** 晒单分享list */
	List shareList;

	/** 晒单分享adapter */
	ShowPrizeAdapter shareAdapter;

	public void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		rightTextView = (TextView) findViewById(R.id.tv_right);

		titleView.setText("晒单分享");
		subtitleView.setText("返回");
		rightTextView.setVisibility(View.INVISIBLE);

		rightTextView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);

	}

	private String goodsId;

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh runs 500 ms later through the pull view's handler rather than inside this
		// callback.
		listView.postDelayed(new RefreshPrizeTask(this), 500);
	}

	/**
	 * 从网络获得晒单分享的列表
	 */
	public void loadShareList() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("gid", goodsId);
		// A pageState of -1 forces page 1 whatever page holds. Otherwise the current page is sent;
		// for example, pageState 0 and page 3 request page=3.
		if (pageState == -1) {
			params.put("page", "1");
		} else {
			params.put("page", page + "");
		}
		application.getFinalHttp().get(
				"http://api.shop.example/1/common/sharelist",
				params,
				new GoodsShowPrizeListCallback(this, activity));

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		listView.postDelayed(new LoadNextPageTask(this), 500);
	}

	@Override
	public void initData() {
		listView.setHeadRefresh(true);
		listView.setFooterRefresh(true);
		listView.setOnFooterRefreshListener(this);
		listView.setOnHeaderRefreshListener(this);

		// The adapter gets this same list instance, so entries added to shareList are the rows it
		// draws.
		shareList = new ArrayList();

		shareAdapter = new ShowPrizeAdapter(shareList, activity,
				application.getFinalBitmap());
		listShare.setAdapter(shareAdapter);
		loadShareList();
	}

	@Override
	public void initListener() {
		listShare.setOnItemClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		listShare = (ListView) findViewById(R.id.list_goods);
		listView = (PullToRefreshView) findViewById(R.id.listView);
		layoutLoading = (LinearLayout) findViewById(R.id.layoutLoading);
		layoutEmpty = (LinearLayout) findViewById(R.id.layoutEmpty);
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
		setContentView(R.layout.activity_showprizeandshare);
		// A missing extra becomes the string "0", which is still sent as gid.
		goodsId = getIntent().getLongExtra("gid", 0) + "";
		LUtils.i("gid:" + goodsId);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity, ShowPrizeDetailActivity.class);
		// The position indexes shareList directly and the entry is cast to ShowPrizeEntity, so the
		// list must hold only that type.
		intent.putExtra("countId", ((ShowPrizeEntity)shareList.get(position)).id);
		startActivity(intent);

	}

	/**
	 * 状态，为-1时请求第一页
	 */
	int pageState = 0;
	/** 分享页 */
	int page = 1;

}
