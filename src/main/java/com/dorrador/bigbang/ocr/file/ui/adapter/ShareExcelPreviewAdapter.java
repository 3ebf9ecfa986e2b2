/*
 * Previews the table recognition result of each scan file as a page in a WebView. Each row loads a
 * bundled HTML template from the assets. The file's excelResult JSON is placed on the WebView as
 * its tag, and PreviewWebViewClient sends that JSON to the page's formatData function once loading
 * finishes. Because of this, the tag must be set before every load or reload. loadedFlags records
 * which positions have already loaded the template, so later binds reload instead of loading
 * again.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;

import java.util.List;

import org.json.JSONObject;

/**
 * excel预览页适配器
 */
public class ShareExcelPreviewAdapter extends RecyclerView.Adapter {

    public List<ScanFile> scanFiles;
    /**
     * These flags are keyed by adapter position and are never cleared, so they do not follow items
     * if the list is reordered.
     */
    public SparseBooleanArray loadedFlags;

    public ShareExcelPreviewAdapter(List<ScanFile> scanFiles) {
        this.scanFiles = scanFiles;
        this.loadedFlags = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return scanFiles == null ? 0 : scanFiles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This delegates to the overload below, which has one layout for every view type.
        return createViewHolder(parent);
    }

    @NonNull
    public PreviewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new PreviewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_share_excel_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewHolder previewHolder = (PreviewHolder) holder;
        String jsonData = scanFiles.get(position).excelResult;
        // A file with no JSON result hides its WebView. The tag and flags are left unchanged.
        if (TextUtils.isEmpty(jsonData)) {
            previewHolder.webView.setVisibility(View.GONE);
            return;
        }

        previewHolder.webView.setVisibility(View.VISIBLE);
        // The JSON travels on the tag because the WebViewClient reads it from there in
        // onPageFinished.
        previewHolder.webView.setTag(jsonData);
        // The first bind at a position, or a WebView that has not loaded the template yet, loads
        // the template. Later binds reload it, which fires onPageFinished again with the new tag.
        if (!loadedFlags.get(position) || previewHolder.webView.getUrl() == null) {
            previewHolder.webView.loadUrl("file:///android_asset/share_preview_table_recognition_template.html");
            loadedFlags.put(position, true);
        } else {
            previewHolder.webView.reload();
        }
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {

        public WebView webView;

        public PreviewHolder(@NonNull View itemView) {
            super(itemView);

            webView = itemView.findViewById(R.id.web_view);
            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on for the evaluateJavascript call in onPageFinished to run
            // formatData. The zoom and viewport settings start the table at its natural scale and
            // allow pinch zoom without the on-screen buttons.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setTextZoom(100);
            webView.setInitialScale(100);

            webView.setWebViewClient(new PreviewWebViewClient());
            // The holder itself is registered with page scripts under the name "jsBridge".
            webView.addJavascriptInterface(this, "jsBridge");
        }
    }

    public static class PreviewWebViewClient extends WebViewClient {

        /**
         * Navigations are loaded into the same WebView, and returning true stops the default
         * handling.
         */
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
            // A WebView that has no String tag finishes loading without any data being sent.
            if (!(view.getTag() instanceof String)) {
                return;
            }

            String jsonData = (String) view.getTag();
            try {
                if (TextUtils.isEmpty(jsonData)) {
                    return;
                }

                // Each two-character sequence of backslash and n in the raw JSON text becomes
                // "<br>" before parsing. For example, the value a\nb becomes a<br>b, so line
                // breaks show in the HTML.
                jsonData = jsonData.replace("\\n", "<br>");
                JSONObject data = new JSONObject(jsonData);
                // The parsed object's string form is placed directly in the script as the argument
                // of formatData. A parse error is caught with nothing done, so the template stays
                // without data.
                view.evaluateJavascript("javascript:formatData(" + data + ")", null);
            } catch (Exception e) {
            }
        }
    }
}
