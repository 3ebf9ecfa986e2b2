/*
 * Delivers the outcome of a crop re-recognition to RecognitionResultEditActivity. On success it
 * switches the activity into table selection mode and queues a timed background recognition job
 * for the cropped scan files. It then copies each cropped file's result into the slide fragment's
 * files at the given indexes and redraws the cached pages for those indexes. On failure it either
 * clears a user-cancel flag or shows a sync error toast. Both paths end with a summary report that
 * carries the elapsed time since the activity's lastActionTime.
 */
package app.file.ui.listeners;

import android.util.Log;

import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.file.scan.CropRecognizeTask;
import app.file.scan.ScanFileBusiness;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.SlideRecognitionResultPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.ScanFileItemFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

public final class CropReRecognizeTask implements Runnable {
    public final RecognitionResultEditActivity activity;
    public final String text;
    public final boolean success;
    public final ArrayList scanFiles;
    public final ArrayList files;
    public final ArrayList indexes;

    public CropReRecognizeTask(RecognitionResultEditActivity activity, String text, boolean success, ArrayList scanFiles, ArrayList files, ArrayList indexes) {
        this.activity = activity;
        this.text = text;
        this.success = success;
        this.scanFiles = scanFiles;
        this.files = files;
        this.indexes = indexes;
    }

    @Override
    public final void run() {
        RecognitionResultEditActivity activity = this.activity;
        String text = this.text;
        boolean success = this.success;
        ArrayList scanFiles = this.scanFiles;
        ArrayList files = this.files;
        ArrayList indexes = this.indexes;
        activity.dismissProgress();
        if (success) {
            // Either branch leaves selectorMode at TABLE and isTableMode at true, so tableMode
            // read further down is true on this path.
            if (activity.isTableMode) {
                activity.selectorMode = RecognitionResultEditActivity.SelectorMode.TABLE;
            } else {
                activity.selectorMode = RecognitionResultEditActivity.SelectorMode.TABLE;
                activity.isTableMode = true;
            }
            ScanFileBusiness business = activity.presenter;
            // The background job needs both lists. If either is null, the job is only logged and
            // not posted, but the in-memory copy below can still run.
            if (scanFiles != null && files != null) {
                LogUtils.logTagged(Log.ERROR, business.tag, "<cropScanFileAndReRecognize> scanFiles size = " + scanFiles.size());
                // The TimedTask is stored in the presenter's cropTask before it is posted, so the
                // presenter holds a reference to the running job.
                HeavyworkThreadHelper.postJob(business.cropTask = new TimedTask("cropScanFiles", new CropRecognizeTask(business, scanFiles, files)));
            } else {
                LogUtils.logTagged(Log.ERROR, business.tag, "<cropScanFileAndReRecognize> scanFiles is empty");
            }
            SlideRecognitionResultFragment fragment = activity.slideFragment;
            if (fragment != null) {
                boolean tableMode = activity.isTableMode;
                if (fragment.files != null && scanFiles != null) {
                    // Each entry of indexes is a page position in fragment.files. It is checked
                    // only against that list's size before use.
                    for (Integer index : (ArrayList<Integer>) indexes) {
                        if (index.intValue() < fragment.files.size()) {
                            ScanFile file = fragment.files.get(index);
                            for (ScanFile cropped : (ArrayList<ScanFile>) scanFiles) {
                                // Matching is by fileId. If several cropped files share a fileId,
                                // the last match wins.
                                if (cropped.fileId.equals(file.fileId)) {
                                    // In table mode only excelResult is copied; otherwise only the
                                    // plain recognize result is copied.
                                    if (tableMode) {
                                        file.excelResult = cropped.excelResult;
                                        continue;
                                    }
                                    file.recognize = cropped.recognize;
                                }
                            }
                            SlideRecognitionResultPagerAdapter adapter = fragment.pagerAdapter;
                            int position = index;
                            // Only pages whose fragment is already cached get updateView(true);
                            // pages with no cached fragment are not redrawn here.
                            ScanFileItemFragment itemFragment = adapter.fragmentCache.get(position);
                            if (itemFragment != null) {
                                itemFragment.updateView(true);
                            }
                        }
                    }
                }
            }
            activity.hideLoading();
        } else {
            LogUtils.logTagged(Log.DEBUG, "TextRecognitionResultActivity",
                    "cancelServerRequest and process after finishRecognition and isCancelServerRequest="
                    + activity.isCancelServerRequest);
            // A failure caused by the user's cancel is not an error. The flag is reset so the next
            // real failure toasts, and the reported text becomes "1".
            if (activity.isCancelServerRequest) {
                activity.isCancelServerRequest = false;
                text = "1";
            } else {
                ToastUtils.show(activity.getString(R.string.sync_error_tip));
            }
        }
        // Elapsed milliseconds since lastActionTime, passed as a string to the report together
        // with the literal count "1".
        long duration = System.currentTimeMillis() - activity.lastActionTime;
        VCodeTracker.INSTANCE.reportSumResult(success, text, "text", String.valueOf(1), String.valueOf(duration));
    }
}
