/*
 * Shows the past draw records for one goods id inside a pull-to-refresh list. onCreate turns the
 * long "gid" extra into a string. initData attaches an OpenedRecordAdapter over the records list,
 * enables both refresh directions and makes the first request. Pulling the header posts a
 * ReloadPageTask after 500 ms and pulling the footer posts a HistoryShopLoadMoreTask. Both tasks
 * receive this activity, whose refreshMode and currentPage decide which page loadRecords asks for;
 * HistoryShopCallback handles each reply.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.OpenedRecordAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 往期揭晓界面
 */
public class HistoryShopActivity extends BaseActivity implements View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener{


	/**
	 * The adapter is built over this same list instance, so items added to it appear in the list
	 * once the adapter is notified.
	 */
	List records;
	OpenedRecordAdapter recordAdapter;
	// -1 requests the first page again
	int refreshMode = 0;
	
	LinearLayout emptyLayout;
	LinearLayout contentLayout;
	private ListView recordList;
    PullToRefreshView refreshView;

    /**
     * Starts at 1 and is sent as the page number whenever refreshMode is not -1.
     */
    int currentPage = 1;
    private String gid;
 
    
    
    /**
     * 网络请求  获取往期揭晓列表
     */
    public void loadRecords(){
    	AjaxParams params = new AjaxParams();
    	params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("gid",gid);
		// Example: with currentPage 3, refreshMode -1 sends page "1" and refreshMode 0 sends page
		// "3".
		if (refreshMode == -1) {
			params.put("page", "1");
		} else {
			params.put("page", currentPage + "");
		}
    	application.getFinalHttp().get("http://api.shop.example/1/goods/pastrecords", params, new HistoryShopCallback(this, activity));

    }
    
    @Override
    public void initData() {
    	// The adapter and both refresh listeners are in place before the first request goes out.
    	records = new ArrayList();
		recordAdapter = new OpenedRecordAdapter(records, activity, application.getFinalBitmap());
		recordList.setAdapter(recordAdapter);
		refreshView.setHeadRefresh(true);
        refreshView.setFooterRefresh(true);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
		loadRecords();
    }

    

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The 500 ms delay pushes the reload onto the view's message queue instead of running it
		// inside the pull callback.
		refreshView.postDelayed(new ReloadPageTask(this), 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new HistoryShopLoadMoreTask(this), 500);
	}

    

    
    
    @Override
    public void initListener() {
    	
    }

    
    
    @Override
    public void initView() {
        initTitleBar();
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        contentLayout = (LinearLayout) findViewById(R.id.refresh_root);
        recordList = (ListView) findViewById(R.id.openedlist);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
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
        setContentView(R.layout.activity_recentprize);
        // A missing extra gives the default 0, so gid becomes "0".
        gid = getIntent().getLongExtra("gid", 0)+"";
    }



	/**
	 * The right-hand text view shows the title and titleView is hidden; onClick reacts only to the
	 * back view.
	 */
	public void initTitleBar() {
        rightTextView = (TextView) findViewById(R.id.tv_title_right);
        subtitleView = (TextView) findViewById(R.id.tv_title_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView.setText("往期揭晓");
        subtitleView.setText("返回");
        titleView.setVisibility(View.INVISIBLE);
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
	}

}
