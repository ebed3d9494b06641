/*
 * Lists everyone who joined one goods period, paging through the joinlogs endpoint. Pull-down and
 * pull-up each post a task to refreshView to run 500 ms later, and AllJoinUserListCallback
 * receives each reply. users, adapter, loadMode, page and refreshView are package-visible so those
 * helper classes can reach them.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.AttendAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 所有参与记录
 */
public class AllJoinUser extends BaseActivity implements View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

	List users;
	AttendAdapter adapter;
	// 0 first load, -1 reload of page 1, 1 next page
	int loadMode = 0;
	int page = 1;
	PullToRefreshView refreshView;
	private ListView userList;
	private String ghid;

	/**
	 * 网络请求  获取本期参与记录
	 */
	public void loadJoinLogs() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("ghid", ghid);
		// A reload always asks for page 1, whatever page holds, and page itself is not reset here.
		// For example, loadMode -1 with page 4 still sends "1".
		if (loadMode == -1) {
			params.put("page", "1");
		} else {
			params.put("page", page + "");
		}
		application.getFinalHttp().get("http://api.shop.example/1/goods/joinlogs", params, new AllJoinUserListCallback(this, activity));
	}

	@Override
	public void initData() {
		users = new ArrayList();
		adapter = new AttendAdapter(users, activity, application.getFinalBitmap());
		userList.setAdapter(adapter);
		// Both pull directions are enabled, and the first request goes out as soon as the adapter
		// is set, with loadMode 0 and page 1.
		refreshView.setHeadRefresh(true);
		refreshView.setFooterRefresh(true);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		loadJoinLogs();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The work is posted on refreshView with a 500 ms delay instead of running inside the pull
		// callback.
		refreshView.postDelayed(new AllJoinUserResetTask(this), 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new AllJoinUserLoadMoreTask(this), 500);
	}

	@Override
	public void initListener() {
		subtitleView.setOnClickListener(this);
	}

	@Override
	public void initView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		titleView.setText("所有参与记录");
		subtitleView.setText("返回");
		userList = (ListView) findViewById(R.id.join_user_list);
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
		setContentView(R.layout.activity_all_join_user);
		// ghid arrives as a long and is sent as text, so a missing extra becomes "0".
		ghid = getIntent().getLongExtra("ghid", 0) + "";
	}
}
