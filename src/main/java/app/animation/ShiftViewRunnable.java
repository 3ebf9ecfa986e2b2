package app.animation;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class ShiftViewRunnable implements Runnable {
    public final View view;
    public final int targetX;

    public ShiftViewRunnable(View view, int targetX) {
        this.view = view;
        this.targetX = targetX;
    }

    @Override
    public final void run() {
        View view = this.view;
        int targetX = this.targetX;
        int offset = view != null ? view.getWidth() : 0;
        if (view != null) {
            // Final x is targetX minus the view's width and PictureEditActivity.INDEX_MARGIN; a null view
            // is left unchanged.
            view.setX(targetX - offset - PictureEditActivity.INDEX_MARGIN);
        }
    }
}
