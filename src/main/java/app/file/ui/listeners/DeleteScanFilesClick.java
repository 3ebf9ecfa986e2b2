/*
 * Confirms deletion of the selected page groups in the scan file list. It logs the tap, gathers
 * the selected groups from the activity, and hands them with the current folder to a
 * FolderUpdateTask queued on the list's view model.
 */
package app.file.ui.listeners;

import android.view.View;

import app.file.task.FolderUpdateTask;
import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.List;
import java.util.Objects;

/**
 * 删除扫描文件
 */
public class DeleteScanFilesClick implements View.OnClickListener {
    public final ScanFileListActivity activity;

    public DeleteScanFilesClick(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        ScanFileListViewModel viewModel = activity.viewModel;
        Folder folder = activity.folder;
        List selectedFiles = ScanFileListActivity.getSelectedPageGroups(activity, false);
        Objects.requireNonNull(viewModel);
        // When nothing is selected, no task is queued, so confirming only produces the click
        // report.
        if (selectedFiles.size() != 0) {
            viewModel.postHeavyTask(new FolderUpdateTask(viewModel, selectedFiles, folder));
        }
    }
}
