/*
 * Scale listener for one page of the recognition-result image adapter that reports an "enlarge"
 * tap event the first time a page's file is zoomed in. The adapter's selectionStates map records
 * which file ids were already reported. The adapter's cacheKeys map holds the event extras and is
 * reused across calls.
 */
package app.file.ui.adapter.listener;

import android.util.ArrayMap;

import app.common.photoview.ScaleChangeListener;
import app.fileops.VCodeTracker;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognitionResultEditImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecognitionResultZoomListener implements ScaleChangeListener {
    public final RecognitionResultEditImageAdapter adapter;

    public final int position;

    public RecognitionResultZoomListener(RecognitionResultEditImageAdapter recognitionResultEditImageAdapter, int position) {
        this.adapter = recognitionResultEditImageAdapter;
        this.position = position;
    }

    @Override
    public final void onScale(float scaleFactor, float focusX, float focusY) {
        RecognitionResultEditImageAdapter imageAdapter = this.adapter;
        int position = this.position;
        // The lookup is given null as its fallback, and the null check below lets a missing page
        // item end the method without reporting.
        PicturePagerAdapter.PageItem item = AppUtils.getOrNull(position, imageAdapter.pageItems, null);
        if (item != null) {
            ArrayList<ScanFile> scanFiles = item.scanFiles;
            if (scanFiles != null) {
                // The list must not be empty: get(0) throws on an empty list. Only the first scan
                // file's id keys the once-per-file state.
                ScanFile scanFile = scanFiles.get(0);
                String fileId = scanFile.fileId;
                // With no selectionStates map nothing is reported, because the condition below
                // needs it to be non-null.
                ArrayMap<String, Boolean> selectionStatusArray = imageAdapter.selectionStates;
                // Report the first enlargement of each file only once
                if (selectionStatusArray != null && !selectionStatusArray.getOrDefault(fileId, Boolean.FALSE).booleanValue() && scaleFactor > 1.0f) {
                    // Example: a scale factor of 1.4 on a file id absent from selectionStates
                    // reports and marks it; a later 1.4 on that file, or a factor of 0.8, is
                    // skipped.
                    VCodeTracker tracker = VCodeTracker.INSTANCE;
                    // cacheKeys is created lazily and kept on the adapter, so keys put by other
                    // code stay in the extras sent with the event.
                    if (imageAdapter.cacheKeys == null) {
                        imageAdapter.cacheKeys = new HashMap<>();
                    }
                    // shot_mode is "1" when the stored single_photo_select flag is true or was
                    // never saved, otherwise "2".
                    boolean singlePhotoSelect = MmkvStore.instance.getBoolean("single_photo_select", true);
                    imageAdapter.cacheKeys.put("shot_mode", singlePhotoSelect ? "1" : "2");
                    tracker.reportTapExtras("enlarge", imageAdapter.cacheKeys);
                    // The file is marked only after reporting, and this is the same map checked
                    // above, so later scale events on this file do nothing.
                    imageAdapter.selectionStates.put(fileId, Boolean.TRUE);
                }
            }
        }
    }
}
