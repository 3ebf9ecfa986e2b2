package app.file.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PPTPreviewTouchListener implements View.OnTouchListener {
    public final PPTPreviewActivity activity;

    public PPTPreviewTouchListener(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PPTPreviewActivity activity = this.activity;
        // The first move while the flag is set reports slide_ppt once,
        // then clears the flag. Returns false so the view still handles the touch.
        if (activity.allowBackNavigation && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("slide_ppt", true, activity.buildStatParams());
            activity.allowBackNavigation = false;
            return false;
        }
        return false;
    }
}
