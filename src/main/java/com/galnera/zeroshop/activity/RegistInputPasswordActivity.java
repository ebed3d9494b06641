/*
 * Final registration step: it reads two password fields, checks them locally and POSTs the
 * registration along with device details. phoneNum and captchaCode come from the "phoneNum" and
 * "captcalNum" extras. The captcha code is not part of the register request and is only passed
 * back when the user returns to the captcha screen. The screen makes no decision after the
 * request, because RegisterResultCallback handles the reply.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.Md5Utils;
import com.galnera.zeroshop.utils.RsaUtils;
import com.galnera.zeroshop.utils.ScreenUtils;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxParams;

public class RegistInputPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvHeaderText;
    private TextView tvSubtitle;
    private TextView tvStepLabel;

    private Button btnRegister;
    private EditText etPassword, etConfirmPassword;

    /**
     * Both values stay null when the starting intent lacks the matching extras.
     */
    private String phoneNum, captchaCode;

    public void initTitleBar() {
        // The title bar fields are inherited, and subtitleView must be set before onClick compares
        // against it.
        rightTextView = (TextView) findViewById(R.id.textview_title_right);
        subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
        titleView = (TextView) findViewById(R.id.textview_title);

        rightTextView.setText("注册");
        subtitleView.setText("返回");
        titleView.setVisibility(View.INVISIBLE);
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
    }

    // 提交注册信息，密码经两次处理后上传，并附带设备信息
    public void register(String password, String confirmPassword) {
        AjaxParams params = new AjaxParams();
        params.put("app", "azerogo");
        params.put("version", "1.0");
        // The app, version and account values match those sent by the phone and captcha screens
        // for the same user.
        params.put("account", phoneNum);
        // Each password goes through Md5Utils.md5 first, then RsaUtils.encrypt. Only that result
        // is sent, never the typed text.
        params.put("password1", RsaUtils.encrypt(Md5Utils.md5(password)));
        params.put("password2", RsaUtils.encrypt(Md5Utils.md5(confirmPassword)));
        params.put("os", "android");
        // Appending "" turns the value into a string, so a null becomes the text "null".
        params.put("osversion", ScreenUtils.getOsVersion() + "");
        params.put("imei", ScreenUtils.getImei(activity) + "");
        // ssid and bssid are fixed strings here and are not read from the device.
        params.put("ssid", "1");
        params.put("bssid", "2");
        params.put("mac", ScreenUtils.getMacAddress(activity));
        // The root check result is sent as the text "true" or "false".
        params.put("isbreakout", ScreenUtils.isRooted() + "");
        // Registration uses POST, while both captcha calls use GET.
        application.getFinalHttp()
                .post("https://api.shop.example/1/user/register", params,
                        new RegisterResultCallback(this, activity));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initTitleBar();
        tvHeaderText = (TextView) findViewById(R.id.textview_header_text);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        tvStepLabel = (TextView) findViewById(R.id.tv_step_label);
        btnRegister = (Button) findViewById(R.id.btn_register);
        etPassword = (EditText) findViewById(R.id.et_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_password_confirm);

        tvHeaderText.setTextColor(Color.parseColor("#24B4B4"));
        tvSubtitle.setTextColor(Color.parseColor("#24B4B4"));
        // Unlike the captcha screen, the step label is also recolored here.
        tvStepLabel.setTextColor(Color.parseColor("#24B4B4"));
    }

    @Override
    public void onClick(View v) {
        if (v == subtitleView) {
            Intent intent = new Intent(activity, RegistInputCaptchaActivity.class);
            intent.putExtra("phoneNum", phoneNum);
            // The "captcalNum" key must match the key read in this class's onCreate.
            intent.putExtra("captcalNum", captchaCode);
            startActivity(intent);
            activity.finish();
        } else if (v == btnRegister) {
            String password = etPassword.getText().toString();
            String confirmPassword = etConfirmPassword.getText().toString();
            // The checks run in order: empty password, then empty confirmation, then a mismatch,
            // and only one toast shows. For example, "abc" and "abd" both pass the empty checks
            // and stop at the mismatch.
            if (StringUtils.isEmpty(password)) {
                ToastUtils.show(activity, "请输入密码");
            } else if (StringUtils.isEmpty(confirmPassword)) {
                ToastUtils.show(activity, "请输入确认密码");
            } else if (!password.equals(confirmPassword)) {
                ToastUtils.show(activity, "两次输入密码不一致");
            } else {
                // The two arguments are equal at this point, yet each is hashed and encrypted
                // separately.
                register(password, confirmPassword);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_password);

        if (getIntent() != null || getIntent().hasExtra("phoneNum")) {
            phoneNum = getIntent().getStringExtra("phoneNum");
        }

        if (getIntent() != null || getIntent().hasExtra("captcalNum")) {
            captchaCode = getIntent().getStringExtra("captcalNum");
        }
    }

}
