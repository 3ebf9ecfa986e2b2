/*
 * Writes a one-based page counter such as "3/5" into the A4 scan edit screen's index TextView. The
 * index and total are captured at construction, so the runnable can be posted and run later.
 */
package app.file.ui.listeners;

import android.widget.TextView;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;

/**
 * 功    能：A4ScanEditActivity 更新页码指示器的任务。
 */
public final class PageIndexUpdater implements Runnable {
    public final A4ScanEditActivity activity;
    public final int index;
    public final int total;

    public PageIndexUpdater(A4ScanEditActivity activity, int index, int total) {
        this.activity = activity;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        A4ScanEditActivity activity = this.activity;
        int index = this.index;
        int total = this.total;
        TextView textView = activity.mTvIndex;
        final StringBuilder sb = new StringBuilder();
        // The index is zero-based, so index 2 with total 5 shows "3/5".
        sb.append(index + 1);
        sb.append("/");
        sb.append(total);
        final String string = sb.toString();
        // When mTvIndex is null the text is built but not written.
        if(textView != null) {
            textView.setText(string);
        }
    }
}
