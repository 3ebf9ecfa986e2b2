/*
 * Reads the color panel's current height into the activity's narrowSpace and, when the screen is
 * not large and a narrow bottom bar exists, passes that height to the bar and collapses it.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;

public final class DocScanBottomBarRunnable implements Runnable {

    public final DocScanEditActivity activity;

    @Override
    public final void run() {
        // The height is stored even on large screens, where the bar is left alone.
        activity.narrowSpace = activity.mColorPanel.getHeight();
        if (!activity.isLargeScreen && activity.narrowBottomBar != null) {
            activity.narrowBottomBar.setNarrowSpace(activity.narrowSpace);
            activity.collapseBottomBar();
        }
    }

    public DocScanBottomBarRunnable(DocScanEditActivity activity) {
        this.activity = activity;
    }
}
