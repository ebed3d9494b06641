/*
 * Shows another user's profile with three tabbed lists: records, prizes won and prize shows.
 * onCreate reads the "uid" long extra into userId, and initData builds one list and adapter per
 * tab, then sends the profile request and the first page of all three tabs at once, each reply
 * going to its own callback. Tapping a tab only recolours the tabs and swaps the adapter on the
 * single ListView, with no request. Pull gestures post delayed tasks, and loadMode and the per-tab
 * page counters steer how replies land in the lists.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.ShowPrizeAdapter;
import com.galnera.zeroshop.adapter.UserHistoryAdapter;
import com.galnera.zeroshop.adapter.UserPrizeAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 其他用户的个人主页：零购记录、获得奖品、晒单三个标签
 */
public class UserInfoOthersActivity extends BaseActivity implements View.OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {

	/** 用户id */
	String userId;
	String nickname;
	String headPic;
	String sign;
	String account;
	String zeroGoTimes;
	String luckyTimes;
	String sharedTimes;

	ImageView avatarView;
	TextView nicknameView;
	TextView idView;
	TextView signView;
	TextView recordTab;
	TextView prizeTab;
	TextView showTab;

	PullToRefreshView refreshView;
	private ListView listView;

	/** 零购记录 */
	List historyList;
	UserHistoryAdapter historyAdapter;
	/** 获得奖品 */
	List userPrizes;
	UserPrizeAdapter userPrizeAdapter;
	/** 晒单 */
	List showPrizes;
	ShowPrizeAdapter showPrizeAdapter;

	/** 当前标签 1:零购记录 2:获得奖品 3:晒单 */
	int currentTab = 1;
	/** -1:刷新 0:首次加载 1:加载更多 */
	int loadMode = 0;
	/**
	 * Each tab keeps its own page number, starting at 1 and sent as "page";
	 * UserShowPrizeListCallback steps tab3Page back by one after an empty load-more page, so the
	 * next load-more asks for that page again.
	 */
	int tab1Page = 1;
	int tab2Page = 1;
	int tab3Page = 1;

	public void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		rightTextView = (TextView) findViewById(R.id.tv_right);

		titleView.setText("个人主页");
		subtitleView.setText("返回");
		rightTextView.setVisibility(View.INVISIBLE);

		subtitleView.setOnClickListener(this);
	}

	/**
	 * 用户信息
	 */
	public void loadUserInfo() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", userId);
		// userId goes out as "uid"; when the intent had no "uid" extra it is the string "0".
		application.getFinalHttp().get("http://api.shop.example/1/user/userinfo", params,
				new UserInfoCallback(this, activity));
	}

	/**
	 * 零购记录
	 */
	public void loadTab1Data() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", userId);
		params.put("page", tab1Page + "");
		application.getFinalHttp().get("http://api.shop.example/1/user/zglist", params,
				new UserHistoryCallback(this, activity));
	}

	/**
	 * 获得奖品
	 */
	public void loadTab2Data() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", userId);
		params.put("page", tab2Page + "");
		application.getFinalHttp().get("http://api.shop.example/1/user/luckylist", params,
				new UserPrizeListCallback(this, activity));
	}

	/**
	 * 晒单
	 */
	public void loadTab3Data() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", userId);
		// UserShowPrizeListCallback reads loadMode when the reply arrives, so loadMode must be set
		// before this call: 0 or -1 replaces showPrizes with the page, any other value appends it.
		params.put("page", tab3Page + "");
		application.getFinalHttp().get("http://api.shop.example/1/user/sharelist", params,
				new UserShowPrizeListCallback(this, activity));
	}

	@Override
	public void initData() {
		refreshView.setHeadRefresh(true);
		refreshView.setFooterRefresh(true);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		// Each adapter is built from its list here, and the callbacks change these lists in place
		// before calling notifyDataSetChanged, so the list objects must stay the same.
		historyList = new ArrayList();
		userPrizes = new ArrayList();
		showPrizes = new ArrayList();
		historyAdapter = new UserHistoryAdapter(historyList, activity, application.getFinalBitmap(),
				application.getFinalDb());
		userPrizeAdapter = new UserPrizeAdapter(userPrizes, activity, application.getFinalBitmap());
		showPrizeAdapter = new ShowPrizeAdapter(showPrizes, activity, application.getFinalBitmap());
		// Tab 1 is shown first, matching currentTab's starting value of 1.
		listView.setAdapter(historyAdapter);

		// The four requests go out together without waiting on each other, so every tab's list can
		// fill before the user switches to it.
		loadUserInfo();
		loadTab1Data();
		loadTab2Data();
		loadTab3Data();
	}

	@Override
	public void initListener() {
		recordTab.setOnClickListener(this);
		prizeTab.setOnClickListener(this);
		showTab.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		idView = (TextView) findViewById(R.id.tv_id);
		signView = (TextView) findViewById(R.id.tv_sign);
		recordTab = (TextView) findViewById(R.id.tab_record);
		prizeTab = (TextView) findViewById(R.id.tab_prize);
		showTab = (TextView) findViewById(R.id.tab_show);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.list_view);
	}

	/**
	 * 切换标签
	 */
	private void selectTab(int tab) {
		currentTab = tab;
		// The chosen tab gets the orange theme colour and the rest the black text colour; a value
		// outside 1 to 3 still sets currentTab but colours all tabs normal and keeps the current
		// adapter.
		int selected = getResources().getColor(R.color.theme_orange);
		int normal = getResources().getColor(R.color.theme_text_black);
		recordTab.setTextColor(tab == 1 ? selected : normal);
		prizeTab.setTextColor(tab == 2 ? selected : normal);
		showTab.setTextColor(tab == 3 ? selected : normal);
		switch (tab) {
		case 1:
			listView.setAdapter(historyAdapter);
			break;
		case 2:
			listView.setAdapter(userPrizeAdapter);
			break;
		case 3:
			listView.setAdapter(showPrizeAdapter);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		} else if (v == recordTab) {
			selectTab(1);
		} else if (v == prizeTab) {
			selectTab(2);
		} else if (v == showTab) {
			selectTab(3);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs as a task posted 500 ms later on the refresh view, not inside the pull
		// callback itself.
		refreshView.postDelayed(new RefreshUserInfoTask(this), 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new LoadMoreTask(this), 500);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_userinfoothers);
		// getLongExtra falls back to 0 when "uid" is missing, turning userId into "0".
		userId = getIntent().getLongExtra("uid", 0) + "";
	}

}
