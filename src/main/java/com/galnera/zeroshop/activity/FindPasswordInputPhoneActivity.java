/*
 * First step of password recovery: the user enters a phone number, asks the server for a captcha,
 * and then submits the code. requestCaptcha reads the phone number and GETs getcaptcha with
 * FindPasswordCodeCallback. checkCaptcha GETs checkcaptcha with FindPhoneVerifyCallback, reusing
 * the number saved by requestCaptcha. A resend countdown is kept in canSendCode and
 * countdownSeconds: startCountdown schedules a FindPhoneCountdownTask on a Timer, and
 * stopCountdown cancels it and restores the send button. Text watchers on both inputs and a
 * countdown Handler are built with this activity as their argument.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

/**
 * 找回密码  输入手机号和验证码
 */
public class FindPasswordInputPhoneActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * canSendCode is false from startCountdown until stopCountdown. stopCountdown also puts
	 * countdownSeconds back to 60, so the next countdown starts from the full value.
	 */
	boolean canSendCode = true;
	int countdownSeconds = 60;
	
	EditText phoneInput;
	EditText captchaInput;
	String phoneNumber;
	
	TextView sendCodeButton;
	TextView nextButton;
	
	/**
	 * Created when the activity is constructed and given a reference to it.
	 */
	Handler countdownHandler = new FindPhoneCountdownHandler(this);
	
	private Timer countdownTimer;
	private TimerTask countdownTask;
	
	
	/**
	 * Each call makes a new daemon Timer and task and overwrites the old references, so
	 * stopCountdown can cancel only the most recent pair. The first tick comes after 1000 ms, then
	 * one follows every 1000 ms.
	 */
	final void startCountdown() {
		sendCodeButton.setEnabled(false);
		countdownTask = new FindPhoneCountdownTask(this);
		canSendCode = false;
		countdownTimer = new Timer(true);
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	/**
	 * The null checks matter because onDestroy calls this even when no countdown was ever started.
	 */
	final void stopCountdown() {
		if (countdownTimer != null)
			countdownTimer.cancel();
		if (countdownTask != null)
			countdownTask.cancel();
		canSendCode = true;
		countdownSeconds = 60;
		sendCodeButton.setText("重新发送");
		sendCodeButton.setEnabled(true);
		sendCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green2));
	}
	
	
	/**
	 * 网络请求, 从服务器拿验证码
	 */
	public void requestCaptcha() {
		// Saved in a field so that checkCaptcha verifies against the number the code was sent to,
		// even if the input is edited later.
		phoneNumber = phoneInput.getText().toString();
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		params.put("account", phoneNumber);
		params.put("type", "retrieve");
		application.getFinalHttp().get("http://api.shop.example/1/user/getcaptcha", params,
				new FindPasswordCodeCallback(this, activity));
	}
	
	
	/**
	 * 网络请求, 提交验证码
	 */
	public void checkCaptcha() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// Holds the number from the last requestCaptcha call; before any such call it is still
		// null.
		params.put("account", phoneNumber);
		params.put("captcha", captchaInput.getText().toString());
		application.getFinalHttp().get("http://api.shop.example/1/user/checkcaptcha", params, new FindPhoneVerifyCallback(this, activity));
	}
	
	
	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new FindPhoneTextWatcher(this));
		captchaInput.addTextChangedListener(new FindCodeTextWatcher(this));
	}

	@Override
	public void initView() {
		initTitleBar();
		sendCodeButton = (TextView) findViewById(R.id.verifycode);
		phoneInput = (EditText) findViewById(R.id.phone);
		captchaInput = (EditText) findViewById(R.id.code);
		nextButton = (TextView) findViewById(R.id.next);
	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		} else if (v == sendCodeButton) {
			requestCaptcha();
		} else if (v == nextButton) {
			checkCaptcha();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so that it stops ticking once the activity is gone.
		stopCountdown();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard through the captcha field's window token whenever the screen
		// pauses.
		imm.hideSoftInputFromWindow(captchaInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void initTitleBar() {
		rightTextView = (TextView) findViewById(R.id.tv_title_right);
		subtitleView = (TextView) findViewById(R.id.tv_title_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightTextView.setText("找回密码");
		subtitleView.setText("返回");
		titleView.setVisibility(View.INVISIBLE);
		titleView.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
	}

}
