/*
 * Base for fragment-hosting activities: onCreate caches the activity, application, application
 * context, a loading dialog and the keyboard manager, and once attached to the window the root
 * view is captured and the subclass hooks run. Pausing hides the soft keyboard; unlike the plain
 * activity base there is no analytics reporting.
 */
package com.galnera.zeroshop.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galnera.zeroshop.ZeroShopApplication;
import com.galnera.zeroshop.utils.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity
{

    public BaseFragmentActivity()
    {
        activity = null;
        application = null;
    }

    public abstract void initData();

    public abstract void initListener();

    public abstract void initView();

    public View getRootView()
    {
        return findViewById(android.R.id.content).getRootView();
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        rootView = getRootView();
        // Here listeners are wired before data is loaded, the reverse of BaseActivity's order.
        initView();
        initListener();
        initData();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activity = this;
        application = (ZeroShopApplication)getApplication();
        context = getApplicationContext();
        helper = new LoadingDialog(activity);
        imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    protected void onPause()
    {
        super.onPause();
        // Uses the root view captured on attach, so the window must have been attached before the
        // first pause.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected LoadingDialog helper;
    protected View rootView;
    public Activity activity;
    public ZeroShopApplication application;
    public InputMethodManager imm;
    protected Context context;
}
