/*
 * Shows one share post and links to its draw calculation. onCreate reads the long "countId" extra
 * as a string and decodes default_banner once as a placeholder. initData sends a GET to
 * /common/shareinfo with id=countId and passes the reply to ShowPrizeDetailCallback.
 * createImageView builds screen-wide image views that load through FinalBitmap with that
 * placeholder. Tapping tvCalculate sends goodsId, attendNum and openTime to CalculateActivity, so
 * these fields must be filled before the tap.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.ScreenUtils;
import com.galnera.zeroshop.weight.CircleImageView;

import net.tsz.afinal.http.AjaxParams;

public class ShowPrizeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	public void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		rightTextView = (TextView) findViewById(R.id.tv_right);

		titleView.setText("晒单详情");
		subtitleView.setText("返回");
		rightTextView.setVisibility(View.INVISIBLE);

		rightTextView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);

	}

	/** 晒图 */
	ImageView ivPicture;
	/** 晒单头像 */
	CircleImageView civAvatar;
	/** 用户昵称 */
	TextView tvNickname;
	/** 期号 */
	TextView tvPeriod, tvGoodsName, tvTotal, tvPrice, tvCode, tvTime,
			tvContent, tvLike, tvComment, tvShare;
	private TextView tvWinner;

	/** 计算原理 */
	private TextView tvCalculate;
	String goodsId; // 期号
	int attendNum; // 参与人次
	String openTime;// 开奖时间

	/** 晒图列表 */
	LinearLayout layoutImages;

	/**
	 * Stays null when the extra is absent, and initData then sends the literal text "null" as id.
	 */
	private String countId;

	@Override
	public void initData() {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("app", "azerogo");
		ajaxParams.put("version", "1.0");
		ajaxParams.put("id", countId + "");
		application.getFinalHttp().get(
				"http://api.shop.example/1/common/shareinfo",
				ajaxParams,
				new ShowPrizeDetailCallback(this, activity));
	}

	Bitmap placeholderBitmap;

	@Override
	public void initListener() {
		tvCalculate.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		ivPicture = (ImageView) findViewById(R.id.ivPicture);
		civAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
		tvNickname = (TextView) findViewById(R.id.tvNickname);
		tvPeriod = (TextView) findViewById(R.id.tvPeriod);
		tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		// Several ids are crossed with field names: tvPrice uses tv_name, tvCode uses tv_winner
		// and tvWinner uses tv_code.
		tvPrice = (TextView) findViewById(R.id.tv_name);
		tvCode = (TextView) findViewById(R.id.tv_winner);
		tvWinner = (TextView) findViewById(R.id.tv_code);
		tvTime = (TextView) findViewById(R.id.tv_joincount);
		tvCalculate = (TextView) findViewById(R.id.tvCalculate);
		tvContent = (TextView) findViewById(R.id.tv_mine);
		tvLike = (TextView) findViewById(R.id.tvLike);
		tvComment = (TextView) findViewById(R.id.tvComment);
		layoutImages = (LinearLayout) findViewById(R.id.layoutImages);
		tvShare = (TextView) findViewById(R.id.tvShare);
	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		} else if (v == tvCalculate) {
			Intent intent = new Intent(activity, CalculateActivity.class);
			intent.putExtra("ghid", goodsId); // 期号id
			intent.putExtra("attendNum", attendNum);
			intent.putExtra("time", openTime);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_show_prize_detail);
		if (getIntent().hasExtra("countId")) {
			// getLongExtra falls back to -1, giving "-1" when the value isn't stored as a long.
			countId = getIntent().getLongExtra("countId", -1) + "";
		}
		// Decoded once and shared by every image made in createImageView, and recycled in
		// onDestroy.
		placeholderBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.default_banner);
	}

	// 添加imageview
	public ImageView createImageView(String url) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setAdjustViewBounds(true);
		// Bounds are the screen width and five times the width, but the layout params fix the size
		// at the screen width by 1.3 times it. On a 1080 px screen that is 1080 by 1404 px, with a
		// 6 px top margin.
		imageView.setMaxWidth(ScreenUtils.getScreenWidth(activity));
		imageView.setMaxHeight(ScreenUtils.getScreenWidth(activity) * 5);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity),
				(int) (ScreenUtils.getScreenWidth(activity) * 1.3));
		params.topMargin = 6;
		imageView.setLayoutParams(params);
		application.getFinalBitmap().display(imageView, url, placeholderBitmap);
		return imageView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the shared placeholder, so no image view from createImageView may draw it after
		// this point.
		placeholderBitmap.recycle();
	}

}
