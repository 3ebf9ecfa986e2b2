/*
 * Forwards a view model event to the picture editor, taking the event's integer payload as a page
 * index and passing it to notifyPageChanged.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import app.file.task.IntHolder;

public final class PictureEditPageEventListener implements BaseViewModel.EventListener {
    public final PictureEditActivity activity;

    public PictureEditPageEventListener(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object result) {
        // The payload must be an IntHolder; any other type throws ClassCastException.
        IntHolder holder = (IntHolder) result;
        // The page comes from the event's value, not from the activity's current position.
        activity.notifyPageChanged(holder.value);
    }
}
