/*
 * Routes ShareHandler save progress into the ScanFileListActivity view model's LiveData.
 * Multi-file saves use finishedData and pageProgressData, which SaveGalleryProgressObserver turns
 * into tip text. Single-file saves use only loadingData. postValue may be called from any thread,
 * and observers get the value on the main thread.
 */
package app.file.ui.listeners;

import android.util.Log;
import android.util.Pair;

import app.share2.ShareHandler;
import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class SaveProgressListener implements ShareHandler.ProgressCallback {
    public final ScanFileListActivity activity;

    public SaveProgressListener(ScanFileListActivity scanFileListActivity) {
        this.activity = scanFileListActivity;
    }

    @Override
    public final void onProgress(boolean show, int currentIndex, int totalSize) {
        ScanFileListActivity activity = this.activity;
        LogUtils.logTagged(Log.DEBUG, activity.tag, "show :" + show + ",curindex:" + currentIndex + ",fileTotalSize:" + totalSize);
        // Show and hide pick the same LiveData by totalSize, so a save is started and ended on the
        // same channel.
        if (show) {
            if (totalSize > 1) {
                activity.viewModel.finishedData.postValue(Boolean.TRUE);
                activity.viewModel.pageProgressData.postValue(new Pair<>(currentIndex, totalSize));
                LoadingDialog dialog = activity.cancellableLoadingDialog;
                if (dialog != null) {
                    // Tags the dialog's cancel with this save action, and only for multi-file
                    // saves.
                    dialog.cancelTip = "save_bitmap_to_album";
                }
            } else {
                activity.viewModel.loadingData.postValue(Boolean.TRUE);
            }
        } else if (totalSize > 1) {
            activity.viewModel.finishedData.postValue(Boolean.FALSE);
        } else {
            activity.viewModel.loadingData.postValue(Boolean.FALSE);
        }
    }
}
