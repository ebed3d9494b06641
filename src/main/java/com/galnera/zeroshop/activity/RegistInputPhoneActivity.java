/*
 * First registration step: the user enters a phone number, agrees to the user agreement and asks
 * for a register-type SMS code. A number passed in through the "phoneNum" extra, such as the one
 * sent back from the captcha screen, is filled into the input by initData. Both the agreement link
 * and the login link open the bundled agreement page. What follows the code request depends on
 * SendCaptchaCallback.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import net.tsz.afinal.http.AjaxParams;

public class RegistInputPhoneActivity extends BaseActivity implements View.OnClickListener {

    private Button btnNext;
    private TextView tvAgreement, tvLogin;
    private CheckBox cbAgree;
    private EditText etPhone;
    /**
     * This holds the number from the intent at first, and each next-button click replaces it with
     * the typed text.
     */
    String phoneNum;

    public void initTitleBar() {
        // The title bar fields are inherited, and onClick relies on subtitleView being set here.
        rightTextView = (TextView) findViewById(R.id.textview_title_right);
        subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
        titleView = (TextView) findViewById(R.id.textview_title);

        rightTextView.setText("注册");
        subtitleView.setText("返回");
        titleView.setVisibility(View.INVISIBLE);
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
    }

    public void requestCaptcha() {
        AjaxParams params = new AjaxParams();
        params.put("app", "azerogo");
        params.put("version", "1.0");
        params.put("account", phoneNum);
        // "type" is sent only on this screen; the captcha screen's resend request omits it.
        params.put("type", "register");
        application.getFinalHttp().get("https://api.shop.example/1/user/getcaptcha", params,
                new SendCaptchaCallback(this, activity));
    }

    @Override
    public void initData() {
        // An empty or missing number leaves the input as the layout defines it.
        if(!StringUtils.isEmpty(phoneNum)){
            etPhone.setText(phoneNum);
        }
    }

    @Override
    public void initListener() {
        btnNext.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        // onClick has no branch for the checkbox, so it simply toggles, and its state is read only
        // when next is pressed.
        cbAgree.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initTitleBar();
        btnNext = (Button) findViewById(R.id.btn_next);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        etPhone = (EditText) findViewById(R.id.et_phone_number);
    }

    @Override
    public void onClick(View v) {
        if (v == subtitleView) {
            // Back only closes this screen and starts no other.
            activity.finish();
        } else if (v == tvAgreement || v == tvLogin) {
            // 打开用户协议
            Intent intent = new Intent(activity, WebViewLocationActivity.class);
            // loadType 1 goes with a local asset URL, and the settings screen uses the same
            // pairing for its pages.
            intent.putExtra("loadType", 1);
            intent.putExtra("loadUrl",
                    "file:///android_asset/user_aggrement.html");
            startActivity(intent);
        } else if (v == btnNext) {
            phoneNum = etPhone.getText().toString();
            // The length must be exactly 11, so "1234567890" is rejected and "12345678901" passes,
            // and there is no check for digits.
            if (StringUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
                ToastUtils.show(activity, "请输入正确的手机号码");
            } else {
                // The agreement is checked only after the number passes, so a bad number shows its
                // toast first.
                if (!cbAgree.isChecked()) {
                    ToastUtils.show(activity, "请仔细阅读并同意用户协议");
                } else {
                    requestCaptcha();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_phone);

        if (getIntent() != null || getIntent().hasExtra("phoneNum")) {
            // getStringExtra returns null when the extra is absent, and initData then leaves the
            // input untouched.
            phoneNum = getIntent().getStringExtra("phoneNum");
        }

    }

}
