/*
 * Base for plain activities: onCreate caches the activity, application, application context,
 * keyboard manager and a loading dialog; once the window is attached the root view is captured and
 * subclasses build their UI through initView, initData and initListener, in that order. Resume and
 * pause are reported to the Umeng analytics agent, and pausing also hides the soft keyboard.
 */
package com.galnera.zeroshop.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.utils.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity
{
    public BaseActivity()
    {
        activity = null;
        application = null;
    }

    public abstract void initData();

    public abstract void initListener();

    public abstract void initView();

    public View getRootView()
    {
        // Climbs from the content frame to the top of its view hierarchy.
        return findViewById(android.R.id.content).getRootView();
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        rootView = getRootView();
        // rootView is set just above, before these hooks run and before onPause uses its window
        // token.
        initView();
        initData();
        initListener();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activity = this;
        application = (ZeroShopApplication)getApplication();
        context = getApplicationContext();
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        helper = new LoadingDialog(activity);
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected View rootView;
    public Activity activity;
    public ZeroShopApplication application;
    protected TextView titleView;
    protected TextView subtitleView;
    public TextView rightTextView;
    public InputMethodManager imm;
    protected Context context;
    public LoadingDialog helper;
}
