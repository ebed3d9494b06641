/*
 * Reports page loading for WebViewOnlineActivity. Progress updates move the host's progress bar,
 * which is hidden at 100, and each received page title is written to rightTextView.
 */
package com.galnera.zeroshop.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebOnlineChromeClient extends WebChromeClient {
    final WebViewOnlineActivity activity;

    WebOnlineChromeClient(WebViewOnlineActivity host) {
        activity = host;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            // 网页加载完成
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // 加载中
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Each new title replaces the previous text.
        activity.rightTextView.setText(title);
    }
}
