/*
 * Runs the home screen: a grid of goods under a banner header, with pull-down reload and pull-up
 * paging. initData builds the banner and the goods adapter over empty lists, then sends the banner
 * and goods requests together; BannerListCallback refills bannerImages and bannerIds and redraws
 * the banner, while GoodsListCallback takes the goods reply. pageState and page steer paging
 * across this class, its callbacks and the delayed tasks the pull gestures post. Taps on a banner
 * or a goods cell open ShopDetailActivity.
 */
package com.galnera.zeroshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.activity.ShopDetailActivity;
import com.galnera.zeroshop.adapter.GoodsItemAdapter;
import com.galnera.zeroshop.banner.BannerController;
import com.galnera.zeroshop.banner.OnBannerClickListener;
import com.galnera.zeroshop.base.BaseFragment;
import com.galnera.zeroshop.model.GoodsItemEntity;
import com.galnera.zeroshop.weight.HeaderGridView;
import com.galnera.zeroshop.weight.OnFooterRefreshListener;
import com.galnera.zeroshop.weight.OnHeaderRefreshListener;
import com.galnera.zeroshop.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 首页：商品列表，上方是 banner
 */
public class HomeFragment extends BaseFragment implements android.widget.AdapterView.OnItemClickListener, OnHeaderRefreshListener,OnFooterRefreshListener, OnBannerClickListener{

	private HeaderGridView gridView;
	private View bannerView;
	BannerController bannerController;
	/**
	 * banner 图片地址，和 bannerIds 一一对应
	 */
	List bannerImages;
	/**
	 * Holds Long gids at the same index as each image in bannerImages; onBannerClick unboxes by
	 * that index, so both lists must be cleared and filled together, as BannerListCallback does.
	 */
	List bannerIds;

	List goodsItems;
	PullToRefreshView refreshView;
	int pageState = 0; //0表示初始进来的刷新，1表示加载，-1表示重新刷新
	int page = 1;
	GoodsItemAdapter goodsAdapter;

	@Override
	public void initView() {
		leftTextView = (TextView)rootView.findViewById(R.id.left_text);
		rightTextView = (TextView)rootView.findViewById(R.id.right_text);
		titleView = (TextView)rootView.findViewById(R.id.title);

		gridView = (HeaderGridView)rootView.findViewById(R.id.goods_gridview);
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.refresh_view);
		// Inflated with no parent; it joins the screen only as the grid's header in initData.
		bannerView = View.inflate(activity, R.layout.include_banner_view, null);
	}

	@Override
	public void initData() {
		leftTextView.setText("零钱购");
		rightTextView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);

		bannerImages = new ArrayList();
		bannerIds = new ArrayList();
		// BannerListCallback clears and refills this same bannerImages list, then calls refresh on
		// the controller.
		bannerController = new BannerController(bannerView, bannerImages, application.getFinalBitmap());
		// The header has to be in place before setAdapter, see HeaderGridView.
		gridView.addHeaderView(bannerView);

		goodsItems = new ArrayList();
		goodsAdapter = new GoodsItemAdapter(goodsItems, activity, application.getFinalBitmap(), application.getFinalDb());
		gridView.setAdapter(goodsAdapter);

		refreshView.setHeadRefresh(true);
		refreshView.setFooterRefresh(true);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		loadBanners();
		loadGoods();
	}

	@Override
	public void initListener() {
		gridView.setOnItemClickListener(this);
		bannerController.setClickListener(this);
	}

	/**
	 * 网络请求  获取商品列表
	 */
	public void loadGoods() {
		String url = "http://api.shop.example/1/goods/list";
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("page", page + "");
		application.getFinalHttp().get(url, params, new GoodsListCallback(this, activity));
	}

	/**
	 * 网络请求  获取 banner 图片
	 */
	public void loadBanners() {
		String url = "http://api.shop.example/1/common/bannerlist";
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		application.getFinalHttp().get(url, params, new BannerListCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With attachToRoot false, the container found by id only supplies layout parameters, and
		// rootView is not added to it here.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_home,(ViewGroup)getActivity().findViewById(R.id.content_comment),false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// initData makes a new banner with each view.
		bannerController.stopAutoScroll();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Load-more runs as LoadMoreGoodsTask, posted 500 ms later on the refresh view.
		refreshView.postDelayed(new LoadMoreGoodsTask(this), 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ReloadGoodsTask(this), 500);
	}

	@Override
	public void onBannerClick(int i) {
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		// A banner carries the goods gid; "type" makes the detail screen ask by gid.
		intent.putExtra("id", ((Long)bannerIds.get(i)).longValue());
		intent.putExtra("type", "1");
		activity.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The banner header takes the first row, one cell per column.
		int index = position - gridView.getHeaderViewCount() * gridView.getNumColumns();
		// Example with one header and 2 columns: position 2 gives index 0, while positions 0 and
		// 1, the header's cells, give -2 and -1 and are ignored, as is any position past the last
		// goods item.
		if (index >= 0 && index < goodsItems.size()) {
			Intent intent = new Intent(activity, ShopDetailActivity.class);
			// No "type" extra is sent here, unlike a banner tap, so the detail screen gets the
			// goods item's own id.
			intent.putExtra("id", ((GoodsItemEntity)goodsItems.get(index)).id);
			activity.startActivity(intent);
		}
	}
}
