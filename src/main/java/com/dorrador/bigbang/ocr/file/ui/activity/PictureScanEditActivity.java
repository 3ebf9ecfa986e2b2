/*
 * Base screen for reviewing freshly scanned pages before they become a folder, adding retake,
 * cancel and finish to PictureEditActivity. Finish goes to saveOrFinish: with a recognition
 * fragment, edits are checked first; otherwise saveScanFiles creates the folder in the background,
 * or pushes null into folderData when pages and files disagree. Back and cancel open a shared exit
 * dialog whose message and flags depend on single-photo mode and pending recognition. Retake and
 * exit dialogs are cached in fields, reused while alive and dismissed in onDestroy. Clicks arrive
 * through the view binding's onViewClicked and are sorted out in handlerViewClick.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.file.ui.listeners.DeleteCancelClickListener;
import app.file.ui.listeners.PictureScanEditClickListener;
import app.file.ui.listeners.PictureScanEditNoopClickListener;
import app.file.ui.listeners.PictureScanEditRefreshTask;
import app.file.ui.listeners.PictureScanExitClickListener;
import app.file.ui.listeners.PictureScanFolderObserver;
import app.file.ui.listeners.PictureScanPendingObserver;
import app.cardlayout.CardPage;
import app.file.task.PictureScanCreateFolderTask;
import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.fileops.VCodeTracker;
import app.util.AppUtils;
import app.doc.state.ScanFlags;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 继承于PictureEditActivity
 */
public abstract class PictureScanEditActivity<VM extends PictureScanEditModel> extends PictureEditActivity<VM> {

    public static final int STATUS_DEFAULT = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }
    @BindView(R2.id.tv_retake)
    @Nullable
    public TextView mTvRetake;

    /**
     * Read from the intent in initIntent; when true, maxPhotos becomes 1, and cancel and back ask
     * to clear content.
     */
    public boolean isSinglePhoto = false;

    /**
     * Built on the first request and reused afterwards, so its listeners stay bound to this
     * activity.
     */
    public AlertDialog retakeDialog;

    /**
     * Retakes started from this screen; the scanner carries it on as AppUtils.counter.
     */
    public int retakeCount;

    /**
     * Bases of the edit report's "base-count" fields; saveWithStatus reads and resets them.
     */
    public int nameBase, remarkBase, secondaryBase, modifiedBase, tagBase, cropBase, flipBase, sortBase;

    /**
     * Concrete screens define how a status string is saved.
     */
    public abstract void saveWithStatus(String status);

    /**
     * Returns the parentFileId of the first file, or "" when the list is null, empty or starts
     * with null.
     */
    public String getFirstFileName() {
        ArrayList<ScanFile> files = getAllFiles();
        if (files != null && files.size() > 0 && files.get(0) != null) {
            return files.get(0).parentFileId;
        }
        return "";
    }

    /**
     * Example: files A (no watermark), B ("w1") and C ("w2") give commit [A] and markId "w1", so A
     * is synced to B's watermark. With no unmarked file, or no marked one, nothing is synced.
     */
    public void saveUnnamedFiles() {
        ArrayList<ScanFile> commit = new ArrayList<>();
        String markId = null;
        for (ScanFile scanFile : getAllFiles()) {
            String watermark = scanFile.watermark;
            if (TextUtils.isEmpty(watermark)) {
                commit.add(scanFile);
            } else if (markId == null) {
                markId = watermark;
            }
        }
        if (!commit.isEmpty() && markId != null) {
            ((PictureScanEditModel) viewModel).syncTransform(commit, markId);
        }
    }

    @Override
    public void onPageIndexChanged(int index) {
        super.onPageIndexChanged(index);
    }

    /**
     * Realignment happens only on a pad and only in edit modes 3 and 6.
     */
    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean isPad, boolean isFolded) {
        super.onScreenStateChanged(deviceInfo, isPad, isFolded);
        if (isPad) {
            if (editMode == 3 || editMode == 6) {
                DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
            }
        }
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // Assigns the flag and tests it in one step; the default false leaves maxPhotos untouched.
        if (isSinglePhoto = intent.getBooleanExtra("is_single_photo_from_scan", false)) {
            maxPhotos = 1;
        }
    }

    @Override
    public void onPageChanged(int index) {

    }

    public boolean allowsBackGesture() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        ((PictureScanEditModel) viewModel).folderData.observe(this, new PictureScanFolderObserver(this));
        ((PictureScanEditModel) viewModel).messageData.observe(this, new PictureScanPendingObserver(this));
    }

    @Override
    public void onEditModeChanged(int oldMode, int newMode) {
        super.onEditModeChanged(oldMode, newMode);
    }

    /**
     * Without a recognition fragment the files are saved straight away; with one,
     * PictureScanEditRefreshTask runs after the fragment's edit check.
     */
    public void saveOrFinish() {
        if (resultFragment != null) {
            resultFragment.checkEditedThen(new PictureScanEditRefreshTask(this));
        } else {
            saveScanFiles();
        }
    }

    /**
     * The retake is reported on every call, even when the dialog was already showing.
     */
    public void showRetakeDialog() {
        if (this.retakeDialog == null) {
            this.retakeDialog = AppUtils.showConfirmDialog(this, getString(R.string.tips_retake_will_delete_cur_pics),
                    getString(R.string.cancel), getString(R.string.conform), new PictureScanEditNoopClickListener(this),
                    new PictureScanEditClickListener(this));
        }
        if (!this.retakeDialog.isShowing()) {
            this.retakeDialog.show();
        }
        VCodeTracker.INSTANCE.reportRenamed("retake", "other");
    }

    /**
     * The message and the flags given to the exit listener come from the call that builds the
     * dialog. A call made while it is showing reuses it. Message priority is clearContent, then
     * abandonAll, then more than one picture, then the default.
     */
    public final void showExitDialog(boolean abandonAll, boolean clearContent) {
        if (this.exitDialog == null || !this.exitDialog.isShowing()) {
            this.exitDialog = AppUtils.showConfirmDialog(
                    this, clearContent ?
                            getString(R.string.tips_back_will_clear_content) :
                            abandonAll ?
                                    getString(R.string.edit_abandon_all_dialog_msg) :
                                    getPageCount() > 1 ?
                                            getString(R.string.tips_back_and_will_lose_pics) :
                                            getString(R.string.edit_back_dialog_msg)
                    , getString(R.string.cancel)
                    , getString(R.string.conform)
                    , DeleteCancelClickListener.instance, new PictureScanExitClickListener(this, clearContent, abandonAll));
        }
        if (!this.exitDialog.isShowing()) {
            this.exitDialog.show();
        }
        // The delete click is reported on every call, whether the dialog was built now or reused.
        VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
    }

    /**
     * folderName is captured before the task is posted, so a later rename does not change the
     * folder being created.
     */
    public final void saveScanFiles() {
        List<CardPage> cardPages = pagerAdapter.a4Pages;
        String name = folderName;
        PictureScanEditModel model = ((PictureScanEditModel) viewModel);
        // Example: 4 scan files and 3 pages set folderData to null for PictureScanFolderObserver;
        // 4 and 4 post PictureScanCreateFolderTask with a loading indicator and an empty list for
        // scanFiles.
        if (cardPages == null || model.scanFileList.size() != cardPages.size()) {
            model.folderData.setValue(null);
        } else {
            ArrayList<ScanFile> scanFiles = new ArrayList<>();
            model.postHeavyTaskWithLoading(new PictureScanCreateFolderTask(model, cardPages, scanFiles, name));
        }
    }

    /**
     * Only builds the route to the scan-complete screen, passing the source path and the folder;
     * the caller must still start it.
     */
    public Navigator buildCompleteNavigator(Folder folder) {
        return Router.with(this).host("file").path("scan_file_complete_activity")
                .putString("from_activity_path", fromActivityPath)
                .putSerializable("folder", folder);
    }

    /**
     * The parent handles the click first. Taps within 100 ms of the last one are dropped as
     * unhandled.
     */
    @Override
    public boolean handlerViewClick(int resId) {
        if (super.handlerViewClick(resId)) {
            return true;
        }
        if (TapThrottle.isRapidTapWithin(100L)) {
            return false;
        } else if (R.id.btn_edit_scan_back == resId) {
            // 点击返回键
            onBackPressed();
            VCodeTracker.INSTANCE.reportTapExtras("recpro_back", getStatParams());
            return true;
        } else if (R.id.tv_picture_edit_cancel == resId) {
            // 点击取消
            showExitDialog(true, isSinglePhoto);
            VCodeTracker.INSTANCE.reportFileOp("recpro_cancel", "", "", "", -1, "", DensityUtils.getPageSource());
            return true;
        } else if (R.id.tv_picture_edit_finish == resId) {
            // 点击完成
            saveOrFinish();
            // Runs right after saveOrFinish returns, which may be before an asynchronous save has
            // finished.
            saveWithStatus("1");
            VCodeTracker.INSTANCE.reportRepair("recpro_finish", String.valueOf(totalCount), getStatParams());
            return true;
        } else if (!isEditingMode()) {
            // Retake is ignored while editing, so the click is returned as unhandled.
            if (R.id.tv_retake == resId) {
                // 点击重新拍摄
                showRetakeDialog();
                VCodeTracker.INSTANCE.reportTapExtras("rephoto", getStatParams());
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPageTag() {
        return DensityUtils.getString(R.string.vcode_page_recpro);
    }

    @Override
    public boolean hasLastPage() {
        // In single-photo mode with recognition still running, the user is asked to confirm with
        // clearContent. Otherwise a new ScanFlags is passed to org.greenrobot.eventbus.EventBus.getDefault().post and the screen
        // finishes without a dialog.
        if (isSinglePhoto) { // 单页拍摄模式
            // 当前有正在识别的任务，先弹出确认框
            if (!(((PictureScanEditModel) viewModel).recognitionSet.isEmpty())) {
                showExitDialog(false, true);
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ScanFlags());
                finish();
            }

        } else {
            showExitDialog(false, false);
        }
        // Back is always handled here, whether a dialog was shown or the screen finished.
        return true;
    }

    /**
     * Shared by the back, cancel and hasLastPage paths; onDestroy dismisses it and clears it.
     */
    public AlertDialog exitDialog;

    @Override
    public void initToolbar() {
        super.initToolbar();

        if (mTvRetake != null) {
            mTvRetake.setVisibility(View.VISIBLE);
        }

    }

    public void applyIndexLayout(int isDoubleTone, int orientations) {
        DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
    }

    /**
     * Dialogs are dismissed after the parent's teardown; retakeDialog is dismissed but keeps its
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }

        if (retakeDialog != null) {
            retakeDialog.dismiss();
        }

    }

    @Optional
    @OnClick({R2.id.tv_retake, R2.id.tv_picture_edit_cancel, R2.id.tv_picture_edit_finish, R2.id.btn_edit_scan_back})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);

    }
}
