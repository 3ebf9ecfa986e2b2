/*
 * Centres a SubFolderNoticePopup horizontally on its anchor, 12 dp above the anchor's top edge.
 */
package app.ui.popup;

import android.view.View;

import app.common.ui.DensityUtils;

import java.util.Objects;

public final class PopupShowTask implements Runnable {
    public final SubFolderNoticePopup popup;
    public final View anchorView;

    public PopupShowTask(SubFolderNoticePopup popup, View anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        SubFolderNoticePopup noticePopup = this.popup;
        View anchor = this.anchorView;
        Objects.requireNonNull(noticePopup);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int anchorWidth = anchor.getWidth();
        int[] size = new int[2];
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        noticePopup.contentView.measure(widthSpec, heightSpec);
        size[0] = noticePopup.contentView.getMeasuredWidth();
        size[1] = noticePopup.contentView.getMeasuredHeight();
        int popupWidth = size[0];
        int popupHeight = size[1];
        // Example: anchor at (100, 500), width 40, popup 200 × 80, and 12 dp = 36 px. The popup is
        // placed at (20, 384).
        noticePopup.showAtLocation(anchor, 8388659, x - (popupWidth - anchorWidth) / 2, y - popupHeight - DensityUtils.dp2px(12.0F));
    }
}
