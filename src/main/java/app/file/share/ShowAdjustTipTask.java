package app.file.share;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.ui.DensityUtils;
import app.ui.popup.NoticePopup;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

// 展示识别调整提示气泡，锚定到裁切按钮
public final class ShowAdjustTipTask implements Runnable {
    public final SlideRecognitionResultFragment fragment;

    public ShowAdjustTipTask(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SlideRecognitionResultFragment f = fragment;
        int popupWidth = f.getResources().getDimensionPixelSize(R.dimen.dp_180);
        // Each run builds a new popup and replaces any earlier cropNotice reference.
        f.cropNotice = new NoticePopup(f.getActivity(), f.getString(R.string.recognition_adjust_tips),
                "recognition_edit_need_show_crop_tips", popupWidth);

        Drawable background = ContextCompat.getDrawable(f.getContext(),
                R.drawable.svg_repair_tips_bg_left_bottom_corner);
        View contentArea = f.cropNotice.contentArea;
        if (contentArea != null) {
            contentArea.setBackground(background);
        }
        // With auto-dismiss off, the tip stays until it is dismissed explicitly, e.g. when the
        // keyboard shows.
        f.cropNotice.setAutoDismiss(Boolean.FALSE);

        // Small screens anchor to the narrow bar and large screens to the expanded one. If the
        // chosen crop button is missing or hidden, the tip is built but not shown.
        if (f.narrowBottomBar != null && !f.isLargeScreen()
                && DensityUtils.isVisible(f.narrowBottomBar.getCropButton())) {
            f.cropNotice.showAboveView(f.narrowBottomBar.getCropButton(), true, f.getDeviceInfo(f.getContext()));
        } else if (f.expandedBottomBar != null && f.isLargeScreen()
                && DensityUtils.isVisible(f.expandedBottomBar.getCropButton())) {
            f.cropNotice.showAboveView(f.expandedBottomBar.getCropButton(), true, f.getDeviceInfo(f.getContext()));
        }
    }
}
