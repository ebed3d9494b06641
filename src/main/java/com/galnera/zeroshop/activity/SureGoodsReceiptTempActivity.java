/*
 * Lets the user confirm that a shipped prize arrived. onCreate reads the "channer", "number" and
 * "expid" extras, with fallback text or an empty string. initData shows the carrier and order
 * number and builds one reusable confirm dialog from dialog_common. Tapping confirm sets the
 * dialog text and shows it. OK dismisses the dialog and posts a signed request to /user/confirmexp
 * handled by SureReceiptCallback. The express image opens a view intent on the
 * SettingUtils.getExpress value joined to the order number.
 */
package com.galnera.zeroshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.DialogFactory;
import com.galnera.zeroshop.utils.Md5Utils;
import com.galnera.zeroshop.utils.SettingUtils;

import net.tsz.afinal.http.AjaxParams;

/**
 * 确认收货
 */
public class SureGoodsReceiptTempActivity extends BaseActivity implements
		View.OnClickListener {
	public void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		rightTextView = (TextView) findViewById(R.id.tv_right);

		titleView.setText("确认收货");
		subtitleView.setText("返回");
		rightTextView.setVisibility(View.INVISIBLE);

		rightTextView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);

	}

	/** 快递公司名 */
	private TextView tvExpressName;
	/** 订单号 */
	private TextView tvOrderNumber;
	/** 确认收货 */
	private TextView tvConfirm;
	/** 查看快递信息图片 */
	private ImageView ivExpress;
	private Dialog confirmDialog;

	/** 提示信息 */
	private TextView tvDialogMessage;
	/** 确定 */
	private TextView tvDialogOk;
	/** 取消 */
	private TextView tvDialogCancel;
	// 快递名
	String expressName = "";
	// 快递单号
	String orderNumber = "";
	// 快递交易id
	String expId = "";

	/**
	 * 确认收货
	 */
	public void confirmReceipt() {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("app", "azerogo");
		ajaxParams.put("version", "1.0");
		ajaxParams.put("expid", expId);
		// 对请求参数签名
		ajaxParams.put("sign", Md5Utils.md5(Md5Utils.md5(ajaxParams.toString())));
		application.getFinalHttp().post(
				"http://api.shop.example/1/user/confirmexp",
				ajaxParams,
				new SureReceiptCallback(this, activity));

	}

	@Override
	public void initData() {
		tvExpressName.setText(expressName);
		tvOrderNumber.setText("订单号：" + orderNumber);

		View dialogView = View.inflate(activity, R.layout.dialog_common, null);

		tvDialogMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
		tvDialogOk = (TextView) dialogView.findViewById(R.id.tvOk);
		tvDialogCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
		tvDialogOk.setOnClickListener(this);
		tvDialogCancel.setOnClickListener(this);
		// Created once and reused. Its OK and cancel views share this activity's onClick with the
		// page views.
		confirmDialog = DialogFactory.createDialog(activity, dialogView);
	}

	@Override
	public void initListener() {
		tvConfirm.setOnClickListener(this);
		ivExpress.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		tvExpressName = (TextView) findViewById(R.id.tv_period);
		tvOrderNumber = (TextView) findViewById(R.id.tv_price);
		tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		ivExpress = (ImageView) findViewById(R.id.ivExpress);
	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		} else if (v == tvConfirm) {
			// The text is set on each show and warns that confirmation is final and the user
			// accepts responsibility afterwards.
			tvDialogMessage.setText("请确认您已经收到奖品且奖品完好，一经确认，概不负责！");
			confirmDialog.show();
		} else if (v == ivExpress) {
			// The URI is plain concatenation with no encoding. With no "number" extra, the
			// fallback message text is what gets appended.
			Uri uri = Uri.parse(SettingUtils.getExpress(activity) + orderNumber);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			startActivity(intent);
		} else if (v == tvDialogOk) {
			// The dialog closes before the request starts, so a second OK tap needs a new confirm
			// tap.
			confirmDialog.dismiss();
			confirmReceipt();
		} else if (v == tvDialogCancel) {
			confirmDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_sure_goods_receipt);
		expressName = getIntent().hasExtra("channer") ? getIntent()
				.getStringExtra("channer") : "未获取到快递信息";
		orderNumber = getIntent().hasExtra("number") ? getIntent()
				.getStringExtra("number") : "订单号:未获取到快递信息";
		// With no "expid" extra, an empty expid is still sent and signed.
		expId = getIntent().hasExtra("expid") ? getIntent().getStringExtra(
				"expid") : "";
	}
}
