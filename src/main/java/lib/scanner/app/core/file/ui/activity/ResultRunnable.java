/*
 * Carries a recognition outcome onto the picture detail page: it clears the recognising flag,
 * closes the waiting dialog if there is one, and then either opens the sliding result panel with
 * the recognised pages or shows the message as a toast.
 */
package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

import app.common.ui.ToastUtils;

/**
 * A recognition finished on the picture detail page: its waiting dialog closes; the pages
 * recognised open in the recognition panel, or the message is shown.
 */
public final class ResultRunnable implements Runnable {
    public final PictureDetailActivity activity;
    public final boolean result;
    public final ArrayList<ScanFile> searchResults;
    public final String errorCode;
    public final String message;

    public ResultRunnable(PictureDetailActivity activity, boolean result, ArrayList<ScanFile> searchResults, String errorCode, String message) {
        this.activity = activity;
        this.result = result;
        this.searchResults = searchResults;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        activity.isRecognizing = false;
        if (activity.recognizeDialog != null) {
            activity.recognizeDialog.dismiss();
        }
        // Success also needs at least one page, so a true result with a null or empty list falls
        // through to the toast as well.
        if (result && searchResults != null && !searchResults.isEmpty()) {
            activity.searchResults = searchResults;
            // The list is kept on the activity, and the panel is placed in fragment_container with
            // the page's folder and the error code.
            activity.recognitionFragment = SlideRecognitionResultFragment.newInstance(activity.getSupportFragmentManager(),
                    R.id.fragment_container, searchResults, activity.folder, 0, 0, false, errorCode);
        } else {
            ToastUtils.show(message);
        }
    }
}
