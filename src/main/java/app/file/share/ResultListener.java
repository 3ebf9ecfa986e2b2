/*
 * Progress callback that InitExportTask hands to ShareHandler.setImages. Each image-save report is
 * sent to the UI thread.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import app.share2.ShareHandler;

/**
 * Same as ProgressListener, but posts a SaveProgressTask to the UI thread.
 */
public final class ResultListener implements ShareHandler.ProgressCallback {

    public final SlideRecognitionResultFragment fragment;

    public ResultListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(boolean showDialog, int current, int total) {
        // current and total arrive in that order but reach the task swapped, as total, then
        // current.
        ThreadUtils.runOnUiThread(new SaveProgressTask(fragment, showDialog, total, current));
    }
}
