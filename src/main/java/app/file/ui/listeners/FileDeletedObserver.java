/*
 * Reacts to a deletion result on the office transform folder screen by showing a deleted-file
 * toast, clearing the adapter's selection and restarting the transform through the view model. The
 * emitted value itself is ignored.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;

public final class FileDeletedObserver implements Observer {
    public final OfficeTransformFolderActivity activity;

    @Override
    public final void onChanged(Object data) {
        OfficeTransformFolderActivity activity = this.activity;
        ToastUtils.show(activity.getString(R.string.file_deleted_tip));
        activity.adapter.unselectAll();
        activity.viewModel.startTransform();
    }

    public FileDeletedObserver(OfficeTransformFolderActivity activity) {
        super();
        this.activity = activity;
    }
}
