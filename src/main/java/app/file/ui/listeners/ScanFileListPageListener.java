/*
 * Logs each share progress update and turns it into view-model posts: jobs with more than one file
 * drive the finished and page-progress state, while single files drive only the loading state.
 */
package app.file.ui.listeners;

import android.util.Log;
import android.util.Pair;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class ScanFileListPageListener implements ShareHandler.ProgressCallback {

    public final ScanFileListActivity activity;

    @Override
    public final void onProgress(boolean show, int curIndex, int total) {
        StringBuilder append = new StringBuilder().append("show :").append(show).append(",curindex:").append(curIndex).append(",fileTotalSize:").append(total);
        LogUtils.logTagged(Log.DEBUG, activity.tag, append.toString());
        // With show true and a total of 3, finishedData gets true and pageProgressData gets
        // (curIndex, 3); with a total of 1, only loadingData gets true.
        if (show) {
            if (total > 1) {
                activity.viewModel.finishedData.postValue(true);
                activity.viewModel.pageProgressData.postValue(new Pair<>(curIndex, total));
                if (activity.cancellableLoadingDialog != null) {
                    // The cancel tip is set only when a cancellable loading dialog exists.
                    activity.cancellableLoadingDialog.cancelTip = "save_bitmap_to_album";
                }
            } else {
                activity.viewModel.loadingData.postValue(true);
            }
        } else if (total > 1) {
            activity.viewModel.finishedData.postValue(false);
        } else {
            activity.viewModel.loadingData.postValue(false);
        }
    }

    public ScanFileListPageListener(ScanFileListActivity activity) {
        this.activity = activity;
    }
}
