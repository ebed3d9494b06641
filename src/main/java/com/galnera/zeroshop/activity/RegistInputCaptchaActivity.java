/*
 * Second registration step: it shows the number the SMS code was sent to, runs a resend cooldown,
 * and sends a typed six-character code to the server for checking. The phone number comes in
 * through the "phoneNum" extra in onCreate, and initData shows it and starts the cooldown. The
 * resend button asks for a new code and restarts the cooldown. The next button checks the code's
 * length locally before calling verifyCaptcha. The back link reopens the phone screen with the
 * same number. countdownSeconds, btnResend and countdownHandler are package-private, and the
 * handler and timer task are built with this activity.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxParams;

public class RegistInputCaptchaActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvHeaderText;
    private TextView tvSubtitle;
    private TextView tvStepLabel;

    private TextView tvSentTo;
    private EditText etCaptcha;
    private Button btnNext;
    Button btnResend;

    String phoneNum;
    String captchaCode;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Starts at 60, and stopCountdown sets it back to 60 so the next cooldown begins from the full
     * value.
     */
    int countdownSeconds = 60;

    /**
     * Created when the activity object is built, so it exists before any view lookup or timer
     * start.
     */
    Handler countdownHandler = new CaptchaCountdownHandler(this);


    // 禁用重发按钮，每秒执行一次倒计时任务
    private void startCountdown() {
        // The resend button stays disabled until stopCountdown enables it again.
        btnResend.setEnabled(false);
        countdownTask = new CountdownTask(this);
        // A daemon timer, so its background thread alone does not keep the process alive.
        countdownTimer = new Timer(true);
        // The first run is one second after the call and later runs follow every 1000 ms.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    final void stopCountdown() {
        // Null checks cover a call to stopCountdown before startCountdown has ever run.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }

        countdownSeconds = 60;
        btnResend.setText("重新发送");
        btnResend.setEnabled(true);
        // The label, enabled state and background are all restored so the button looks and acts
        // like a fresh resend button.
        btnResend.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_photo_btn));
    }

    public void initTitleBar() {
        // rightTextView, subtitleView and titleView are inherited fields, so this method must run
        // before onClick compares views with subtitleView.
        rightTextView = (TextView) findViewById(R.id.textview_title_right);
        subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
        titleView = (TextView) findViewById(R.id.textview_title);

        rightTextView.setText("注册");
        subtitleView.setText("返回");
        titleView.setVisibility(View.INVISIBLE);
        // onClick has no branch for titleView, so a click on it does nothing.
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
    }

    public void requestCaptcha() {
        AjaxParams params = new AjaxParams();
        params.put("app", "azerogo");
        params.put("version", "1.0");
        params.put("account", phoneNum);
        // The server reply is handled in CaptchaSendCallback, not in this method.
        application.getFinalHttp().get("https://api.shop.example/1/user/getcaptcha", params,
                new CaptchaSendCallback(this, activity));
    }

    public void verifyCaptcha() {
        AjaxParams params = new AjaxParams();
        params.put("app", "azerogo");
        params.put("version", "1.0");
        params.put("account", phoneNum);
        params.put("captcha", captchaCode);
        // This method only sends the request, and CaptchaVerifyCallback receives the result.
        application.getFinalHttp().get("https://api.shop.example/1/user/checkcaptcha", params,
                new CaptchaVerifyCallback(this, activity));
    }

    @Override
    public void initData() {
        // If no phone number was passed in, string concatenation shows "null" after the label.
        tvSentTo.setText("短信验证码已发送到  " + phoneNum);
        startCountdown();
    }

    @Override
    public void initListener() {
        btnNext.setOnClickListener(this);
        btnResend.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initTitleBar();
        tvHeaderText = (TextView) findViewById(R.id.textview_header_text);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        tvStepLabel = (TextView) findViewById(R.id.tv_step_label);

        tvSentTo = (TextView) findViewById(R.id.tv_sent_to);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        btnNext = (Button) findViewById(R.id.btn_captcha_next);
        btnResend = (Button) findViewById(R.id.btn_resend_captcha);

        tvHeaderText.setTextColor(Color.parseColor("#24B4B4"));
        tvSubtitle.setTextColor(Color.parseColor("#24B4B4"));
    }

    @Override
    public void onClick(View v) {
        if (v == subtitleView) {
            // The number is sent back so the phone screen's initData can fill its input again.
            Intent intent = new Intent(activity, RegistInputPhoneActivity.class);
            intent.putExtra("phoneNum", phoneNum);
            startActivity(intent);
            activity.finish();
        } else if (v == btnResend) {
            // The cooldown restarts right after the request is sent, without waiting for the
            // reply.
            requestCaptcha();
            startCountdown();
        } else if (v == btnNext) {
            captchaCode = etCaptcha.getText().toString();
            // Only the length is checked, so "12345" is rejected and any six characters such as
            // "123456" go to the server.
            if (StringUtils.isEmpty(captchaCode) || captchaCode.length() != 6) {
                ToastUtils.show(activity, "请输入正确的验证码");
            } else {
                verifyCaptcha();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_captcha);

        if (getIntent() != null || getIntent().hasExtra("phoneNum")) {
            // getStringExtra returns null when the extra is absent.
            phoneNum = getIntent().getStringExtra("phoneNum");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here cancels the timer and task, so nothing is scheduled for this
        // screen after it is destroyed.
        stopCountdown();
    }

}
