/*
 * Runnable that shows the fragment's existing crop notice above a given anchor view. It skips the
 * show when the activity is gone or finishing, or when the anchor is null or not visible.
 */
package app.file.share;

import android.util.Log;
import android.view.View;

import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

// 在锚点 View 上方显示裁切提示气泡，含 Activity finishing 检查
public final class ShowCropNoticeTask implements Runnable {
    public final SlideRecognitionResultFragment fragment;
    public final View anchorView;

    public ShowCropNoticeTask(SlideRecognitionResultFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        View view = anchorView;
        // Showing a popup for a finishing activity can fail, so this check runs before any view
        // work.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultFragment", "show crop notice the activity is finishing");
            return;
        }
        boolean isShown = DensityUtils.isVisible(view);
        if (view == null || !isShown) return;
        LogUtils.logTagged(Log.INFO, "SlideRecognitionResultFragment", "showCropNotice showAboveView");
        // cropNotice must already be set on the fragment, as ShowAdjustTipTask does.
        fragment.cropNotice.showAboveView(view, true, fragment.getDeviceInfo(fragment.getActivity()));
    }
}
