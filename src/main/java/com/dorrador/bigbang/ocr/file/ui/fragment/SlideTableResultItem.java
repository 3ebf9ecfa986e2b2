/*
 * Shows a scan file's table recognition result in a WebView page loaded from a local template, or
 * an empty view when there is no result. attachView sets up the WebView and exposes this object to
 * page scripts as jsBridge. bindScanFile stores the result JSON in the WebView's tag and loads or
 * reloads the page at zero alpha. When the page finishes, TableWebViewClient reads the tag, hands
 * the data to the page, applies the day or night style and fades the view in. The page reports
 * focus back through notifyOnfocus, and clearWebFocus and getH5Content call into the page's script
 * functions.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import app.common.ui.AppInfo;
import app.file.share.WebViewFadeInTask;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;

import org.json.JSONObject;

public class SlideTableResultItem extends ScanFileItemFragment {

    public WebView webView;
    public View emptyView;
    /**
     * True once the template URL has been loaded into the current WebView. Later binds only
     * reload, and onDestroyView resets this for the next view.
     */
    public boolean templateLoaded = false;
    public boolean h5Focused = false; // H5是否聚焦
    /**
     * Set when the page reports focus; clearWebFocus does nothing unless it is set.
     */
    public boolean focusRequested = false;
    public FocusCallback focusCallback;

    public SlideTableResultItem() {
    }

    public SlideTableResultItem(ScanFile file, int index, ItemListener listener) {
        super(file, index, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_slide_table_result;
    }

    @Override
    public void bindScanFile(ScanFile file, boolean orientationChanged, boolean init) {
        String excelResult = scanFile.excelResult;
        if (TextUtils.isEmpty(excelResult)) {
            emptyView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.setTag(excelResult); //页面加载前，需要在TAG中存储要加载的模板数据
            //首次加载默认模板，不进行文本设置
            if (!templateLoaded) { //模板加载
                webView.loadUrl("file:///android_asset/table_recognition_template.html");
                webView.setAlpha(0f);
                templateLoaded = true;
            } else { //文本设置
                // A reload fires onPageFinished again, and the handler picks up the tag just set,
                // so new data reaches the template that is already loaded.
                webView.reload();
                webView.setAlpha(0f);
            }
        }
    }

    @Override
    public void attachView(View view) {
        webView = view.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);
        webView.setInitialScale(100);
        webView.setWebViewClient(new TableWebViewClient());
        webView.addJavascriptInterface(this, "jsBridge");
        emptyView = view.findViewById(R.id.empty_view);
    }

    public void clearWebFocus() {
        // Acts only after the page has reported focus. The flag is cleared first, so repeated
        // calls do nothing until the next focus report.
        if (!focusRequested) {
            return;
        } else {
            LogUtils.log(Log.DEBUG, "clearFocus");
            focusRequested = false;
        }
        // Asks the page to blur its active element, then hides the soft keyboard using the
        // WebView's window token.
        webView.evaluateJavascript("javascript:blurActive()", null);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager) {
            manager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    public void getH5Content(ValueCallback<String> valueCallback) {
        LogUtils.log(Log.DEBUG, "getH5Content");
        // The HTML arrives later on the callback in the JSON-encoded form that evaluateJavascript
        // returns, so a string comes back quoted and escaped.
        h5Focused = false;
        webView.evaluateJavascript("javascript:getHTML()", valueCallback);
    }

    /**
     * 通知获得焦点了
     */
    @JavascriptInterface
    public void notifyOnfocus() {
        // Runs on the WebView's JavaScript thread, not the UI thread. The cast requires the
        // callback to be a SlideRecognitionResultFragment.
        h5Focused = true;
        focusRequested = true;
        if (null != focusCallback) {
            SlideRecognitionResultFragment focusCallback = (SlideRecognitionResultFragment) this.focusCallback;
            focusCallback.reportEditEvent();
        }
    }

    public interface FocusCallback {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masking uiMode keeps only the night bits, so other flags do not affect the comparison.
        // webView may still be null if the configuration changes before attachView.
        int nightModeFlags = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        AppInfo.updateDarkMode(newConfig);

        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            if (null != webView) {
                webView.evaluateJavascript("javascript:changeNightModeUI()", null);
            }
        } else {
            if (null != webView) {
                webView.evaluateJavascript("javascript:changeNormalModeUI()", null);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed along with the view. templateLoaded is reset so the next view
        // loads the template rather than reloading a page it never loaded.
        webView.removeAllViews();
        webView.destroy();
        templateLoaded = false;
        rootView.removeAllViews();
    }

    public static class TableWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) { //修改内容样式
            super.onPageFinished(view, url);
            // The tag carries the data set by bindScanFile. Anything that is not a String,
            // including no tag at all, skips formatting.
            if (!(view.getTag() instanceof String)) {
                return;
            }
            String text = (String) view.getTag();
            try {
                if (!TextUtils.isEmpty(text)) {
                    // Each two-character backslash-n escape is turned into a br tag before
                    // parsing. For example, the text {"c":"a\nb"} becomes {"c":"a<br>b"}, so the
                    // page receives a line-break tag instead of a newline.
                    text = text.replace("\\n", "<br>");
                    JSONObject textObject = new JSONObject(text);
                    // Concatenation uses the object's toString, which writes it back out as JSON,
                    // so the page function receives an object literal.
                    view.evaluateJavascript("javascript:formatData(" + textObject + ")", null);
                    if (AppInfo.darkMode) {
                        view.evaluateJavascript("javascript:changeNightModeUI()", null);
                    } else {
                        view.evaluateJavascript("javascript:changeNormalModeUI()", null);
                    }
                    // The view fades in only if bindScanFile left it transparent, 150 ms after
                    // this point. Any exception, such as text that is not a JSON object, ends the
                    // handler with the view left as it was.
                    if (view.getAlpha() != 1f) {
                        view.postDelayed(new WebViewFadeInTask(view), 150L);
                    }
                }
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view != null) {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
