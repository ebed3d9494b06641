/*
 * Shows the latest-draw prizes in a pull-to-refresh grid and keeps their countdowns ticking. A
 * Timer started in onCreate fires RefreshTimerTask every second. That task hands a message to
 * CountdownHandler on the fragment's thread, and the handler changes list and reloads page 1 when
 * a countdown ends. loadNewPrizes sends the request, and pageMode and page, set beforehand, decide
 * which page is asked for.
 */
package com.galnera.zeroshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.activity.ShopDetailActivity;
import com.galnera.zeroshop.adapter.NewPrizeAdapter;
import com.galnera.zeroshop.base.BaseFragment;
import com.galnera.zeroshop.model.NewPrizeEntity;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

public class NewPrizeFragment extends BaseFragment implements android.widget.AdapterView.OnItemClickListener, OnHeaderRefreshListener,OnFooterRefreshListener{

	private GridView gridView;
	LinearLayout emptyLayout;
	LinearLayout dataLayout;
	
	/**
	 * Raw list of NewPrizeEntity shared with the adapter and CountdownHandler; items are changed
	 * in place and the adapter is redrawn.
	 */
	List list;
	PullToRefreshView refreshView;
	int pageMode = 0; //0表示初始进来的刷新，1表示加载，-1表示重新刷新
	int page = 1;
	NewPrizeAdapter adapter;
	private Timer timer;
	@Override
	public void initView() {
		leftTextView = (TextView)rootView.findViewById(R.id.left_text);
		rightTextView = (TextView)rootView.findViewById(R.id.right_text);
		titleView = (TextView)rootView.findViewById(R.id.title);
		
		gridView = (GridView)rootView.findViewById(R.id.new_prize_gridview);
		dataLayout = (LinearLayout)rootView.findViewById(R.id.data_layout);
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.empty_layout);
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.refresh_view);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The load runs 500 ms after the pull, from the refresh view's message queue.
		refreshView.postDelayed(new LoadMoreTask(this), 500);		
	}

	@Override
	public void initData() {
		leftTextView.setText("最新揭晓");
		rightTextView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		
		// The adapter gets this same list instance, so later changes show after
		// notifyDataSetChanged.
		list = new ArrayList();
		adapter = new NewPrizeAdapter(list, activity, application.getFinalBitmap());
		gridView.setAdapter(adapter);
		
		refreshView.setHeadRefresh(true);
		refreshView.setFooterRefresh(true);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		loadNewPrizes();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new RefreshTask(this), 500);		
	}
	
	@Override
	public void initListener(){
		gridView.setOnItemClickListener(this);
	}
	
	public void resetAndLoad(){
		pageMode = -1;
		page = 1;
		loadNewPrizes();
	}
	    
	    
	public void loadNewPrizes(){
		String url = "http://api.shop.example/1/goods/newrecords";
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
    	// pageMode -1 always asks for page 1, whatever page holds; otherwise page is sent, so page
    	// 3 becomes "3".
    	if(pageMode == -1 )
    	{
    		params.put("page", "1");
    	}
    	else
    	{
    		params.put("page", page + "");
    	}
    	application.getFinalHttp().get(url, params, new PrizeListCallback(this, activity));
    }
	
    /**
     * The no-argument Handler constructor binds to the looper of the thread building the fragment,
     * so ticks sent from the Timer thread are handled there.
     */
    Handler handler =new CountdownHandler(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container only supplies layout params; the view is not attached to it.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_new_prize,(ViewGroup)getActivity().findViewById(R.id.content_comment),false);
		
		if(timer==null)
		{
			timer = new Timer();
			// The first tick comes after one second, then one per second, on the Timer's own
			// thread.
			timer.schedule(refreshTask, 1000,1000);
		}
	}
	
	/**
	 * Field initializers run before onCreate, so this task exists when the timer is scheduled.
	 */
	private TimerTask refreshTask = new RefreshTimerTask(this);
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ticks stop with the fragment that onCreate started them for; a rebuilt view keeps them.
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity,ShopDetailActivity.class);
		// Opens the detail screen with the item's ghid as the id extra.
		intent.putExtra("id", ((NewPrizeEntity)list.get(position)).ghid);
		activity.startActivity(intent);
	}
}
