/*
 * Confirms the rename dialog on the picture list editor by checking the trimmed text in order. An
 * empty name shows a toast. A name equal to the current folder's name re-emits the folder. A name
 * with invalid characters posts an error message. Any other name queues a RenameFolderTask on the
 * view model.
 */
package app.file.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.file.task.RenameFolderTask;
import app.folder.FolderListUtils;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureListEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

public class RenameFolderClick implements View.OnClickListener {
    public final FolderEditDialog.Builder builder;
    public final PictureListEditActivity activity;

    public RenameFolderClick(PictureListEditActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Because the text is trimmed first, an input of only spaces counts as empty.
        final String newName = builder.getEditView().getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(R.string.file_tips_empty_name);
            return;
        }

        BaseViewModelActivity activity2 = activity;
        PictureListEditModel vm = (PictureListEditModel) activity2.viewModel;
        Folder folder = vm.folder;
        // When the view model has no folder, the click does nothing after the empty check.
        if (folder != null) {
            if (folder.getName().equals(newName)) {
                // An unchanged name skips validation and the task; setValue still notifies
                // folderData observers with the same folder.
                vm.folderData.setValue(vm.folder);
            } else {
                if (FolderListUtils.hasInvalidChars(newName)) {
                    vm.errorLiveData.setValue(vm.getString(R.string.special_char));
                } else {
                    RenameFolderTask task = new RenameFolderTask(vm, newName);
                    vm.postHeavyTask(task);
                }
            }
        }
    }
}
