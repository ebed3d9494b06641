/*
 * Shows the detail page for one goods item and turns its buttons into cart writes and navigation.
 * onCreate reads the long "id" extra, switches to mode 1 when a "type" extra is present, and
 * registers goodsReceiver for "com.galnera.update.goods"; onDestroy unregisters it. initData sends
 * a GET whose path and id key depend on mode, gives the response to GoodsDetailCallback, and
 * replaces the banner controller over the shared banners list. onClick reads goodsDetail; only the
 * image-detail and recommend branches check it for null. The two cart buttons store a
 * ShopCartEntity in FinalDb and broadcast "com.galnera.update.shopcart".
 */
package com.galnera.zeroshop.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.banner.BannerController;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.GoodsDetailEntity;
import com.galnera.zeroshop.model.ShopCartEntity;
import com.galnera.zeroshop.utils.LUtils;
import com.galnera.zeroshop.utils.LoginGuard;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Fills the shared title-bar fields and sets the title and a "back" subtitle. The right text
	 * is hidden but still gets this listener, and onClick ignores it; only subtitleView closes the
	 * screen.
	 */
	public void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		rightTextView = (TextView) findViewById(R.id.tv_right);

		titleView.setText("商品详情");
		subtitleView.setText("返回");
		rightTextView.setVisibility(View.INVISIBLE);

		rightTextView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);

	}

	LinearLayout layoutUser, layoutRecommend, layoutStatus;
	private Button btnAddCartGo;
	private Button btnAddCart;
	private Button btnRecommendGo;
	BannerController bannerController;
	/**
	 * Taken from the "id" extra, defaulting to 0. It is sent under the key "id" or "gid" depending
	 * on mode.
	 */
	private long goodsId;
	/**
	 * Read by almost every onClick branch, so those branches need a loaded detail.
	 */
	GoodsDetailEntity goodsDetail;
	LinearLayout layoutContent, layoutBottom, layoutProgress;
	TextView tvCalculate;
	ScrollView scrollContent;
	// header
	ImageView ivAvatar;

	TextView tvStatusTag, tvPeriod, tvTotal, tvProgressText, tvMyTimes, tvStatusMessage;
	TextView tvWinnerName, tvWinnerUid, tvJoinTimes;
	private TextView tvCode;
	TextView tvOpenTime;
	TextView tvNotJoined;
	// 显示图文详情
	private LinearLayout layoutDetailImage, layoutHistory, layoutPrize,
			layoutJoinUsers, layoutMyJoin;
	ProgressBar progressBar;

	@Override
	public void initData() {
		AjaxParams params = new AjaxParams();
		String url_path = "";
		// Mode 0 calls /goods/detail with key "id" and mode 1 calls /common/bannerclick with key
		// "gid". For example, goodsId 42 in mode 1 requests .../1/common/bannerclick?gid=42 along
		// with app, version and, when logged in, uid.
		if (mode == 0) {
			url_path = "/goods/detail";
			params.put("id", "" + goodsId);
		} else {
			url_path = "/common/bannerclick";
			params.put("gid", "" + goodsId);
		}
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// uid is added only when a user is logged in, so anonymous requests carry no uid at all.
		if (application.getUserInfo() != null) {
			params.put("uid", application.getUserInfo().id + "");
		}
		LUtils.i("http://api.shop.example/1" + url_path + "?" + params.toString());
		application.getFinalHttp().get("http://api.shop.example/1" + url_path,
				params,
				new GoodsDetailCallback(this, activity));
		// If initData runs again, the previous controller's auto-scroll is stopped before that
		// controller is replaced by the new one.
		if (bannerController != null) {
			bannerController.stopAutoScroll();
		}
		bannerController = new BannerController(rootView,
				banners,
				application.getFinalBitmap());

	}

	@Override
	public void initListener() {
		layoutDetailImage.setOnClickListener(this);
		btnAddCartGo.setOnClickListener(this);
		btnAddCart.setOnClickListener(this);
		layoutPrize.setOnClickListener(this);
		layoutMyJoin.setOnClickListener(this);
		layoutJoinUsers.setOnClickListener(this);
		layoutHistory.setOnClickListener(this);
		tvCalculate.setOnClickListener(this);
		layoutRecommend.setOnClickListener(this);
		btnRecommendGo.setOnClickListener(this);
		layoutUser.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		// Field names and view ids don't match one to one here (tvJoinTimes is bound to
		// tv_opentime, tvOpenTime to tv_joincount, tvProgressText to tv_price). Go by the id when
		// editing the layout.
		layoutProgress = (LinearLayout) findViewById(R.id.layoutHeader);
		tvWinnerName = (TextView) findViewById(R.id.tv_name);
		tvWinnerUid = (TextView) findViewById(R.id.tv_winner);
		tvJoinTimes = (TextView) findViewById(R.id.tv_opentime);
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvOpenTime = (TextView) findViewById(R.id.tv_joincount);
		tvStatusTag = (TextView) findViewById(R.id.tv_title2);
		tvPeriod = (TextView) findViewById(R.id.tv_period);
		tvTotal = (TextView) findViewById(R.id.tv_total_times);
		tvProgressText = (TextView) findViewById(R.id.tv_price);
		tvMyTimes = (TextView) findViewById(R.id.tv_remain);
		layoutDetailImage = (LinearLayout) findViewById(R.id.layoutDetailImage);
		btnAddCartGo = (Button) findViewById(R.id.btnAddCartGo);
		btnRecommendGo = (Button) findViewById(R.id.btnRecommendGo);
		btnAddCart = (Button) findViewById(R.id.btnAddCart);
		layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
		layoutPrize = (LinearLayout) findViewById(R.id.layoutPrize);
		layoutMyJoin = (LinearLayout) findViewById(R.id.layoutMyJoin);
		layoutJoinUsers = (LinearLayout) findViewById(R.id.layoutAllJoinUsers);
		layoutHistory = (LinearLayout) findViewById(R.id.layoutHistory);
		layoutContent = (LinearLayout) findViewById(R.id.layoutContent);

		layoutRecommend = (LinearLayout) findViewById(R.id.layout_recommend);

		layoutStatus = (LinearLayout) findViewById(R.id.layout_status);
		layoutUser = (LinearLayout) findViewById(R.id.layout_user);

		tvStatusMessage = (TextView) findViewById(R.id.tv_mine);
		tvNotJoined = (TextView) findViewById(R.id.tv_status);
		tvCalculate = (TextView) findViewById(R.id.tvCalculate);
		scrollContent = (ScrollView) findViewById(R.id.scrollContent);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view identity, so each branch matches only the exact view instance bound
		// in initView.
		if (v == subtitleView) {
			activity.finish();
		} else if (v == layoutDetailImage) {
			// Opens the web page only when the detail has loaded and has a non-empty url.
			// Otherwise a toast says there is no picture-and-text detail.
			if (goodsDetail != null && !StringUtils.isEmpty(goodsDetail.url)) {
				Intent intent = new Intent(activity, WebViewOnlineActivity.class);
				intent.putExtra("loadUrl", goodsDetail.url);
				startActivity(intent);
			} else {
				ToastUtils.show(activity, "没有图文详情");
			}
		} else if (v == btnAddCart) {
			// 如果购物车没有该 id的话才添加
			ShopCartEntity cacheData = application.getFinalDb()
					.findById(goodsDetail.id, ShopCartEntity.class);
			// The cart row is keyed by goodsDetail.id, so an item that is already stored is never
			// inserted twice; the user only gets a toast.
			if (cacheData != null) {
				ToastUtils.show(activity, "购物车中已存在");
			} else {
				ShopCartEntity entity = new ShopCartEntity();
				entity.id = goodsDetail.id + "";
				entity.image = goodsDetail.thumbimg;
				entity.name = goodsDetail.title;
				entity.nowNum = goodsDetail.remaintimes;
				// price is filled with totaltimes, the same value as totalNum.
				entity.price = goodsDetail.totaltimes;
				entity.totalNum = goodsDetail.totaltimes;
				// The default quantity is capped at 5. With remaintimes 12, buyNum is 5; with 3,
				// it is 3; with 0, it is 0.
				if (goodsDetail.remaintimes > 5) {
					entity.buyNum = 5;
				} else {
					entity.buyNum = goodsDetail.remaintimes;
				}
				// Here the row is saved before the cart-update broadcast goes out.
				application.getFinalDb().save(entity);
				Intent intent = new Intent();
				intent.setAction("com.galnera.update.shopcart");
				activity.sendBroadcast(intent);
				ToastUtils.show(activity, "购物车添加成功");
			}
		} else if (v == btnAddCartGo) {
			// Works like btnAddCart but always ends on ShopCartActivity. If the item is already
			// stored, it skips straight to the cart.
			ShopCartEntity cacheData = application.getFinalDb()
					.findById(goodsDetail.id, ShopCartEntity.class);
			if (cacheData != null) {
				activity.startActivity(new Intent(activity,
						ShopCartActivity.class));
			} else {
				ShopCartEntity entity = new ShopCartEntity();
				entity.id = goodsDetail.id + "";
				entity.image = goodsDetail.thumbimg;
				entity.name = goodsDetail.title;
				entity.nowNum = goodsDetail.remaintimes;
				entity.price = goodsDetail.totaltimes;
				entity.totalNum = goodsDetail.totaltimes;
				if (goodsDetail.remaintimes > 5) {
					entity.buyNum = 5;
				} else {
					entity.buyNum = goodsDetail.remaintimes;
				}
				// In this branch the broadcast and the toast come before the save, the reverse of
				// the btnAddCart order.
				Intent intent = new Intent();
				intent.setAction("com.galnera.update.shopcart");
				activity.sendBroadcast(intent);
				ToastUtils.show(activity, "购物车添加成功");
				application.getFinalDb().save(entity);
				activity.startActivity(new Intent(activity,
						ShopCartActivity.class));
			}
		} else if (v == layoutPrize) {
			// This link and the history link pass gid. The join-user, my-join and calculate links
			// pass id as "ghid".
			Intent intent = new Intent(activity, ShowPrizeAndShare.class);
			intent.putExtra("gid", goodsDetail.gid);
			startActivity(intent);
		} else if (v == layoutJoinUsers) {
			Intent intent = new Intent(activity, AllJoinUser.class);
			intent.putExtra("ghid", goodsDetail.id);
			startActivity(intent);
		} else if (v == layoutMyJoin) {
			// A guest is redirected to login first. A logged-in user with mytimes below 1 gets a
			// toast saying they did not join this round.
			if (application.getUserInfo() == null) {
				LoginGuard.redirectToLogin(activity);
			} else if (goodsDetail.mytimes < 1) {
				ToastUtils.show(activity, "您本期没有参与零钱购");
			} else {
				Intent intent = new Intent(activity,
						MyJoinHistoryActivity.class);
				intent.putExtra("ghid", goodsDetail.id);
				startActivity(intent);
			}
		} else if (v == layoutHistory) {
			Intent intent = new Intent(activity, HistoryShopActivity.class);
			intent.putExtra("gid", goodsDetail.gid);
			startActivity(intent);
		} else if (v == tvCalculate) {
			Intent intent = new Intent(activity, CalculateActivity.class);
			// ghid is sent as a String here, while the join-user links send goodsDetail.id
			// unconverted. attendNum carries totaltimes.
			intent.putExtra("ghid", goodsDetail.id + "");
			intent.putExtra("attendNum", goodsDetail.totaltimes);
			intent.putExtra("time", goodsDetail.opened_at);
			startActivity(intent);
		} else if (v == layoutRecommend || v == btnRecommendGo) {
			if (goodsDetail != null) {
				// Opens a new instance of this screen with the item's gid as "id". The "type"
				// extra puts it in mode 1; only the extra's presence matters, not its value "1".
				Intent intent = new Intent(activity, ShopDetailActivity.class);
				intent.putExtra("id", goodsDetail.gid);
				intent.putExtra("type", "1");
				activity.startActivity(intent);
			}
		} else if (v == layoutUser) {
			Intent intent = new Intent(activity, UserInfoOthersActivity.class);
			intent.putExtra("uid", goodsDetail.uid);
			startActivity(intent);
		}
	}

	/**
	 * A raw list handed to each BannerController made in initData; the same instance is reused
	 * every time.
	 */
	List banners = new ArrayList();
	// 0：直接进入商品详情页面，按 id 请求；1：点击banner进入，按 gid 请求
	private int mode = 0;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_shop_detail);
		goodsId = getIntent().getLongExtra("id", 0);
		// Only the presence of "type" is checked, so any value selects the bannerclick request.
		if (getIntent().hasExtra("type")) {
			mode = 1;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galnera.update.goods");
		activity.registerReceiver(goodsReceiver, filter);

	}

	/**
	 * Built at field initialization so that the same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver goodsReceiver = new InitDataReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(goodsReceiver);
		// bannerController is dereferenced without a check, so this relies on initData having run
		// at least once.
		bannerController.stopAutoScroll();
	}
}
