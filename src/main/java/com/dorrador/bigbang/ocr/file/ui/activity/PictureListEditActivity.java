/*
 * Base screen for editing the pictures of an existing folder, adding folder renaming and a folder
 * result to PictureEditActivity. Leaving goes through saveBeforeRun: if no recognition is pending,
 * the exit runs at once; otherwise it is parked in pendingAction while modified pages are saved in
 * the background, or a lock message is posted. exitEditor, exitWithResult and onFinish all call
 * putFolderResult, which packs the folder and the label text as the activity result. Tapping the
 * name label opens FolderEditDialog, and onTitleChanged stores the new name, updates the label and
 * closes the dialog. initView attaches the observers for folderData and messageData that these
 * flows report to.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.file.ui.listeners.FolderNameObserver;
import app.file.ui.listeners.PictureListEditPendingObserver;
import app.file.ui.listeners.RenameFolderClick;
import app.file.ui.listeners.StartEditClick;
import app.cardlayout.CardPage;
import app.file.task.SaveFilesTask;
import app.file.task.SaveModifiedFilesTask;
import app.loading.viewmodel.ViewModelClearRunnable;
import app.common.ui.DensityUtils;
import app.fileops.VCodeTracker;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 继承于PictureEditActivity
 */
public abstract class PictureListEditActivity<VM extends PictureListEditModel> extends PictureEditActivity<VM> {

    public static final int STATUS_DEFAULT = 0;

    @BindView(R2.id.tv_picture_edit_list_name)
    public TextView mTvEditlistDocName;

    /**
     * Kept so dismissFolderDialog and onDestroy can close the rename dialog; it is set back to
     * null only after a dismiss.
     */
    public FolderEditDialog folderEditDialog;

    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

    /**
     * The result is set before the parent runs, so it is already in place if the parent finishes
     * the activity.
     */
    @Override
    public void exitEditor() {
        putFolderResult();
        super.exitEditor();
    }

    /**
     * Returning true marks back as handled here; the actual exit may run later, once saveBeforeRun
     * lets the parked runnable go.
     */
    @Override
    public boolean hasLastPage() {
        saveBeforeRun(() -> exitWithResult(this));
        return true;
    }

    public boolean canShowPreview() {
        return true;
    }

    /**
     * With a recognition fragment, edits are checked first and then exitEditor puts the folder
     * result. Without one, the result is put here and this class's exitEditor is skipped, so it
     * is not put twice.
     */
    public static void exitWithResult(PictureListEditActivity activity) {
        if (activity.resultFragment != null) {
            activity.resultFragment.checkEditedThen(() -> activity.exitEditor());
        } else {
            activity.putFolderResult();
            activity.superOnExitPressed();
        }
    }

    // 跳过本类对 exitEditor 的重写，直接调用父类实现
    private void superOnExitPressed() {
        super.exitEditor();
    }

    @Override
    public void onFinish(Object param) {
        putFolderResult();
        finish();
    }

    @Override
    public void onFilesSaved(ArrayList<ScanFile> scanFiles) {
        BaseViewModel model = (PictureListEditModel) viewModel;
        // An empty list starts no task, so nothing is posted or run.
        if (scanFiles.size() != 0) {
            SaveFilesTask task = new SaveFilesTask(scanFiles);
            // 主线程上转到后台执行，否则直接执行
            if (BaseViewModel.isMainThread()) {
                model.postHeavyTask(task);
            } else {
                task.run();
            }
        }
    }

    @Override
    public void onPageIndexChanged(int index) {
        super.onPageIndexChanged(index);
    }

    @Override
    public void onPageChanged(int index) {

    }

    /**
     * An empty name changes nothing, and the dialog stays open. A non-empty name updates
     * folderName and the folder entity (when present), then the label, then closes the dialog.
     */
    @Override
    public void onTitleChanged(String name) {
        if (!TextUtils.isEmpty(name)) {
            folderName = name;
            if (folder != null) {
                folder.setName(name);
            }
        }
        if (!TextUtils.isEmpty(name)) {
            if (mTvEditlistDocName != null) {
                mTvEditlistDocName.setText(folderName);
            }
            dismissFolderDialog();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((PictureListEditModel) viewModel).folderData.observe(this, new FolderNameObserver(this));
        ((PictureListEditModel) viewModel).messageData.observe(this, new PictureListEditPendingObserver(this));
    }

    public void onPageReset() {

    }

    /**
     * A dialog that exists but is not showing is neither dismissed nor cleared.
     */
    public final void dismissFolderDialog() {
        if (folderEditDialog != null && folderEditDialog.isShowing()) {
            folderEditDialog.dismiss();
            folderEditDialog = null;
        }
    }

    /**
     * Reads the bound label, so it must run after binding and before unbind clears
     * mTvEditlistDocName. "folder_rename" is added only when the label has text, so a caller can
     * treat its absence as "no rename".
     */
    public final void putFolderResult() {
        Intent intent = new Intent();
        intent.putExtra("folder", folder);
        if (!TextUtils.isEmpty(mTvEditlistDocName.getText())) {
            intent.putExtra("folder_rename", mTvEditlistDocName.getText());
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Example: 3 scan files, a non-empty recognitionSet and 3 A4 pages post SaveModifiedFilesTask
     * with a "saving" message. With 2 pages, or no pages, a lock message goes to messageData
     * instead. In both cases the runnable waits in pendingAction rather than running now.
     */
    public void saveBeforeRun(Runnable runnable) {
        if (((PictureListEditModel) viewModel).recognitionSet.isEmpty()) {
            runnable.run();
        } else {
            pendingAction = runnable;
            PictureListEditModel model = (PictureListEditModel) viewModel;
            List<CardPage> cardPages = pagerAdapter.a4Pages;
            if (!model.recognitionSet.isEmpty() && cardPages != null && model.scanFileList.size() == cardPages.size()) {
                SaveModifiedFilesTask task = new SaveModifiedFilesTask(model, cardPages);
                model.setLoadingMessage(model.appContext.getString(R.string.saving));
                // The task is wrapped in ViewModelClearRunnable and posted to
                // AsyncOperationThread's handler, keeping the save off the calling thread.
                BaseViewModel.AsyncOperationThread.getHandler().post(new ViewModelClearRunnable(model, task));
            } else {
                model.messageData.setValue(BaseViewModel.lock);
            }
        }
    }

    /**
     * The parent gets the first chance, and a throttled tap is reported as unhandled.
     */
    @Override
    public boolean handlerViewClick(int resId) {
        if (super.handlerViewClick(resId)) {
            return true;
        }
        if (isThrottled(resId)) return false;
        // 返回键
        if (resId == R.id.btn_edit_list_back) {
            onBackPressed();
            // Only entry types 1 and 2 send a back report; any other type goes back without one.
            int entryType = DensityUtils.getEntryType();
            if (1 == entryType) {
                VCodeTracker.INSTANCE.reportPageOnly("page_fscan_fview_pic_back");
            } else if (2 == entryType) {
                VCodeTracker.INSTANCE.reportPageOnly("page_farch_fview_pic_back");
            }
            return true;
        } else if (R.id.tv_picture_edit_list_name == resId) { // 重命名文件夹
            // The builder is kept as well as the dialog because RenameFolderClick gets the
            // builder, and setEditInfo is applied to it after create().
            FolderEditDialog.Builder editFolderName = new FolderEditDialog.Builder(this);
            folderEditDialog = editFolderName.setTitle(getString(R.string.folder_rename_dialog_title))
                    .setMessage(getString(R.string.name)).setIvEditTextClearVisibility(true)
                    .setLeftButton(getString(R.string.cancel), new StartEditClick(this))
                    .setRightButton(getString(R.string.conform), new RenameFolderClick(this, editFolderName))
                    .create();
            if (!TextUtils.isEmpty(folderName)) {
                editFolderName.setEditInfo(folderName);
            }
            folderEditDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Entry type 1 and 2 get their own page tags; every other type falls back to the scan-result
     * picture tag.
     */
    @Override
    public String getPageTag() {
        int entryType = DensityUtils.getEntryType();
        if (1 == entryType) {
            return DensityUtils.getString(R.string.vcode_page_fscan_fview_pic);
        } else if (2 == entryType) {
            return DensityUtils.getString(R.string.vcode_page_farch_fview_pic);
        }
        return DensityUtils.getString(R.string.vcode_page_scanres_pic);
    }

    /**
     * Closes a rename dialog still showing so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissFolderDialog();
    }


    /**
     * Binds the name label and the back button to one handler; the view binding wraps each in a
     * debouncing listener.
     */
    @OnClick({R2.id.tv_picture_edit_list_name, R2.id.btn_edit_list_back})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // Enabling the label after the parent toolbar setup keeps it tappable for renaming.
        mTvEditlistDocName.setEnabled(true);
    }
}
