/*
 * Activity that loads the address from the "urls" intent extra into a WebView, under a header with
 * an empty title.
 */
package com.ixlaza.data.module.h5;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;

/**
 * 网页：显示 "urls" 给出的页面。
 */
public class Hfive extends MyAc {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hfive);
        initHeadView("", View.VISIBLE);
        WebView webView = (WebView) findViewById(R.id.hfive_web);
        // Setting a plain WebViewClient makes followed links load inside this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("urls"));
    }
}
