/*
 * Reacts to page selection in the crop pager. Unless a one-shot skip flag is set, it stores the
 * controller's current position, notifies the callback, refreshes the selection state and logs the
 * index.
 */
package app.edit.recognize;

import android.util.Log;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;

public final class CropPageChangeListener implements RvViewPageChangeListener.PageSelectedListener {
    public final RecognizeCropController controller;

    public CropPageChangeListener(RecognizeCropController recognizeCropController) {
        this.controller = recognizeCropController;
    }

    @Override // com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener.PageSelectedListener
    public final void onPageSelected(int position) {
        RecognizeCropController recognizeCropController = this.controller;
        // needsRefresh works as a one-shot flag, so each time it is set exactly one selection
        // event is swallowed and the flag is cleared.
        if (recognizeCropController.needsRefresh) {
            recognizeCropController.needsRefresh = false;
            return;
        }
        // The position comes from the controller, not from the event's position argument.
        int currentPosition = recognizeCropController.getCurrentPosition();
        recognizeCropController.currentIndex = currentPosition;
        RecognizeCropController.RecognizeCropCallback recognizeCropCallback = recognizeCropController.callback;
        // With no callback the index is still stored, but the selection state is not refreshed and
        // nothing is logged.
        if (recognizeCropCallback != null) {
            recognizeCropCallback.onPageScrolled(currentPosition);
            recognizeCropController.refreshSelectState(recognizeCropController.currentIndex, false);
            LogUtils.logTagged(Log.DEBUG, "RecognizeCropController", "mPageChangeListener = mCurrentIndex" + recognizeCropController.currentIndex);
        }
    }
}
