/*
 * Runnable that makes the activity's file list RecyclerView recompute its item decorations, and
 * does nothing when the recycler is null.
 */
package app.file.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;

public final class InvalidateDecorationsRunnable implements Runnable {
    public final OfficeTransformFolderActivity activity;

    public InvalidateDecorationsRunnable(OfficeTransformFolderActivity officeTransformFolderActivity) {
        this.activity = officeTransformFolderActivity;
    }

    @Override
    public final void run() {
        RecyclerView fileListRecycler = activity.fileListRecycler;
        if (fileListRecycler != null) {
            // invalidateItemDecorations marks the decoration offsets as stale and requests a new
            // layout, so the spacing is recomputed for the current items.
            fileListRecycler.invalidateItemDecorations();
        }
    }
}
