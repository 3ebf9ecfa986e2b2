package app.ocr.core.lib.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

/**
 * Shows a picture moved by the adapter at its new place in the grid.
 */
public final class ItemMovedRunnable implements Runnable {
    public final DocPictureListActivity activity;
    public final int fromPosition;
    public final int toPosition;

    public ItemMovedRunnable(DocPictureListActivity activity, int fromPosition, int toPosition) {
        this.activity = activity;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public void run() {
        activity.adapter.notifyItemMoved(fromPosition, toPosition);
    }
}
