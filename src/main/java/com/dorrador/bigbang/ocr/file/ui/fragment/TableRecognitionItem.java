/*
 * Shows one scanned page's table recognition result in a WebView, beside a picture panel that a
 * divider drag resizes. bindScanFile puts the result string on the WebView tag and loads or
 * reloads an asset HTML template. When the page finishes, PageLoadWebViewClient reads that tag and
 * passes the JSON to the template's formatData script. attachView has to run first, because it
 * finds the views, and the check area's first layout fixes the heights that changeLayout moves
 * between. Focus reports come back from the page through jsBridge.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;
import app.file.share.BlurActiveTask;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.views.DividerLineView;

import org.json.JSONObject;

/**
 * @Description 表格识别内容 item
 */
public class TableRecognitionItem extends ScanFileItemFragment implements DividerLineView.OnDividerViewMOveListener {

    /**
     * Lower bound for a dragged panel height. The height starts from the panel's first laid-out
     * height.
     */
    public static final int MIN_PANEL_HEIGHT = DensityUtils.dp2px(30.0F);
    /**
     * Kept free below the panel: the maximum panel height is the check area's first laid-out
     * height minus this value.
     */
    public static final int CHECK_AREA_OFFSET = DensityUtils.dp2px(92.0F);

    /**
     * Loaded once per view; its script must define the formatData function that onPageFinished
     * calls.
     */
    private final static String TEMP_FILE = "file:///android_asset/table_recognition_template.html";

    // 告知内容获得焦点
    public ContentFocusListener mFocusListener;
    public DividerLineView mDividerLine;
    public ViewGroup mNestedScrollView;
    public ViewGroup mCheckArea;
    public ImageView mOriginalPic;

    /**
     * Both heights stay 0 until the check area's first layout; after that mCurrentPanelHeight
     * holds the last height a drag applied.
     */
    public int mMaxPanelHeight;
    public int mCurrentPanelHeight = 0;
    public WebView mWebView;
    public View mEmptyView;

    @Override
    public int getLayoutId() {
        return R.layout.item_table_recognition;
    }

    /**
     * A null or empty excelResult shows the empty view. Otherwise the result waits on the WebView
     * tag, since the page can only take it after loading. The first bind loads the template and
     * later binds reload it, so onPageFinished runs again and reads the new tag.
     */
    @Override
    public void bindScanFile(ScanFile scanFile, boolean needIndex, boolean keepOrder) {
        String excelResult = scanFile.excelResult;
        if (TextUtils.isEmpty(excelResult)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.setTag(excelResult);
            if (!templateLoaded) {
                mWebView.loadUrl(TEMP_FILE);
                templateLoaded = true;
            } else {
                mWebView.reload();
            }
        }
    }

    public boolean templateLoaded = false;

    @Override
    public void attachView(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);            // 支持js
        settings.setUseWideViewPort(true);              // 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);         // 缩放至屏幕的大小
        settings.setTextZoom(100);                      // 设置文本缩放的百分比
        settings.setSupportZoom(true);                   // 支持缩放
        settings.setBuiltInZoomControls(true);          // 启用内置缩放装置
        settings.setDisplayZoomControls(false);         // 禁用屏幕缩放控件
        mWebView.setInitialScale(100);
        mWebView.setWebViewClient(new PageLoadWebViewClient());
        mWebView.addJavascriptInterface(this, "jsBridge");

        mEmptyView = rootView.findViewById(R.id.empty_view);
        mDividerLine = (DividerLineView) rootView.findViewById(R.id.divider_line);
        mDividerLine.setOnDividerViewMOveListener(this);
        mNestedScrollView = (ViewGroup) rootView.findViewById(R.id.nested_scrollView_pic);
        mCheckArea = (ViewGroup) rootView.findViewById(R.id.check_area);
        mCheckArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the bound and the starting height are taken from the first
                // layout only.
                mCheckArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mMaxPanelHeight = mCheckArea.getHeight() - CHECK_AREA_OFFSET;
                mCurrentPanelHeight = mNestedScrollView.getHeight();
            }
        });
        mOriginalPic = (ImageView) rootView.findViewById(R.id.original_pic);
        contentPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    /**
     * A move that lands outside MIN_PANEL_HEIGHT to mMaxPanelHeight is dropped whole, not clamped.
     * At 300 px with a maximum of 600, dy 20 gives 320 and is applied, while dy 310 gives 610 and
     * the panel stays at 300.
     */
    @Override
    public void changeLayout(float dy) {
        int targetHeight = mCurrentPanelHeight + (int) dy;
        if (targetHeight >= MIN_PANEL_HEIGHT && targetHeight <= mMaxPanelHeight) {
            mCurrentPanelHeight = targetHeight;
            ViewGroup.LayoutParams params = mNestedScrollView.getLayoutParams();
            params.height = mCurrentPanelHeight;
            mNestedScrollView.setLayoutParams(params);
        }
    }

    public int contentPadding;

    /**
     * Js回调：是否获取到焦点
     */
    @JavascriptInterface
    public void notifyOnfocus() {
        // Runs on a WebView script thread, not the UI thread. Only the item whose position equals
        // the listener's focus index takes the focus; any other item posts a BlurActiveTask for
        // itself.
        if (position == mFocusListener.getFocusIndex()) {
            LogUtils.logTagged(Log.DEBUG, "ScanFileItemFragment", "notify Onfocus, content and focus change");
            // Posted through the WebView so the callback and the keyboard run on the UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mFocusListener.onItemFocused();

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(mWebView, 0);
                    }
                }
            });
        } else {
            LogUtils.logTagged(Log.DEBUG, "ScanFileItemFragment", "notify Onfocus, clear");
            mWebView.post(new BlurActiveTask(this));
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reads the context field kept by the base class, not the parameter; the host must
        // implement ContentFocusListener or this cast throws ClassCastException.
        mFocusListener = (ContentFocusListener) this.context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A destroyed WebView can't load again, so templateLoaded is cleared and the next view
        // loads the template from scratch.
        mWebView.removeAllViews();
        mWebView.destroy();
        templateLoaded = false;
        rootView.removeAllViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static class PageLoadWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view != null) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The tag set in bindScanFile; a missing tag, a non-String tag or an empty string
            // leaves the page without data.
            Object tag = view.getTag();
            if (!(tag instanceof String)) {
                return;
            }
            String tableContentStr = (String) tag;
            try {
                if (TextUtils.isEmpty(tableContentStr)) {
                    return;
                }
                // Turns the two-character sequence backslash n, as a line break appears escaped
                // inside the JSON text, into an HTML line break so that breaks in cells render. A
                // string that then fails to parse as JSON is caught, and nothing is drawn.
                String newValue = tableContentStr.replace("\\n", "<" + "br" + ">");
                JSONObject jsonObject = new JSONObject(newValue);
                String formatIndent = jsonObject.toString();
                view.evaluateJavascript("javascript:formatData(" + formatIndent + ")", null);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Implemented by the host context; getFocusIndex is compared with the item's position, and
     * onItemFocused runs on the UI thread.
     */
    public interface ContentFocusListener {
        void onItemFocused();

        /**
         * 获得当前点击的Item对应的position
         *
         * @return int
         */
        int getFocusIndex();
    }
}
