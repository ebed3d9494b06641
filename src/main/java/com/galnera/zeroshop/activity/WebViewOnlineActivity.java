/*
 * Shows the web page named by the "loadUrl" extra in a WebView with JavaScript on;
 * WebOnlineChromeClient is handed this activity and can reach the package-visible progressBar.
 * initView must run before initData, which uses the webView that initView looks up. The subtitle
 * text finishes the screen.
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
 * 网页: loads the "loadUrl" extra; WebOnlineChromeClient drives the progress bar and the title.
 */
public class WebViewOnlineActivity extends BaseActivity implements View.OnClickListener {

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
		// JavaScript is switched on before loadUrl, so the first page loaded already runs its
		// scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebOnlineChromeClient(this));
		// getStringExtra gives null when no "loadUrl" extra was put in the intent.
		webView.loadUrl(getIntent().getStringExtra("loadUrl"));
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		initTitleBar();
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview_online);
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
		setContentView(R.layout.activity_webview_online);
	}
}
