/*
 * Settings screen that routes each tap to a back action, logout, two bundled HTML pages, a help
 * screen or an about screen. Logout clears stored user info through UserInfoEntity.clearUserInfo
 * and in-memory info through application.setUserInfo(null), then closes the screen. Both HTML
 * pages open in WebViewLocationActivity with loadType 1 and an asset URL. Every other entry only
 * starts a screen and leaves this one open.
 */
package com.galnera.zeroshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.UserInfoEntity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layoutUserAgreement, layoutHelp, layoutProblems, layoutAbout;
    Button btnLogout;

    public void initTitleBar() {
        // The title bar fields are inherited, and subtitleView must be set before onClick compares
        // against it.
        rightTextView = (TextView) findViewById(R.id.textview_title_right);
        subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
        titleView = (TextView) findViewById(R.id.textview_title);

        rightTextView.setText("设置");
        subtitleView.setText("返回");
        titleView.setVisibility(View.INVISIBLE);
        // onClick has no branch for titleView, so tapping it does nothing.
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        btnLogout.setOnClickListener(this);
        layoutUserAgreement.setOnClickListener(this);
        layoutHelp.setOnClickListener(this);
        layoutProblems.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initTitleBar();

        btnLogout = (Button) findViewById(R.id.btn_logout);
        layoutUserAgreement = (LinearLayout) findViewById(R.id.layout_user_agreement);
        layoutHelp = (LinearLayout) findViewById(R.id.layout_help_whosay);
        layoutProblems = (LinearLayout) findViewById(R.id.layout_some_problems);
        layoutAbout = (LinearLayout) findViewById(R.id.layout_about_us);
    }

    @Override
    public void onClick(View v) {
        if (v == subtitleView) {
            activity.finish();
        } else if (v == btnLogout) {
            // 退出登录：清除本地及内存中的用户信息
            UserInfoEntity.clearUserInfo(activity);
            // Both the stored copy and the application's copy are cleared before the screen
            // closes.
            application.setUserInfo(null);
            activity.finish();
        }else if(v==layoutUserAgreement){
            Intent intent = new Intent(activity, WebViewLocationActivity.class);
            intent.putExtra("loadType", 1);
            // The page comes from the app's assets, so it loads without a network request.
            intent.putExtra("loadUrl","file:///android_asset/user_aggrement.html");
            startActivity(intent);
        }else if(v==layoutHelp){
            // Help and About carry no extras, unlike the two web pages.
            startActivity(new Intent(activity,NewHelpActivity.class));
        }else if(v==layoutProblems){
            Intent intent = new Intent(activity, WebViewLocationActivity.class);
            intent.putExtra("loadType", 1);
            intent.putExtra("loadUrl","file:///android_asset/some_problem.html");
            startActivity(intent);
        }else if(v==layoutAbout){
            startActivity(new Intent(activity,AboutUsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here, and the views are found later in initView.
        setContentView(R.layout.activity_setting);
    }

}
