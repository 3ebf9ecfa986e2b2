package com.dorrador.bigbang.ocr.common.utils.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.cache.web.WebPageClient;
import app.cache.web.WebProgressClient;

/**
 * The in-app web page view: its chrome client reports progress and titles, its view client page
 * errors, both to the listener a page sets on them.
 */
public class CustomWebView extends WebView {
    public final WebProgressClient customWebChromeClient;
    public final WebPageClient customWebViewClient;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customWebChromeClient = new WebProgressClient();
        customWebViewClient = new WebPageClient(this, context);
        setWebChromeClient(customWebChromeClient);
        setWebViewClient(customWebViewClient);
    }
}
