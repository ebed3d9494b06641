/*
 * Shows a page in a WebView with a progress bar: initData loads the "loadUrl" extra only when the
 * "loadType" extra is 1, and with any other or missing value (read as 0) nothing is loaded.
 * progressBar is package-visible, where WebLocationChromeClient, given this activity, can reach
 * it. The subtitle text finishes the screen.
 */
package com.galnera.zeroshop.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.base.BaseActivity;

/**
 * 本地网页: "loadType" 1 loads the "loadUrl" extra, a file:///android_asset page;
 * WebLocationChromeClient drives the progress bar and the title.
 */
public class WebViewLocationActivity extends BaseActivity implements View.OnClickListener {

	ProgressBar progressBar;
	private WebView webView;

	public void initTitleBar() {
		rightTextView = (TextView) findViewById(R.id.textview_title_right);
		subtitleView = (TextView) findViewById(R.id.textview_title_subtitle);
		titleView = (TextView) findViewById(R.id.textview_title);

		subtitleView.setText("返回");
		titleView.setVisibility(View.INVISIBLE);
		subtitleView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// A plain WebViewClient keeps link loads inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebLocationChromeClient(this));
		// Unlike WebViewOnlineActivity, JavaScript is left at the WebView default, which is off.
		if (getIntent().getIntExtra("loadType", 0) == 1) {
			webView.loadUrl(getIntent().getStringExtra("loadUrl"));
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		initTitleBar();
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview_location);
	}

	@Override
	public void onClick(View v) {
		if (v == subtitleView) {
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_location);
	}
}
