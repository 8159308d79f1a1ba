/*
 * Shows a WebView as the whole screen, with JavaScript on and a plain WebViewClient so navigation
 * stays inside it. It loads the address from the intent extra whose key StringDecoder supplies,
 * and loads nothing when that extra is absent.
 */
package com.chat.base.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Shows the web page whose address its callers put in the intent's (hidden-named) extra.
 */
public class WKWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (url != null) webView.loadUrl(url);
    }
}
