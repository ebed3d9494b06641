/*
 * Shows the user's purchase records in two tabs, "sale" and "opened". Each tab has its own list,
 * adapter and page counter, but both share one grid and one pull-to-refresh view. initData builds
 * both adapters and fetches both tabs up front, so switching tabs only swaps the grid adapter and
 * toggles the empty view. Pulling down or up posts a delayed refresh or load-more task. The
 * loaders send page 1 when refreshMode is -1 and otherwise send the tab's own page counter.
 * currentTab tells onItemClick which list a grid position belongs to.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.BuyShopAdapter;
import com.galnera.zeroshop.adapter.MyBuyShopAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.MyBuyShopEntity;
import com.galnera.zeroshop.utils.ScreenUtils;
import com.galnera.zeroshop.utils.SlideAnimation;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class MyBuyHistoryActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,OnHeaderRefreshListener,OnFooterRefreshListener {
	private TextView saleTab;
	private TextView openedTab;
	PullToRefreshView refreshView;
	LinearLayout emptyLayout;
	private View indicatorView;
	List saleList;
	List openedList;
	MyBuyShopAdapter saleAdapter;
	BuyShopAdapter openedAdapter;
	/**
	 * Server type values indexed by tab: index 0 is the sale tab and index 1 is the opened tab.
	 */
	private final String tabTypes[]=new String []{"sale","opened"};
	private GridView gridView;
	/**
	 * 0 means the sale tab is showing and 1 means the opened tab; this must match the adapter
	 * currently set on the grid.
	 */
	int currentTab=0;
	/**
	 * -1 makes both loaders request page 1 whatever the page counters hold; any other value uses
	 * salePage or openedPage.
	 */
	int refreshMode=0;
	int salePage=1;
	int openedPage=1;
	public void initTitleBar() {
		this.rightTextView = (TextView)findViewById(R.id.text_right);
		this.subtitleView = (TextView)findViewById(R.id.text_view);
		this.titleView = (TextView)findViewById(R.id.text_edit);
		this.rightTextView.setText("我的零购记录");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}
	@Override
	public void initData() {
		saleList=new ArrayList();
		openedList=new ArrayList();
		// The sale adapter also receives the local database handle; the opened adapter gets only
		// the image loader.
		saleAdapter=new MyBuyShopAdapter(this.saleList,activity,this.application.getFinalBitmap(),this.application.getFinalDb());
		openedAdapter=new BuyShopAdapter(this.openedList,activity,this.application.getFinalBitmap());
		// The sale tab is shown first, matching the initial currentTab of 0.
		gridView.setAdapter(saleAdapter);
		this.refreshView.setHeadRefresh(true);
		this.refreshView.setFooterRefresh(true);
		this.refreshView.setOnFooterRefreshListener(this);
		this.refreshView.setOnHeaderRefreshListener(this);
		// Both tabs load immediately, so either can be shown later without a fetch on the tab
		// switch.
		loadSaleHistory();
		loadOpenedHistory();
	}
	public void loadSaleHistory(){
		AjaxParams params=new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// For example, with refreshMode -1 the request sends page "1" even when salePage is 3;
		// otherwise a salePage of 3 sends "3".
		if(refreshMode==-1){
			params.put("page", "1");
		}else{
			params.put("page", salePage+"");
		}
		params.put("type", tabTypes[0]);
		// Needs a signed-in user, because getUserInfo() is dereferenced.
		params.put("uid", this.application.getUserInfo().id+"");
		this.application.getFinalHttp().get("http://api.shop.example/1/user/myzglist",params,new BuyHistorySaleCallback(this,activity));
	}
	public void loadOpenedHistory(){
		AjaxParams params=new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		if(refreshMode==-1){
			params.put("page", "1");
		}else{
			params.put("page", openedPage+"");
		}
		params.put("type", tabTypes[1]);
		params.put("uid", this.application.getUserInfo().id+"");
		this.application.getFinalHttp().get("http://api.shop.example/1/user/myzglist",params,new BuyHistoryOpenedCallback(this,activity));
	}
	@Override
	public void initListener() {
		this.saleTab.setOnClickListener(this);
		this.openedTab.setOnClickListener(this);
		this.gridView.setOnItemClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		this.gridView = (GridView)findViewById(R.id.grid_view);
		this.indicatorView = findViewById(R.id.image_indicator);
		this.saleTab = (TextView)findViewById(R.id.btn_filter_left);
		this.openedTab = (TextView)findViewById(R.id.btn_filter_right);
		this.emptyLayout = (LinearLayout)findViewById(R.id.layout_empty);
		this.refreshView=(PullToRefreshView)findViewById(R.id.refresh_view);
		 FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicatorView
				.getLayoutParams();
		 // The indicator is half the screen width, one tab wide, so slideTo can move it between
		 // the two tabs.
		 layoutParams.width = ScreenUtils.getScreenWidth(activity) / 2;
		 layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		 indicatorView.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View view) {
		if(view==this.subtitleView){
			this.activity.finish();
		}else if(view==this.saleTab){
			currentTab=0;
			this.saleTab.setTextColor(Color.parseColor("#24B4B4"));
			this.openedTab.setTextColor(Color.parseColor("#161616"));
			this.gridView.setAdapter(saleAdapter);
			// The empty view reflects the list as it is at tap time; no fetch happens here.
			if(saleList.size()==0){
				this.emptyLayout.setVisibility(View.VISIBLE);
			}else{
				this.emptyLayout.setVisibility(View.GONE);
			}
			SlideAnimation.slideTo(this.openedTab, this.saleTab, this.indicatorView);
		}else if(view==this.openedTab){
			currentTab=1;
			this.openedTab.setTextColor(Color.parseColor("#24B4B4"));
			this.saleTab.setTextColor(Color.parseColor("#161616"));
			SlideAnimation.slideTo(this.saleTab, this.openedTab, this.indicatorView);
			this.gridView.setAdapter(openedAdapter);
			if(openedList.size()==0){
				this.emptyLayout.setVisibility(View.VISIBLE);
			}else{
				this.emptyLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_history);
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent=new Intent(this.activity,ShopDetailActivity.class);
		// The position indexes whichever list backs the grid, chosen by currentTab; items from
		// both lists are read as MyBuyShopEntity, and their ghid is passed as "id".
		if(currentTab==0){
			intent.putExtra("id", ((MyBuyShopEntity)saleList.get(position)).ghid);
		}else{
			intent.putExtra("id", ((MyBuyShopEntity)openedList.get(position)).ghid);
		}
		startActivity(intent);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting with a 500 ms delay runs BuyHistoryRefreshTask on the refresh view's UI thread
		// after a short pause.
		refreshView.postDelayed(new BuyHistoryRefreshTask(this), 500);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Load-more uses the same 500 ms posted delay, through BuyHistoryLoadMoreTask.
		refreshView.postDelayed(new BuyHistoryLoadMoreTask(this), 500);
	}
	

}
