/*
 * Forwards WebView progress and titles to a WebStateListener, signals load completion once
 * progress passes 95, and turns error-looking titles into error code 1002.
 */
package app.cache.web;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressClient extends WebChromeClient {

    public boolean finishedNotified = false;

    public WebStateListener listener;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        String url = view.getUrl();
        boolean isBlank = TextUtils.equals("about:blank", url);
        if (listener != null) {
            listener.onProgress(newProgress, isBlank);
            // finishedNotified is never reset in this class, so onLoadFinished fires at most once
            // per instance. For example, it fires at 96 but not again at 100.
            if (newProgress > 95 && !finishedNotified) {
                listener.onLoadFinished();
                finishedNotified = true;
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title containing "404" or the Chinese "page cannot be opened" text is reported as
        // error 1002 instead of being passed on as a title.
        if (title.contains("404") || title.contains("网页无法打开")) {
            // 处理标题里面带404或者网页无法打开情况
            if (listener != null) {
                listener.onError(1002);
            }
            return;
        }
        if (listener != null) {
            listener.onTitle(title);
        }
    }
}
