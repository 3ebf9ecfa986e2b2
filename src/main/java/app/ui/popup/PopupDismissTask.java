/*
 * If the sub-folder popup is showing with a known anchor, dismisses it and shows it again so
 * placement uses the content's current size.
 */
package app.ui.popup;

public final class PopupDismissTask implements Runnable {
    public final SubFolderNoticePopup popup;

    public PopupDismissTask(SubFolderNoticePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        SubFolderNoticePopup noticePopup = this.popup;
        if (noticePopup.isShowing()) {
            if (noticePopup.anchorView != null) {
                noticePopup.dismiss();
                noticePopup.showAboveView(noticePopup.anchorView);
            }
        }

    }
}
