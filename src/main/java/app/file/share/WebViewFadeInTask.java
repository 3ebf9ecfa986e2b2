/*
 * Runnable that makes the given WebView fully opaque by setting its alpha to 1.
 */
package app.file.share;

import android.webkit.WebView;

// 将 WebView 设为完全不透明
public final class WebViewFadeInTask implements Runnable {
    public final WebView webView;

    public WebViewFadeInTask(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        webView.setAlpha(1.0f);
    }
}
