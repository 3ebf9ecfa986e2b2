/*
 * Reports a cancel tap in the picture editor, tagged with the editor's own stat parameters and
 * with the sub-mode flag set; it performs no other action.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.Objects;

/**
 * 取消编辑
 */
public final class CancelPictureEditClick implements View.OnClickListener {
    public final PictureEditActivity activity;

    @Override
    public final void onClick(View view) {
        PictureEditActivity activity = this.activity;
        // A null activity throws NullPointerException here, before anything is reported.
        Objects.requireNonNull(activity);
        VCodeTracker.INSTANCE.reportClickWithSubMode("cancel", true, activity.getStatParams());
    }

    public CancelPictureEditClick(PictureEditActivity activity) {
        super();
        this.activity = activity;
    }

}
