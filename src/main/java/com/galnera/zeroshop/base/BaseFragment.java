/*
 * Base for support fragments: onCreate caches the host activity, its application and the
 * application context, and onCreateView runs the subclass hooks initView, initData and
 * initListener before returning rootView.
 */
package com.galnera.zeroshop.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.zeroshop.ZeroShopApplication;

public abstract class BaseFragment extends Fragment
{
    public BaseFragment()
    {
        activity = null;
        application = null;
    }

    public abstract void initData();

    public abstract void initListener();

    public abstract void initView();

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activity = getActivity();
        application = (ZeroShopApplication)activity.getApplication();
        context = activity.getApplicationContext();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView must already be set when this runs; if it still has a parent from an earlier
        // creation, that parent drops all its children so the view can be attached again.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent != null)
            parent.removeAllViewsInLayout();
        initView();
        initData();
        initListener();
        return rootView;
    }

    protected View rootView;
    public Activity activity;
    public ZeroShopApplication application;
    protected Context context;
    protected TextView titleView;
    protected TextView rightTextView;
    protected TextView leftTextView;
}
