/*
 * Click handler for the corner icon of a scan file row. Through the adapter's click listener,
 * which must be a ScanFileListActivity, it logs the click and opens the recognition result edit
 * page for that position and icon type. It then reports a tap event whose name depends on the icon
 * type and on the current page source.
 */
package app.file.ui.adapter.listener;

import android.util.Log;
import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFileListAdapter;

import app.common.ui.DensityUtils;
import app.fileops.VCodeTracker;

public final class ScanFileCornerIconClickListener implements View.OnClickListener {
    public final ScanFileListAdapter adapter;
    public final int position;
    public final String type;

    public ScanFileCornerIconClickListener(ScanFileListAdapter scanFileListAdapter, int position, String type) {
        this.adapter = scanFileListAdapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        String eventName;
        ScanFileListAdapter listAdapter = this.adapter;
        int position = this.position;
        String type = this.type;
        ScanFileListAdapter.ItemClickListener itemClickListener = listAdapter.clickListener;
        if (itemClickListener != null) {
            // The cast assumes the registered listener is a ScanFileListActivity; any other
            // implementation throws ClassCastException.
            ScanFileListActivity activity = (ScanFileListActivity) itemClickListener;
            LogUtils.logTagged(Log.INFO, activity.tag, "onConnerIconClick:" + position + ", type " + type);
            // The page is opened before the event is reported, and the type string is passed
            // through to it unchanged.
            activity.openPageForResult(position, "recognition_result_edit_activity", type, true);
            // "recognize" selects the text-icon event names; any other type, including null,
            // selects the table-icon names.
            if ("recognize".equals(type)) {
                // A page source of "1" maps to the fscan name and "2" to the farch name; anything
                // else falls back to scanres. For example, type "table" with source "2" reports
                // page_farch_fview_tableicon.
                String pageSource = DensityUtils.getPageSource();
                if ("1".equals(pageSource)) {
                    eventName = "page_fscan_fview_texticon";
                } else if ("2".equals(pageSource)) {
                    eventName = "page_farch_fview_texticon";
                } else {
                    eventName = "page_scanres_texticon";
                }
            } else {
                String pageSource = DensityUtils.getPageSource();
                if ("1".equals(pageSource)) {
                    eventName = "page_fscan_fview_tableicon";
                } else if ("2".equals(pageSource)) {
                    eventName = "page_farch_fview_tableicon";
                } else {
                    eventName = "page_scanres_tableicon";
                }
            }
            VCodeTracker.INSTANCE.reportTapSubMode(eventName);
        }
    }
}
