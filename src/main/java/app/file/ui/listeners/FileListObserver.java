/*
 * Applies each new file list to the office transform folder screen. A non-empty list shows the
 * recycler and the select-all control. An empty list shows the empty-state view, hides the bottom
 * bar and leaves choose-file mode.
 */
package app.file.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;

import java.util.List;
import java.util.Objects;

public final class FileListObserver implements Observer {
    public final OfficeTransformFolderActivity activity;

    @Override
    public final void onChanged(Object data) {
        OfficeTransformFolderActivity activity = this.activity;
        List itemList = (List) data;
        Objects.requireNonNull(activity);
        // A size of 0 takes the empty branch; the bottom layout is hidden there but never shown by
        // this observer.
        if (itemList.size() > 0) {
            activity.fileListRecycler.setVisibility(View.VISIBLE);
            activity.noFile.setVisibility(View.GONE);
            activity.toolBarTitleView.setSelectedAllVisible(true);
        } else {
            activity.fileListRecycler.setVisibility(View.GONE);
            activity.noFile.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.toolBarTitleView.setChooseFileIn(false);
        }
        // The list reaches the adapter's differ in both branches, with a null commit callback,
        // after the visibility changes.
        activity.adapter.differ.submitList(itemList, null);
        String msg = "submitList() called with: Size = " + itemList.size();
    }

    public FileListObserver(OfficeTransformFolderActivity activity) {
        super();
        this.activity = activity;
    }
}
