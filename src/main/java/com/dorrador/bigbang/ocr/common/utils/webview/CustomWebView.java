package com.dorrador.bigbang.ocr.common.utils.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.cache.web.WebPageClient;
import app.cache.web.WebProgressClient;

/**
 * WebView that comes with the app's page and progress clients installed; a page sets their
 * listener to hear of progress, titles, errors and the end of loading.
 */
public class CustomWebView extends WebView {
    public final WebPageClient customWebViewClient;
    public final WebProgressClient customWebChromeClient;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customWebViewClient = new WebPageClient(this, context);
        customWebChromeClient = new WebProgressClient();
        setWebViewClient(customWebViewClient);
        setWebChromeClient(customWebChromeClient);
    }
}
