/*
 * Saves the previewed PPT file off the UI thread and then shows the save dialog on the UI thread
 * with the path that was kept. It reads pptFilePath, titleChanged and currentTitle from the
 * activity when it runs, so these must be set before the runnable is started.
 */
package app.file.ui.listeners;

import android.os.Environment;
import android.text.TextUtils;

import app.util.StringUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

import java.io.File;
import java.util.Objects;

public final class PPTPreviewSaveRunnable implements Runnable {
    public final PPTPreviewActivity activity;

    public PPTPreviewSaveRunnable(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
        public final void run() {
            PPTPreviewActivity activity = this.activity;
            Objects.requireNonNull(activity);
            try {
                String existSrcPath = activity.pptFilePath;
                // Without a changed title, the existing file is kept in place and its
                // modified time is bumped. Otherwise it is copied to the ppt directory on external
                // storage as <title>.pptx.
                if (!activity.titleChanged || TextUtils.isEmpty(activity.currentTitle)) {
                    new File(existSrcPath).setLastModified(System.currentTimeMillis());
                    // The final path is captured in the lambda and handed to showSaveDialog on the
                    // UI thread, because run() itself may be executing on a worker thread.
                    ThreadUtils.runOnUiThread(() -> {
                        activity.showSaveDialog(existSrcPath);
                    });
                    return;
                }
                // For example, a currentTitle of Deck gives <external
                // storage>/HupoScanner/ppt/Deck.pptx; the title is used as it is, without
                // escaping.
                String newSrcPath = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/ppt/" + activity.currentTitle + ".pptx";
                AppUtils.copyPath(activity.pptFilePath, newSrcPath);
                ThreadUtils.runOnUiThread(() -> {
                    activity.showSaveDialog(newSrcPath);
                });
            } catch (Exception e) {
                // If the copy or file access throws, the exception is logged under the
                // PPTPreviewActivity tag and no save dialog is shown.
                StringUtils.logException(e, StringUtils.newBuilder("saveFileToLocal Exception :"), 6, "PPTPreviewActivity");
            }
        }
}
