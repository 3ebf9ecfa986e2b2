/*
 * Scale listener for one page of the feature-delete picture pager that reports an "enlarge" tap
 * event the first time a page's file is zoomed in. The adapter's selectionMap records which file
 * ids were already reported. The adapter's pathMap holds the event extras and is reused across
 * calls.
 */
package app.file.ui.adapter.listener;

import android.util.ArrayMap;

import app.common.photoview.ScaleChangeListener;
import app.fileops.VCodeTracker;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.FeatureDelPicPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class ZoomEnlargeListener implements ScaleChangeListener {
    public final FeatureDelPicPagerAdapter adapter;

    public final int position;

    public ZoomEnlargeListener(FeatureDelPicPagerAdapter featureDelPicPagerAdapter, int position) {
        this.adapter = featureDelPicPagerAdapter;
        this.position = position;
    }

    @Override
    public final void onScale(float scaleFactor, float focusX, float focusY) {
        FeatureDelPicPagerAdapter pagerAdapter = this.adapter;
        int position = this.position;
        // The lookup is given null as its fallback, and the null check below ends the method
        // without reporting when there is no page item.
        PicturePagerAdapter.PageItem item = AppUtils.getOrNull(position, pagerAdapter.pageItems, null);
        if (item != null) {
            ArrayList<ScanFile> scanFiles = item.scanFiles;
            if (scanFiles != null) {
                // Expects a non-empty list, since get(0) throws otherwise; only the first file's
                // id decides whether this page was reported.
                ScanFile scanFile = scanFiles.get(0);
                String fileId = scanFile.fileId;
                // When selectionMap is null nothing is ever reported, because the condition below
                // requires it.
                ArrayMap<String, Boolean> selectionStatusArray = pagerAdapter.selectionMap;
                // Report the first enlargement of each file only once
                if (selectionStatusArray != null && !selectionStatusArray.getOrDefault(fileId, Boolean.FALSE).booleanValue() && scaleFactor > 1.0f) {
                    // Example: a scale factor of 2.0 on a file id not yet in selectionMap sends
                    // one report; later events for that file, or any factor of 1.0 or below, are
                    // skipped.
                    VCodeTracker tracker = VCodeTracker.INSTANCE;
                    // pathMap is created on first use and kept on the adapter, so earlier entries
                    // stay in the extras of later reports.
                    if (pagerAdapter.pathMap == null) {
                        pagerAdapter.pathMap = new HashMap<>();
                    }
                    // shot_mode is "1" when single_photo_select is true or unset, otherwise "2".
                    boolean singlePhotoSelect = MmkvStore.instance.getBoolean("single_photo_select", true);
                    pagerAdapter.pathMap.put("shot_mode", singlePhotoSelect ? "1" : "2");
                    tracker.reportTapExtras("enlarge", pagerAdapter.pathMap);
                    // Marking the file after the report keeps any later zoom on it from reporting
                    // again.
                    pagerAdapter.selectionMap.put(fileId, Boolean.TRUE);
                }
            }
        }
    }

}
