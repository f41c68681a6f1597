/*
 * Hosts a WebView that loads the "url" extra with JavaScript enabled. The WebViewClient set in
 * initView keeps followed links inside this view and copies each finished page's title into
 * tv_title. Both the on-screen back view and the system back key step back through the page
 * history before closing the screen.
 */
package com.talvonex.hry.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;

/**
 * A web page inside the app: the "url" extra, its title over it, links opening in the same view.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient makes links load in this view instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mQuery.text(R.id.tv_title, view.getTitle());
            }
        });
        mQuery.id(R.id.tv_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the on-screen back gets the same history-first
                // behaviour as the system key.
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when no earlier page remains in this view's history.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
