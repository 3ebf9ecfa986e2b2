/*
 * Shows the folder rename dialog and applies the name the user confirms. show builds the dialog,
 * prefilled with the folder's current name, and its save button passes the trimmed text to rename.
 * rename handles the name in one of four ways. An empty name is ignored. An unchanged name just
 * closes the dialog and notifies the callback. A name with invalid characters raises a toast. Any
 * other name is queued as a background rename job.
 */
package app.share2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.folder.FolderListUtils;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * 重命名弹框
 */
public class FolderRenamer {
    public final Activity activity;
    public final Folder folder;
    public final RenameCallback callback;
    /**
     * The handler is bound to the main looper, so the posts below run on the UI thread whichever
     * thread calls rename.
     */
    public final Handler handler;

    public FolderEditDialog renameDialog;
    public String pendingName;

    public interface RenameCallback {
        void onSearchQueryChanged(String newName);
    }

    public FolderRenamer(Activity activity, Folder folder, RenameCallback callback) {
        this.activity = activity;
        this.folder = folder;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The reference is cleared only when the dialog is showing. A dialog that is already dismissed
     * keeps its reference.
     */
    public final void dismissDialog() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
            renameDialog = null;
        }
    }

    public void rename(String newName) {
        if (TextUtils.isEmpty(newName)) {
            return;
        }
        // An unchanged name skips the background job, but the callback still receives the name.
        if (folder != null && newName.equals(folder.getName())) {
            dismissDialog();
            if (callback != null) {
                callback.onSearchQueryChanged(newName);
            }
            return;
        }

        // The invalid-character check runs only for names that differ from the current one.
        if (FolderListUtils.hasInvalidChars(newName)) {
            final String tip = activity.getString(R.string.special_char);
            // The message is resolved before posting, so only the toast call runs on the main
            // thread.
            handler.post(() -> ToastUtils.show(tip));
        } else {
            // The rename runs on the heavy-work thread under the task label "renameFolder". The
            // dialog is not dismissed here.
            HeavyworkThreadHelper.postJob(new TimedTask("renameFolder", new RenameFolderTask(this, newName)));
        }
    }

    public void show() {
        FolderEditDialog.Builder builder = new FolderEditDialog.Builder(activity);
        renameDialog = builder.setTitle(activity.getString(R.string.folder_rename_dialog_title))
                .setMessage(activity.getString(R.string.name))
                .setIvEditTextClearVisibility(true)
                .setLeftButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VCodeTracker.INSTANCE.reportClick("dialog_rename_cancel", "", true);
                        dismissDialog();
                    }
                })
                .setRightButton(activity.getString(R.string.conform), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VCodeTracker.INSTANCE.reportClick("dialog_rename_save", "", true);
                        // Whitespace is trimmed, so a name of only spaces counts as empty and gets
                        // the empty-name toast instead of reaching rename.
                        String name = builder.getEditView().getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.show(R.string.file_tips_empty_name);
                            return;
                        }
                        rename(name);
                    }
                }).create();
        VCodeTracker.INSTANCE.reportRenameAction(DensityUtils.getPageId(), "rename", "other", DensityUtils.getPageSource());
        // The current name is filled in only when the folder exists and its name is non-empty.
        // Otherwise the field starts blank.
        if (folder != null && !TextUtils.isEmpty(folder.getName())) {
            builder.setEditInfo(folder.getName());
        }
        renameDialog.show();
    }
}
