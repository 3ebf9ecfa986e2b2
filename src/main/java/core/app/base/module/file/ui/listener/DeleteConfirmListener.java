/*
 * Counts the delete and sets the current page index on deleteResult; setValue delivers it at once
 * to active observers such as PageDeletedObserver.
 */
package core.app.base.module.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** Delete dialog, right button: the current page is taken out. */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final A4AdjustActivity activity;

    public DeleteConfirmListener(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteEditCount++;
        activity.viewModel.deleteResult.setValue(activity.currentIndex);
    }
}
