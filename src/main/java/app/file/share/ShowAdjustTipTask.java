/*
 * Creates the adjustment tip popup on the fragment, gives it a left-bottom-corner background and
 * turns off auto-dismiss. It then shows the popup above the crop button of the bottom bar that
 * matches the screen size.
 */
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
        int popupWidth = fragment.getResources().getDimensionPixelSize(R.dimen.dp_180);
        // The popup is stored on the fragment before any show call, so it exists even when neither
        // button qualifies below.
        fragment.cropNotice = new NoticePopup(fragment.getActivity(), fragment.getString(R.string.recognition_adjust_tips),
                "recognition_edit_need_show_crop_tips", popupWidth);

        Drawable background = ContextCompat.getDrawable(fragment.getContext(),
                R.drawable.svg_repair_tips_bg_left_bottom_corner);
        View contentArea = fragment.cropNotice.contentArea;
        if (contentArea != null) {
            contentArea.setBackground(background);
        }
        // With auto-dismiss off, the popup stays on screen until code dismisses it.
        fragment.cropNotice.setAutoDismiss(Boolean.FALSE);

        // The narrow bar is used on normal screens and the expanded bar on large ones, each only
        // while its crop button is visible. If neither condition holds, nothing is shown.
        if (fragment.narrowBottomBar != null && !fragment.isLargeScreen()
                && DensityUtils.isVisible(fragment.narrowBottomBar.getCropButton())) {
            fragment.cropNotice.showAboveView(fragment.narrowBottomBar.getCropButton(), true, fragment.getDeviceInfo(fragment.getContext()));
        } else if (fragment.expandedBottomBar != null && fragment.isLargeScreen()
                && DensityUtils.isVisible(fragment.expandedBottomBar.getCropButton())) {
            fragment.cropNotice.showAboveView(fragment.expandedBottomBar.getCropButton(), true, fragment.getDeviceInfo(fragment.getContext()));
        }
    }
}
