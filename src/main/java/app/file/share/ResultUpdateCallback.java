/*
 * Receives save progress from the share handler and applies it on the UI thread. It wraps the
 * dialog flag and both counts in a SaveProgressUpdater and posts that through ThreadUtils.
 */
package app.file.share;

import app.share2.ShareHandler;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

// app.share2.ShareHandler.ProgressCallback 实现——
// 在 UI 线程处理进度更新
public final class ResultUpdateCallback implements ShareHandler.ProgressCallback {
    public final SlideRecognitionResultFragment fragment;

    public ResultUpdateCallback(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(boolean showDialog, int currentProgress, int totalCount) {
        // The constructor takes the total before the current progress, the reverse of this
        // callback's parameter order.
        SaveProgressUpdater task = new SaveProgressUpdater(fragment, showDialog, totalCount, currentProgress);
        ThreadUtils.runOnUiThread(task);
    }
}
