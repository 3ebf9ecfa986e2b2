/*
 * A toggle listener that ignores its controller and every toggle event.
 */
package app.edit.recognize;

import android.view.View;

import app.network.tip.TaggedClickListener;

public class NoOpCropSwitchListener extends TaggedClickListener {
    public NoOpCropSwitchListener(RecognizeCropController recognizeCropController) {
    }

    @Override
    public void onToggle(View view, boolean wasChecked) {
    }
}
