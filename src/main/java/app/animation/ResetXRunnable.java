package app.animation;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class ResetXRunnable implements Runnable {
    public final View view;

    public ResetXRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (view != null) {
            // Puts the view back at x equal to PictureEditActivity.INDEX_MARGIN; a null view is skipped.
            view.setX(PictureEditActivity.INDEX_MARGIN);
        }
    }
}
