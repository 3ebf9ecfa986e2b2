/*
 * Click handler for the delete-confirm dialog button. It reports the click, reads the adapter's
 * current selection, and hands a non-empty selection to the view model as a ClearOfficeFilesTask
 * heavy task.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;
import app.file.task.ClearOfficeFilesTask;

import com.dorrador.bigbang.ocr.common.model.FileInfoBean;
import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.OfficeTransformViewModel;

import java.util.List;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final OfficeTransformFolderActivity activity;

    public DeleteConfirmClickListener(OfficeTransformFolderActivity officeTransformFolderActivity) {
        this.activity = officeTransformFolderActivity;
    }

    @Override
    public final void onClick(View view) {
        OfficeTransformFolderActivity activity = this.activity;
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        OfficeTransformViewModel viewModel = activity.viewModel;
        List<FileInfoBean> list = activity.adapter.getSelectedItems();
        // With nothing selected, the click is still reported, but no delete task is posted.
        if (list.size() != 0) {
            viewModel.postHeavyTask(new ClearOfficeFilesTask(viewModel, list));
        }
    }
}
