/*
 * Shows the repair panel's content view when the observed flag is true. A false value leaves the
 * panel as it is, and a missing panel or content view is skipped.
 */
package app.file.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.picture.ui.RepairPanel;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureLoadingObserver implements Observer {

    public final PictureEditActivity activity;

    public PictureLoadingObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be non-null, since unboxing a null Boolean throws NullPointerException.
        Boolean show = (Boolean) obj;
        if (show) {
            RepairPanel repairPanel = activity.repairPanel;
            if (repairPanel != null) {
                View contentView = repairPanel.panel;
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
