/*
 * On a toggle, stores the clear_signs_after_crop preference as true if the switch was checked,
 * then confirms the crop through the controller's callback in either case.
 */
package app.edit.recognize;

import android.view.View;

import app.network.tip.TaggedClickListener;
import app.storage.MmkvStore;

public class CropSwitchListener extends TaggedClickListener {
    public final RecognizeCropController controller;

    public CropSwitchListener(RecognizeCropController recognizeCropController) {
        this.controller = recognizeCropController;
    }

    @Override
    public void onToggle(View view, boolean wasChecked) {
        if (wasChecked) {
            MmkvStore.instance.putBoolean("clear_signs_after_crop", true);
        }
        this.controller.callback.onConfirmCrop();
    }
}
