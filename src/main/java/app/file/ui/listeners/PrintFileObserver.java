/*
 * Handles a finished export in the scan file list, delivered as a pair of a print flag and a file
 * path. It shares the path and dismisses the dialogs when a share helper exists, then asks the
 * media scanner to index the path. When the flag is true and the path is a regular file, it posts
 * a PrintPdfTask to the UI thread.
 */
package app.file.ui.listeners;

import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.Observer;

import app.folder.FolderListUtils;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

import java.io.File;

public final class PrintFileObserver implements Observer {
    public final ScanFileListActivity activity;

    @Override
    public final void onChanged(Object data) {
        ScanFileListActivity activity = this.activity;
        Pair pair = (Pair) data;
        ShareHandler shareHandler = activity.shareHelper;
        // Without a share helper the share step is skipped, but the media scan and the print check
        // still run.
        if (shareHandler != null) {
            shareHandler.shareCurrent((String) pair.second);
            activity.shareHelper.dismissDialogs();
        }

        FolderListUtils.notifyMediaScan((String) pair.second);
        if ((Boolean) pair.first) {
            String path = (String) pair.second;
            File file = new File(path);
            // A directory or a missing path is only logged at error level, and nothing is printed.
            if (file.isFile()) {
                activity.runOnUiThread(new PrintPdfTask(activity, path));
            } else {
                LogUtils.logTagged(Log.ERROR, activity.tag, "print file is not a file");
            }
        }

    }

    public PrintFileObserver(ScanFileListActivity activity) {
        super();
        this.activity = activity;
    }
}
