/*
 * Starts a top-up. The entered amount and the selected channel are posted with the user id to the
 * charge endpoint, and startPayment turns a successful reply into a WebViewOnlineActivity showing
 * the payment page.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 充值: sends an amount and a channel for an order and opens the payment page the reply names.
 */
public class ChargeMoneyActivity extends BaseActivity implements View.OnClickListener {
	private EditText amountEdit;
	private RadioButton wechatRadio;
	private Button chargeButton;

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		this.rightTextView.setText("充值");
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	public void chargeMoney(String amount, String channel) {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// getUserInfo must return a user, so charging needs a logged-in session.
		params.put("uid", application.getUserInfo().id + "");
		// The amount goes out as the trimmed text from the field with no number format checked, so
		// "10.5" and "abc" are both sent as typed.
		params.put("amount", amount);
		params.put("channel", channel);
		this.application.getFinalHttp().post("http://api.shop.example/1/payment/charge", params,
				new ChargeMoneyCallback(this, activity));
	}

	/**
	 * Reads the order reply: code 200 opens data.url in WebViewOnlineActivity, any other code shows
	 * the server's detail text. Nothing here marks the order paid.
	 */
	public void startPayment(String response) {
		try {
			JSONObject object = new JSONObject(response);
			if (200 == object.optInt("code")) {
				Intent intent = new Intent(activity, WebViewOnlineActivity.class);
				// If data is missing, the resulting exception is caught below and only printed, so
				// no page opens and no toast appears.
				intent.putExtra("loadUrl", object.optJSONObject("data").optString("url"));
				startActivity(intent);
			} else {
				ToastUtils.show(activity, object.optString("detail"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		// The back control is wired in initTitleBar, so only the charge button is added here.
		chargeButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		amountEdit = (EditText) findViewById(R.id.edit_amount);
		wechatRadio = (RadioButton) findViewById(R.id.radio_wechat);
		chargeButton = (Button) findViewById(R.id.btn_charge);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		} else if (view == chargeButton) {
			String amount = amountEdit.getText().toString().trim();
			// An empty amount is refused before any request. Otherwise a checked wechat radio
			// sends channel "wx", and every other state, including no selection, sends "alipay".
			if (StringUtils.isEmpty(amount)) {
				ToastUtils.show(activity, "请输入充值金额");
			} else if (wechatRadio.isChecked()) {
				chargeMoney(amount, "wx");
			} else {
				chargeMoney(amount, "alipay");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_money);
	}
}
