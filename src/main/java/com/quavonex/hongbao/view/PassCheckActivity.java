/*
 * Start-up screen. It shows a bundled local HTML page in a JavaScript-enabled WebView that it
 * builds itself, with a JsBridge object exposed to the page; enterGame moves on to the game
 * screen.
 */
package com.quavonex.hongbao.view;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavonex.hongbao.AppActivity;

/**
 * 启动页: 网页通过 JsBridge 登录、看协议、进入游戏
 */
public class PassCheckActivity extends AppCompatActivity {

    public static PassCheckActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadUrl so the page's scripts can find JsBridge from their
        // first run.
        webView.addJavascriptInterface(new JsBridge(), "JsBridge");
        setContentView(webView);
        webView.loadUrl("file:///android_asset/pass_check.html");
    }

    public void enterGame() {
        // Starts AppActivity without finishing this screen, so pressing back returns here.
        startActivity(new Intent(this, AppActivity.class));
    }
}
