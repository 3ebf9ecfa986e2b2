/*
 * Reacts to events from the recognition crop controller on the result edit screen. A page change
 * scrolls the result list and refreshes the slide index, hiding the crop view resets the list's
 * scroll, and closing exits crop mode. Confirming a visible crop collects the cropped pages and
 * queues their re-recognition as a timed heavy-work job.
 */
package app.file.ui.listeners;

import android.util.Log;

import app.edit.recognize.RecognizeCropController.RecognizeCropCallback;
import app.file.scan.RecognizeUploadTask;
import app.file.scan.ScanFileBusiness;
import app.util.StringUtils;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import ocr.file.contract.ScanResultView;

import java.util.ArrayList;

/**
 * 功    能：图片识别裁剪 Helper 回调
 */
public class RecognitionResultCallback implements RecognizeCropCallback {
    public final RecognitionResultEditActivity activity;

    public RecognitionResultCallback(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i) {
        // Nothing happens without a result list; an index outside scanFiles is logged but not
        // scrolled to.
        if (activity.resultRecyclerView != null) {
            StringUtils.log("change index from RecognizeCropController and index=", i, Log.DEBUG, "TextRecognitionResultActivity");
            if (AppUtils.isValidIndex(i, activity.scanFiles)) {
                activity.resultRecyclerView.smoothScrollToPosition(i);
                activity.slideFragment.updateIndexView();
            }
        }
    }

    @Override
    public void onRotate() {

    }

    @Override
    public void onCropHidden(int i) {
        AppUtils.resetScroll(activity.resultRecyclerView, i);
    }

    @Override
    public void onCropShown() {

    }

    @Override
    public void onConfirmCrop() {
        // Confirmation is ignored unless the range helper exists and its crop view is visible.
        if (activity.recognizeRangeHelper != null && activity.recognizeRangeHelper.cropVisible) {
            final ArrayList<ScanFile> cropPictures = new ArrayList<>();
            final ArrayList paths = new ArrayList<>();
            final ArrayList<Integer> angles = new ArrayList<>();
            final ArrayList<Integer> pageIds = new ArrayList<>();
            // The helper fills the crop pictures, paths, angles and page ids; the fourth argument
            // is passed as null.
            activity.recognizeRangeHelper.collectCropResults(cropPictures, paths, angles, null, pageIds);
            String tag = activity.recognizeTag;
            // The counter, toolbar flag and action time are updated before the empty check, so a
            // crop that yields no pictures still increments rerecCount.
            activity.rerecCount++;
            activity.isToolbarHidden = false;
            activity.lastActionTime = System.currentTimeMillis();
            ScanFileBusiness scanBusiness = activity.presenter;
            // Table mode sets the presenter's recognition mode to "table"; every other mode sets
            // "recognize".
            scanBusiness.recognitionMode = activity.isTableMode ? "table" : "recognize";
            // With no cropped pictures, the error is logged and the presenter's view, if there is
            // one, dismisses its progress instead of a job starting.
            if (cropPictures.size() == 0) {
                LogUtils.logTagged(Log.ERROR, tag, "cropBitmaps: cropBitmaps fail scanPictures == null || scanPictures.size() == 0");
                ScanResultView resultView = scanBusiness.view;
                if (resultView != null) {
                    resultView.dismissProgress();
                }
            } else {
                // The TimedTask is stored in recognitionTask before it is posted, so the presenter
                // keeps a reference to the queued job.
                HeavyworkThreadHelper.postJob(scanBusiness.recognitionTask = new TimedTask("recognizeByBitmap",
                        new RecognizeUploadTask(scanBusiness, tag, cropPictures, paths, angles, pageIds)));
            }
        }
    }

    @Override
    public void onCropClosed() {
        activity.exitCropMode();
    }
}
