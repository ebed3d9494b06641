/*
 * Lists the user's own prize shows with pull-down reload and pull-up paging, and opens
 * ShowPrizeDetailActivity for a tapped row. loadShows builds the request from refreshMode and page
 * and hands the reply to ShowPrizeListCallback. The pull listeners post ShowPrizeRefreshTask or
 * ShowPrizeLoadMoreTask to run 500 ms later. shows, adapter, refreshView, emptyLayout, refreshMode
 * and page are package-private so those helper classes can reach them.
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
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的晒单: the user's own prize shows, paged by pull down and pull up.
 */
public class MyShowPrizeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	PullToRefreshView refreshView;
	private ListView listView;
	/** shown when there is nothing to list */
	LinearLayout emptyLayout;
	List shows;
	ShowPrizeAdapter adapter;
	// 0: first load, -1: refresh (page 1 again), 1: load more
	int refreshMode = 0;
	/**
	 * Page number sent for first loads and load more; starts at 1 and is ignored while refreshMode
	 * is -1.
	 */
	int page = 1;

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		this.rightTextView.setText("我的晒单");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	public void loadShows() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// A reload always asks for page 1 whatever page holds: with page 3 and refreshMode -1 the
		// request carries page 1, and page itself is left for the caller to reset.
		if (refreshMode == -1) {
			params.put("page", "1");
		} else {
			params.put("page", page + "");
		}
		params.put("uid", application.getUserInfo().id + "");
		this.application.getFinalHttp().get("http://api.shop.example/1/user/mysharelist", params,
				new ShowPrizeListCallback(this, activity));
	}

	@Override
	public void initData() {
		shows = new ArrayList();
		adapter = new ShowPrizeAdapter(shows, activity, application.getFinalBitmap());
		listView.setAdapter(adapter);
		refreshView.setHeadRefresh(true);
		refreshView.setFooterRefresh(true);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The first load runs with the initial refreshMode 0 and page 1.
		loadShows();
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.list_view);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_content);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ShowPrizeDetailActivity.class);
		// The show's id is a long stored under the key countId, so the detail screen must read it
		// back with getLongExtra.
		intent.putExtra("countId", ((ShowPrizeEntity) shows.get(position)).id);
		startActivity(intent);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload is posted on the refresh view to run 500 ms later rather than inside this
		// callback.
		refreshView.postDelayed(new ShowPrizeRefreshTask(this), 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ShowPrizeLoadMoreTask(this), 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_showprize);
	}
}
