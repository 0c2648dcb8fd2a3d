/*
 * A web page screen. It creates its own JavaScript-enabled WebView and loads the title and URL it
 * reads from the intent extras.
 */
package com.telmeno.core.adcore.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * SDK的网页: 加载 intent 带来的页面
 */
public class CommonWebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String title = getIntent().getStringExtra(IWebConsts.ParamsKey.TITLE);
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(IWebConsts.ParamsKey.URL);
        // Without a URL the WebView stays blank and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
