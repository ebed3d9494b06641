/*
 * Lists the user's numbers for one round, identified by the ghid extra, in a grid of plain text
 * cells with pull-down and pull-up paging. loadHistory sends uid, ghid and page to the mynumbers
 * endpoint and JoinHistoryCallback receives the reply. Both pull gestures post a task on
 * refreshView that runs 500 ms later, and items, adapter, refreshMode, page and refreshView are
 * package-private so those helper classes can reach them.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的本期参与号码
 */
public class MyJoinHistoryActivity extends BaseActivity implements View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

	List items;
	ArrayAdapter adapter;
	// 0 first load, -1 reload of page 1, 1 next page
	int refreshMode = 0;
	int page = 1;
	PullToRefreshView refreshView;
	private GridView numberGrid;
	private String ghid;

	/**
	 * 网络请求  获取我在本期的参与号码
	 */
	public void loadHistory() {
		// JoinHistoryCallback only appends, so a reload drops the old numbers here.
		if (refreshMode == -1) {
			items.clear();
			adapter.notifyDataSetChanged();
		}
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", application.getUserInfo().id + "");
		params.put("ghid", ghid);
		params.put("page", page + "");
		// page is sent as it stands, so whatever sets refreshMode to -1 also has to set page for
		// the reload.
		application.getFinalHttp().get("http://api.shop.example/1/user/mynumbers", params, new JoinHistoryCallback(this, activity));
	}

	@Override
	public void initData() {
		items = new ArrayList();
		// ArrayAdapter shows each entry's toString() in simple_list_item_1 cells and reads items
		// directly, so list changes appear only after notifyDataSetChanged.
		adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, items);
		numberGrid.setAdapter(adapter);
		refreshView.setHeadRefresh(true);
		refreshView.setFooterRefresh(true);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		loadHistory();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs 500 ms later on the view's thread as a JoinHistoryRefreshTask, not
		// inside this callback.
		refreshView.postDelayed(new JoinHistoryRefreshTask(this), 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new JoinHistoryLoadMoreTask(this), 500);
	}

	@Override
	public void initListener() {
		subtitleView.setOnClickListener(this);
	}

	@Override
	public void initView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		titleView.setText("我的参与号码");
		subtitleView.setText("返回");
		numberGrid = (GridView) findViewById(R.id.number_grid);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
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
		setContentView(R.layout.activity_my_join_history);
		// A missing extra becomes "0"; ghid is kept as a string because it goes straight into the
		// request.
		ghid = getIntent().getLongExtra("ghid", 0) + "";
	}
}
