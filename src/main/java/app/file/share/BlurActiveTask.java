/*
 * Runnable that calls the page's blurActive() script in the given item's WebView, passing no
 * result callback, so any returned value is dropped.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.TableRecognitionItem;

// 通过 JS 让 WebView 中的活动元素失去焦点
public final class BlurActiveTask implements Runnable {
    public final TableRecognitionItem item;

    public BlurActiveTask(TableRecognitionItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        item.mWebView.evaluateJavascript("javascript:blurActive()", null);
    }
}
