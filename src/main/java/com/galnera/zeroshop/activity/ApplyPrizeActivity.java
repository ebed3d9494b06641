/*
 * Requests shipment of a won prize to a chosen address. The prize's image, title and detail come
 * from intent extras, and its id is read in onCreate. Tapping the address row opens
 * MyAddressActivity for a result, and the returned address is displayed and kept. The apply button
 * is refused until an address exists, and only then does applyPrize post the user id, prize id and
 * address id.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.MyAddressEntity;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxParams;

/**
 * 申请发货: the prize comes from the extras (image, id, title, detail), the address is picked in
 * MyAddressActivity (type 2, result 1002 with "data").
 */
public class ApplyPrizeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView prizeImage;
	private TextView prizeTitle;
	private TextView prizeDetail;
	private LinearLayout addressLayout;
	private TextView addressNameText;
	private TextView addressText;
	private Button applyButton;
	private MyAddressEntity address;
	private long prizeId;

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		this.rightTextView.setText("申请发货");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	public void applyPrize() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("uid", application.getUserInfo().id + "");
		params.put("id", prizeId + "");
		// address is non-null here because onClick calls applyPrize only after checking it.
		params.put("addrid", address.id + "");
		this.application.getFinalHttp().post("http://api.shop.example/1/user/applyprize", params,
				new ApplyPrizeCallback(this, activity));
	}

	@Override
	public void initData() {
		// The default_image resource is decoded and passed to FinalBitmap as the bitmap shown
		// while the prize image URL loads.
		application.getFinalBitmap().display(prizeImage, getIntent().getStringExtra("image"),
				BitmapFactory.decodeResource(getResources(), R.drawable.default_image));
		prizeTitle.setText(getIntent().getStringExtra("title"));
		prizeDetail.setText(getIntent().getStringExtra("detail"));
	}

	@Override
	public void initListener() {
		addressLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		prizeImage = (ImageView) findViewById(R.id.image_prize);
		prizeTitle = (TextView) findViewById(R.id.text_title);
		prizeDetail = (TextView) findViewById(R.id.text_detail);
		addressLayout = (LinearLayout) findViewById(R.id.layout_address);
		addressNameText = (TextView) findViewById(R.id.text_address_name);
		addressText = (TextView) findViewById(R.id.text_address);
		applyButton = (Button) findViewById(R.id.btn_apply);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		} else if (view == addressLayout) {
			Intent intent = new Intent(activity, MyAddressActivity.class);
			intent.putExtra("type", 2);
			// Request code 1 is never checked in onActivityResult, which matches on the result
			// code alone.
			startActivityForResult(intent, 1);
		} else if (view == applyButton) {
			if (address == null) {
				ToastUtils.show(activity, "请选择收货地址");
			} else {
				applyPrize();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1002 with an intent counts, so a back press or any other result keeps the
		// earlier address. The address line joins province, city, district and detail with no
		// separators between them.
		if (resultCode == 1002 && data != null) {
			address = (MyAddressEntity) data.getSerializableExtra("data");
			addressNameText.setText(address.name + "  " + address.tel);
			addressText.setText(address.sheng + address.shi + address.qu + address.detail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_prize);
		// A missing id extra gives 0, which is then sent as the prize id.
		prizeId = getIntent().getLongExtra("id", 0);
	}
}
