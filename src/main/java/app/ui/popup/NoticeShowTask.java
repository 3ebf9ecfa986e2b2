/*
 * Positions a NoticePopup above its anchor and starts its auto-dismiss timer; it runs from the
 * anchor's message queue.
 */
package app.ui.popup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.common.ui.DensityUtils;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;

import java.util.Objects;

/**
 * NoticePopup showAboveView
 */
public final class NoticeShowTask implements Runnable {
    public final NoticePopup popup;
    public final View anchorView;
    public final boolean centered;
    public final DeviceInfo deviceInfo;

    public NoticeShowTask(NoticePopup popup, View anchorView, boolean centered, DeviceInfo deviceInfo) {
        this.popup = popup;
        this.anchorView = anchorView;
        this.centered = centered;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void run() {
        NoticePopup noticePopup = this.popup;
        View anchor = this.anchorView;
        // When true, the popup's left edge matches the anchor's. When false, the popup is centred
        // on the anchor.
        boolean alignStart = this.centered;
        DeviceInfo info = this.deviceInfo;
        Objects.requireNonNull(noticePopup);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int anchorWidth = anchor.getWidth();
        int[] size = new int[2];
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        // Measures the content with unspecified specs to get its natural size before placement.
        noticePopup.contentView.measure(widthSpec, heightSpec);
        size[0] = noticePopup.contentView.getMeasuredWidth();
        size[1] = noticePopup.contentView.getMeasuredHeight();
        int popupWidth = size[0];
        int popupHeight = size[1];
        if (alignStart) {
            if (AppUtils.isFoldable(info)) {
                x += DensityUtils.dp2px(12.0F);
            }
        } else {
            // Centring example: anchor x = 100, width 40, popup width 200 gives x = 100 − 80 = 20.
            x -= (popupWidth - anchorWidth) / 2;
        }

        // Subtracting the popup height puts the popup's bottom edge at the anchor's top edge.
        noticePopup.showAtLocation(anchor, 8388659, x, y - popupHeight);
        // The handler check prevents a second show from stacking another 5-second timer.
        if (noticePopup.handler == null && noticePopup.autoDismiss) {
            noticePopup.handler = new Handler(Looper.getMainLooper());
            noticePopup.handler.postDelayed(noticePopup, 5000L);
        }

    }
}
