/*
 * Lists users' shared-prize posts with pull-to-refresh. initData wires the refresh view and
 * adapter, then loads the first page. Header and footer pulls post ReloadShareTask or
 * LoadNextShareTask after 500 ms, and these set pageMode and page before calling loadShareList.
 * ShareListCallback reads both fields when the reply comes back, and tapping a post opens its
 * detail screen.
 */
package com.galnera.zeroshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.activity.ShowPrizeDetailActivity;
import com.galnera.zeroshop.adapter.ShowPrizeAdapter;
import com.galnera.zeroshop.base.BaseFragment;
import com.galnera.zeroshop.model.ShowPrizeEntity;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ShareListFragment extends BaseFragment implements android.widget.AdapterView.OnItemClickListener, OnHeaderRefreshListener,OnFooterRefreshListener{

	LinearLayout emptyLayout;
	LinearLayout dataLayout;
	
	/**
	 * Raw list of ShowPrizeEntity owned here and filled by ShareListCallback; the adapter holds
	 * the same instance.
	 */
	List shareList;
	PullToRefreshView refreshView;
	int pageMode = 0; //0表示初始进来的刷新，1表示加载，-1表示重新刷新
	/**
	 * Current page number; LoadNextShareTask increments it and ReloadShareTask resets it to 1.
	 */
	int page = 1;
	ShowPrizeAdapter adapter;
	@Override
	public void initView() {
	    leftTextView = (TextView)rootView.findViewById(R.id.left_text);
	    rightTextView = (TextView)rootView.findViewById(R.id.right_text);
	    titleView = (TextView)rootView.findViewById(R.id.title);
	    
		dataLayout = (LinearLayout)rootView.findViewById(R.id.data_layout);
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.empty_layout);
		listView = (ListView)rootView.findViewById(R.id.share_listview);
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.refresh_view);
	}

	@Override
	public void initData() {
	    leftTextView.setText("晒单");
	    rightTextView.setVisibility(View.GONE);
	    titleView.setVisibility(View.GONE);
	    
	    refreshView.setHeadRefresh(true);
	    refreshView.setFooterRefresh(true);
	    refreshView.setOnFooterRefreshListener(this);
	    refreshView.setOnHeaderRefreshListener(this);
	    
		// Created before the adapter so both refer to one list; loadShareList runs last, once the
		// list exists for the callback.
		shareList = new ArrayList();
		adapter = new ShowPrizeAdapter(shareList, activity, application.getFinalBitmap());
		listView.setAdapter(adapter);
		
		loadShareList();
	}
	
	@Override
	public void initListener() {
		listView.setOnItemClickListener(this);
	}

	public void loadShareList() {
		String url = "http://api.shop.example/1/common/sharelist";
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// Mode -1 always sends page 1; modes 0 and 1 send page, so "2" after one footer pull.
		if (pageMode == -1) {
			params.put("page", "1");
		}
		else {
			params.put("page", page + "");
		}
		// Each call makes a new ShareListCallback bound to this fragment.
		application.getFinalHttp().get(url, params, new ShareListCallback(this, activity));
	}

	    
	    
	/**
	 * Assigned in initView and used by initData and initListener.
	 */
	private ListView listView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container only supplies layout params; the view is not attached to it.
		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_share_list,
				(ViewGroup) getActivity().findViewById(R.id.content_comment),
				false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new LoadNextShareTask(this), 500);		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ReloadShareTask(this), 500);		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ShowPrizeDetailActivity.class);
		// The detail screen receives the post id under countId.
		intent.putExtra("countId", ((ShowPrizeEntity)shareList.get(position)).id);
		startActivity(intent);
	}
}
