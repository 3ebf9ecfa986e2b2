/*
 * Tracks page loads in a WebView and turns load, HTTP and SSL failures into numeric codes for a
 * WebStateListener. onPageStarted and onPageFinished toggle pageLoading, and onPageStarted uses
 * that flag to maintain urlHistory and lastUrl. After each finished page, a script wires image
 * clicks to a JavaScript interface named imagelistener. A redirect loop triggers a throttled
 * reload instead of an error report.
 */
package app.cache.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Stack;

public class WebPageClient extends WebViewClient {

    public WebStateListener listener;

    /**
     * True from onPageStarted until the next onPageFinished. A start that arrives while it is
     * still true is treated as replacing the unfinished page.
     */
    public boolean pageLoading = false;
    public String lastUrl;
    public WebView webView;
    public final Stack<String> urlHistory = new Stack<>();

    public WebPageClient(WebView webView, Context context) {
        this.webView = webView;
    }

    public long lastReloadTime = 0;

    /**
     * Reloads at most once per 3000 ms. With lastReloadTime 10000, a call at 12500 is ignored,
     * while a call at 13001 reloads and moves the window start to 13001.
     */
    public final void reloadPage(WebView view) {
        long now = System.currentTimeMillis();
        if (now - lastReloadTime > 3000) {
            lastReloadTime = now;
            view.reload();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (pageLoading) {
            pageLoading = false;
        }
        super.onPageFinished(view, url);
        // Image auto-loading is switched back on after every finished page, whatever it was set to
        // during loading.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }

        // 为页面图片注入点击事件，回调 window.imagelistener.openImage
        String img = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var array=new Array(); " +
                "for(var j=0;j<objs.length;j++){" +
                "    array[j]=objs[j].src;" +
                " }" + "for(var i=0;i<objs.length;i++) " +
                " {    objs[i].onclick=function() " +
                "     {          window.imagelistener.openImage(this.src,array);" +
                "      }  }})()";
        // The script collects the src of every img present at this moment, and each click passes
        // its own src plus that whole array to openImage. Images added later get no handler until
        // the next finished load.
        webView.loadUrl(img);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Example: urlHistory is [a, b] and pageLoading is still true. Starting c pops b into
        // lastUrl; the new top a differs from c, so b is pushed back and lastUrl cleared. Starting
        // a instead leaves the stack as [a] with b held in lastUrl.
        super.onPageStarted(view, url, favicon);
        if (pageLoading) {
            if (urlHistory.size() > 0) {
                lastUrl = urlHistory.pop();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            String lastPageUrl = urlHistory.size() > 0 ? urlHistory.peek() : null;
            if (!url.equals(lastPageUrl)) {
                if (!TextUtils.isEmpty(lastUrl)) {
                    urlHistory.push(lastUrl);
                    lastUrl = null;
                }
            }
        }
        pageLoading = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // On API 23 and later the request-based overload reports errors, so this callback reports
        // only on older versions. Timeout maps to 1005, connect and host-lookup failures to 1001,
        // anything else to 1003.
        if (listener != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (errorCode == ERROR_TIMEOUT) {
                listener.onError(1005);
            } else if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP) {
                listener.onError(1001);
            } else {
                listener.onError(1003);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Errors are not filtered by frame, so a failed subresource also reports. 404 maps to
        // 1002, 500 to 1006, and any other status to 1003.
        int statusCode = errorResponse.getStatusCode();
        String errorMsg = errorResponse.getReasonPhrase();
        if (statusCode == 404) {
            if (listener != null) {
                listener.onError(1002);
            }
        } else if (statusCode == 500) {
            if (listener != null) {
                listener.onError(1006);
            }
        } else {
            if (listener != null) {
                listener.onError(1003);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error reports 1004 once, and the load is cancelled rather than allowed to
        // proceed.
        super.onReceivedSslError(view, handler, error);
        String url = "";
        if (error != null) {
            url = error.getUrl();
            if (listener != null) {
                listener.onError(1004);
            }
        }
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        String errorMsg = error.getDescription().toString();
        // A redirect loop goes to reloadPage and is reported to nobody. Within 3 seconds of the
        // previous reload, nothing happens at all.
        if (error.getErrorCode() == ERROR_REDIRECT_LOOP) {
            // 重定向循环时重新加载页面，3 秒内最多一次
            reloadPage(view);
            return;
        }

        int errorCode = error.getErrorCode();
        String errorDescription = error.getDescription().toString();
        boolean isForMainFrame = request.isForMainFrame();
        boolean isRedirect = request.isRedirect();

        // Here only timeout (1005) and connect (1001) are singled out, so a host-lookup failure
        // falls into 1003.
        if (listener != null) {
            if (errorCode == ERROR_TIMEOUT) {
                listener.onError(1005);
            } else if (errorCode == ERROR_CONNECT) {
                listener.onError(1001);
            } else {
                listener.onError(1003);
            }
        }
    }
}
