/*
 * Re-shows the HD selection popup under llHd. If the builder's popup is currently showing, it is
 * dismissed and shown again as a drop-down centered on the anchor and raised by 40 dp. Nothing
 * happens when the popup is absent or not showing.
 */
package app.scan.ui.listener;

import android.view.Gravity;
import android.view.View;

import androidx.core.widget.PopupWindowCompat;

import app.common.ui.DensityUtils;
import app.popup.FlashlightSelectPopup;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class PopupPositionTask implements Runnable {
    public final ScannerActivity activity;

    public PopupPositionTask(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FlashlightSelectPopup.Builder builder = activity.hdMenuBuilder;
        View anchorView = activity.llHd;

        if (builder.popupWindow != null && builder.popupWindow.isShowing()) {
            builder.popupWindow.dismiss();
            // 计算居中偏移量
            int contentWidth = builder.popupWindow.getContentView().getMeasuredWidth();
            // Example: an anchor 300 px wide and content 200 px wide give an x offset of 50;
            // content wider than the anchor gives a negative offset.
            int xOffset = (anchorView.getWidth() - contentWidth) / 2;
            // 显示popup
            PopupWindowCompat.showAsDropDown(builder.popupWindow, anchorView, xOffset, 0 - DensityUtils.dp2px(40.0F), Gravity.START);
        }
    }
}
