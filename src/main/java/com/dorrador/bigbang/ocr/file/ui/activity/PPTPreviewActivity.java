/*
 * Shows a grid preview of scanned pages and drives generating, opening, sharing and exporting a
 * presentation file built from them. initIntent fills the view model from the launching intent,
 * and initView subscribes observers to the model's live data. onCreate registers this activity as
 * the model's weak listener and starts generation or page collection depending on a network check.
 * Clicks go through onViewClicked, where the generating flag and pptFilePath decide whether the
 * main button generates, opens or asks the user to wait. Statistics go to VCodeTracker, using the
 * reused map returned by buildStatParams.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.listeners.FinishOnChangeObserver;
import app.file.ui.listeners.OpenPptFileClickListener;
import app.file.ui.listeners.PPTPreviewCancelListener;
import app.file.ui.listeners.PPTPreviewListObserver;
import app.file.ui.listeners.PPTPreviewStateObserver;
import app.file.ui.listeners.PPTPreviewTaskListener;
import app.file.ui.listeners.PPTProgressCallback;
import app.file.ui.listeners.PptErrorObserver;
import app.file.ui.listeners.PptFinishTask;
import app.file.ui.listeners.PptGenerateObserver;
import app.file.ui.listeners.PptFilePathObserver;
import app.file.ui.listeners.PptPairObserver;
import app.file.ui.listeners.PptPreviewClickListener;
import app.file.ui.listeners.PptPreviewSaveCallback;
import app.file.ui.listeners.PptRetryObserver;
import app.file.ui.listeners.PptShareObserver;
import app.file.ui.listeners.PptStartObserver;
import app.file.ui.listeners.RunnableClickListener;
import app.scan.model.ImageTask;
import app.share2.FolderRenamer;
import app.share2.ShareHandler;
import app.file.task.CollectPageIndexesTask;
import app.file.task.DualRunnableCallback;
import app.file.task.PptGenerateStartTask;
import app.file.task.PptPreviewExecTask;
import app.file.task.RefreshPptTask;
import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.AppInfo;
import app.common.ui.ToastUtils;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.common.ui.DensityUtils;
import app.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.PPTPreviewAdapter;
import com.dorrador.bigbang.ocr.file.ui.dialog.ShareTargetDialog;
import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;
import com.dorrador.bigbang.ocr.file.views.SharePreviewDividerItemDecoration;
import com.xiaojinzi.component.anno.RouterAnno;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reachable through its router path; acts as the view model's preview listener, the share dialog's
 * callback and the adapter's host.
 */
@RouterAnno(path = "ppt_preview_activity", desc = "PPT预览界面")
public class PPTPreviewActivity extends BaseViewModelActivity<PPTPreviewModel> implements PPTPreviewModel.PreviewListener, ShareTargetDialog.ShareDialogCallback, PPTPreviewAdapter.PreviewHost {

    public static final int DEFAULT_MODE = 0;

    /**
     * Bound views are filled by the view binding and set back to null on unbind, which is why
     * several methods null-check them.
     */
    @BindView(R.id.preview_rv)
    public RecyclerView mPreviewRv;
    @BindView(R.id.pb_generate_ppt)
    public ProgressBar mPbGeneratePpt;
    @BindView(R.id.tv_generate_ppt)
    public TextView mTvGeneratePpt;
    @BindView(R.id.tv_save_share)
    public TextView mTvSaveShare;
    @BindView(R.id.request_failed_layout)
    public View mRequestFailedLayout;
    @BindView(R.id.preview_failed_retry_tip)
    public TextView mPreviewFailedRetryTip;
    public AlertDialog saveDialog;
    /**
     * True only while updateGenerateButton last saw a status strictly between 0 and 100; it blocks
     * open and share and makes leaving ask for confirmation.
     */
    public boolean generating;
    public LoadingDialog waitDialog;
    public FolderRenamer folderRenamer;
    public ShareHandler exportDialogHelper;
    public AlertDialog confirmDialog;

    public PPTPreviewAdapter previewAdapter;
    public ShareTargetDialog shareTargetDialog;
    /**
     * Disposed by cancelGeneration, which runs on open and on destroy.
     */
    public Disposable progressSubscription;
    /**
     * Running count of updated page indexes whose entry has a result, compared with the number of
     * scan files to detect full loading.
     */
    public int loadedPageCount;
    /**
     * Reused by buildStatParams, which clears it on every call, so an earlier returned map changes
     * when the method runs again.
     */
    public HashMap<String, String> pageCache;
    public boolean titleChanged;
    public String currentTitle;
    /**
     * Read from the intent; on exit it selects PptFinishTask instead of a plain finish.
     */
    public boolean fromScanProcess = false;
    /**
     * Empty or null means no generated file yet; this decides the main button label and whether
     * open or share is allowed.
     */
    public String pptFilePath = null;
    public List<ImageTask> pageItems;
    public boolean allowBackNavigation = true;
    /**
     * Set when the user closes the failure banner with its close button.
     */
    public boolean failedLayoutClosed = false;

    /**
     * Refreshes each changed row, then counts newly loaded pages; each index with a result adds
     * one, so with 3 scan files the third such index makes the count 3 and reports finish_loading
     * once it equals the size exactly.
     */
    @Override
    public void onIndexesUpdated(List<Integer> updatedList) {
        if (previewAdapter != null) {
            for (Integer index : updatedList) {
                int position = index;
                // Skips positions outside the adapter's page list so notifyItemChanged gets only
                // valid rows.
                if (AppUtils.isValidIndex(position, previewAdapter.pages)) {
                    previewAdapter.notifyItemChanged(position);
                }
            }

            if (pageItems != null) {
                for (int index : updatedList) {
                    ImageTask entry = pageItems.get(index);
                    if (entry != null && entry.hasResult()) {
                        loadedPageCount++;
                    }
                }
                List<ScanFile> files = this.viewModel.scanFiles;
                if (files != null && loadedPageCount == files.size()) {
                    VCodeTracker.INSTANCE.reportClickWithSubMode("finish_loading", true, buildStatParams());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_preview;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.Tertiary_background;
    }

    /**
     * Rebuilds the model's preview items from the scan files in the intent, giving each ImageTask
     * its list position; an absent or empty list only logs an error and leaves the model
     * untouched, while the scan-process flag is read in both cases.
     */
    @Override
    public void initIntent(Intent intent) {
        PPTPreviewModel model = this.viewModel;
        ArrayList<ScanFile> fileList = intent.getParcelableArrayListExtra("path_data_list");
        if (fileList != null && !fileList.isEmpty()) {
            model.previewItems.clear();
            model.scanFiles = fileList;
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                model.previewItems.add(new ImageTask(fileList.get(i), i));
            }
            // postValue delivers on the main thread later, so observers registered afterwards in
            // initView still receive this list.
            model.previewItemsLiveData.postValue(model.previewItems);
            model.folder = (Folder) intent.getSerializableExtra("folder");
            // Cleared so the model treats this new file list as not yet requested.
            model.requested = false;
        } else {
            LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "initData no file list pass to intent");
        }
        this.fromScanProcess = intent.getBooleanExtra("from_scan_process", false);
    }

    /**
     * Each observer wraps this activity and is tied to its lifecycle, so updates stop once the
     * activity is destroyed.
     */
    @Override
    public void initView() {
        viewModel.finishLiveData.observe(this, new FinishOnChangeObserver(this));
        viewModel.previewItemsLiveData.observe(this, new PPTPreviewListObserver(this));
        viewModel.errorLiveData.observe(this, new PptErrorObserver(this));
        viewModel.tipLiveData.observe(this, new PptFilePathObserver(this));
        viewModel.flagLiveData.observe(this, new PptStartObserver(this));
        viewModel.loadingLiveData.observe(this, new PPTPreviewStateObserver(this));
        viewModel.progressLiveData.observe(this, new PptPairObserver(this));
        viewModel.messageLiveData.observe(this, new PptShareObserver(this));
        viewModel.permissionLiveData.observe(this, new PptGenerateObserver(this));
        viewModel.selectedCountLiveData.observe(this, new PptRetryObserver(this));
    }

    /**
     * Runs the callback at once only when nothing is generating and a file path exists; otherwise
     * the callback is handed to the confirmation dialog's confirm action, using the wait message
     * while generating and the failed message when no file exists.
     */
    public final void checkGenerateBeforeRun(Runnable callback) {
        if (generating) {
            showConfirmDialog(getString(R.string.ppt_generate_no_finish_keep_out), callback);
        } else if (TextUtils.isEmpty(pptFilePath)) {
            showConfirmDialog(getString(R.string.ppt_generate_failed_keep_out), callback);
        } else {
            callback.run();
        }
    }

    /**
     * Treats 0, negatives and 100 or more as idle: for example 100 clears generating and shows the
     * open label if a path exists, or the generate label if not; 50 shows the generating label and
     * sets generating.
     */
    public final void updateGenerateButton(int generationStatus) {
        if (generationStatus <= 0 || generationStatus >= 100) {
            this.generating = false;
            if (TextUtils.isEmpty(this.pptFilePath)) {
                TextView generateView = this.mTvGeneratePpt;
                String text = ResourceUtils.getString(R.string.generate_ppt);
                if (generateView != null) {
                    generateView.setText(text);
                }
            } else {
                TextView generateView = this.mTvGeneratePpt;
                String text = ResourceUtils.getString(R.string.open_ppt);
                if (generateView != null) {
                    generateView.setText(text);
                }
            }
        } else {
            this.mTvGeneratePpt.setText(R.string.ppt_file_generating);
            generating = true;
        }
    }

    /**
     * shot_mode is "1" when single_photo_select is true, which is also the default when unset, and
     * "2" otherwise.
     */
    public final HashMap<String, String> buildStatParams() {
        if (pageCache == null) {
            pageCache = new HashMap<>();
        }
        pageCache.clear();

        boolean singlePhoto = MmkvStore.instance.getBoolean("single_photo_select", true);
        pageCache.put("shot_mode", singlePhoto ? "1" : "2");

        return pageCache;
    }

    public final void startGenerate() {
        // Generation runs only through the model's network check, not directly.
        this.viewModel.runWithNetworkCheck(new PptPreviewExecTask(this.viewModel));
    }

    /**
     * The three generate ids share one branch; the five ids that may be absent from the layout are
     * allowed by the optional annotation.
     */
    @OnClick({R.id.iv_finish, R.id.rl_generate_ppt, R.id.tv_generate_ppt, R.id.pb_generate_ppt, R.id.tv_export, R.id.tv_save_share, R.id.retry_all, R.id.failed_layout_close})
    @Optional
    public void onViewClicked(View v) {
        int id = v.getId();

        if (R.id.iv_finish == id) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("close", true, buildStatParams());
            exitPage();
        } else if (R.id.rl_generate_ppt == id || R.id.tv_generate_ppt == id || R.id.pb_generate_ppt == id) {
            if (generating) {
                ToastUtils.show(R.string.ppt_file_generating_wait);
            } else if (!TextUtils.isEmpty(this.pptFilePath) && AppUtils.isFileExists(this.pptFilePath)) {
                String path = this.pptFilePath;
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.show(R.string.ppt_toast_open_ppt_fail);
                } else {
                    // Moves progress to 100 and disposes the progress subscription before leaving
                    // for the viewer.
                    cancelGeneration();
                    if (AppUtils.canOpenFile(path)) {
                        startActivity(AppUtils.buildViewIntent(this, AppUtils.getFileUri(path)));
                    } else {
                        ToastUtils.show(R.string.ppt_toast_open_ppt_fail);
                    }
                }
                VCodeTracker.INSTANCE.reportClickWithSubMode("open_ppt", true, buildStatParams());
            } else {
                VCodeTracker.INSTANCE.reportClickWithSubMode("generate_ppt", true, buildStatParams());
                startGenerate();
            }
        } else if (R.id.tv_export == id) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("share_more", true, buildStatParams());
            // A new handler is built on each click; with no folder the name and id fall back to
            // empty strings, and shareDataType 2 is passed with the scan files for the PDF and
            // image exports.
            this.exportDialogHelper = new ShareHandler(this);
            Folder folder = viewModel.folder;
            this.exportDialogHelper.setFileName(folder != null ? folder.getName() : "");
            this.exportDialogHelper.fileId = viewModel.folder != null ? viewModel.folder.getId() : "";
            this.exportDialogHelper.localSaveCallback = new PPTPreviewTaskListener(this);
            ArrayList<ScanFile> arrayList = this.viewModel.scanFiles;
            this.exportDialogHelper.setPdf(new PptPreviewSaveCallback(this, arrayList));
            this.exportDialogHelper.setImages(arrayList, new PPTProgressCallback(this));
            this.exportDialogHelper.shareDataType = 2;
            this.exportDialogHelper.show();
        } else if (R.id.tv_save_share == id) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("share_ppt", true, buildStatParams());
            if (generating) {
                ToastUtils.show(R.string.ppt_file_generating_wait);
                return;
            }
            if (TextUtils.isEmpty(this.pptFilePath)) {
                ToastUtils.show(R.string.ppt_generate_first);
                return;
            }
            // The share dialog is created once and reused; exposure is reported only when it
            // actually becomes visible.
            if (shareTargetDialog == null) {
                this.shareTargetDialog = new ShareTargetDialog(this);
                this.shareTargetDialog.callback = this;
            }
            if (!shareTargetDialog.isShowing()) {
                this.shareTargetDialog.show();
                VCodeTracker.INSTANCE.reportExposure("share", true, buildStatParams());
            }
        } else if (R.id.retry_all == id) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("retry_all", true, buildStatParams());
            // The refresh also goes through the network check; the failure banner is hidden
            // immediately rather than after the retry succeeds.
            this.viewModel.runWithNetworkCheck(new RefreshPptTask(this.viewModel));
            mRequestFailedLayout.setVisibility(View.GONE);
        } else if (R.id.failed_layout_close == id) {
            failedLayoutClosed = true;
            mRequestFailedLayout.setVisibility(View.GONE);
            VCodeTracker.INSTANCE.reportClickWithSubMode("close", true, buildStatParams());
        }
    }

    /**
     * Leaving is gated by checkGenerateBeforeRun, but the file-action report and the fromPage
     * reset below run straight away, whether or not the dialog is later confirmed.
     */
    public final void exitPage() {
        if (this.fromScanProcess) {
            checkGenerateBeforeRun(new PptFinishTask(this));
        } else {
            checkGenerateBeforeRun(() -> finish());
        }

        List<ScanFile> scanFiles = this.viewModel.scanFiles;
        String count = String.valueOf(scanFiles == null ? 0 : scanFiles.size());
        String folderId = this.viewModel.folder == null ? "" : this.viewModel.folder.getId();
        String fromPage = AppUtils.fromPage;
        String parentFileId = this.viewModel.folder == null ? "" : this.viewModel.folder.getParentFileId();
        // "1" when the folder has a non-empty parent id, "0" when it has none or there is no
        // folder.
        String isInnerCloudDir = TextUtils.isEmpty(parentFileId) ? "0" : "1";
        VCodeTracker.INSTANCE.reportFileAction(folderId,isInnerCloudDir,count,"","","0",fromPage);
        AppUtils.fromPage = "0";
    }

    /**
     * Only dims the button to 30 percent opacity; clicks still arrive, and the share branch does
     * its own generating and path checks.
     */
    public final void setSaveShareEnabled(boolean enabled) {
        if (this.mTvSaveShare != null) {
            this.mTvSaveShare.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    /**
     * For display only, every occurrence of the external storage root is replaced with "Sdcard",
     * so root "/storage/emulated/0" and path "/storage/emulated/0/Docs/a.pdf" show as
     * "Sdcard/Docs/a.pdf"; the view button still gets the full path.
     */
    public final void showSaveDialog(String pdfPath) {
        String externalPath = AppUtils.getExternalStoragePath();
        String displayPath = !TextUtils.isEmpty(externalPath) ? pdfPath.replace(externalPath, "Sdcard") : pdfPath;
        this.saveDialog = AppUtils.showConfirmDialog(this,
                getString(R.string.pdf_save_dialog_msg),
                getString(R.string.pdf_save_path, displayPath),
                getString(R.string.finish),
                getString(R.string.dialog_btn_view), 0, PptPreviewClickListener.INSTANCE, new OpenPptFileClickListener(this, pdfPath));
    }

    /**
     * Dismisses any confirmation already on screen so only one shows, then centres the message
     * text when the layout has a content view.
     */
    public final void showConfirmDialog(String title, Runnable confirmAction) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = AppUtils.showConfirmDialog(this, title, getString(R.string.cancel), getString(R.string.conform), null, new RunnableClickListener(confirmAction));
        TextView contentView = confirmDialog.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setGravity(Gravity.CENTER);
        }
        confirmDialog.show();
    }

    /**
     * Showing does nothing before onCreate has built the dialog or while it is already visible;
     * hiding uses cancel.
     */
    public final void setWaitDialogVisible(boolean visible) {
        if (visible) {
            if (waitDialog != null && !waitDialog.isShowing()) {
                waitDialog.showStyle("loading_a_style");
            }
        } else if (waitDialog != null) {
            waitDialog.cancel();
        }
    }

    /**
     * Back goes through exitPage instead of the default finish, so it gets the same confirmation
     * and reporting.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Share starts dimmed until a file exists. The model holds this activity only weakly. A
     * positive network state starts generation, a negative one only collects page indexes, and
     * zero posts both tasks to permissionLiveData so its observer picks one.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logTagged(Log.DEBUG, "PPTPreviewActivity", "onCreate");

        setSaveShareEnabled(false);

        PPTPreviewModel model = this.viewModel;
        model.listener = new WeakReference<>(this);
        PptGenerateStartTask task = new PptGenerateStartTask(model);
        CollectPageIndexesTask collectPageIndexesTask = new CollectPageIndexesTask(model);
        int status = model.checkNetworkState();
        if (status > 0) {
            task.run();
        } else if (status < 0) {
            collectPageIndexesTask.run();
        } else {
            model.permissionLiveData.setValue(new DualRunnableCallback(model, task, collectPageIndexesTask));
        }

        // The wait dialog is built once, with a close button wired to the cancel listener and no
        // dismissal on outside touches.
        if (waitDialog == null) {
            LoadingDialog.Builder dialogBuilder = new LoadingDialog.Builder(this);
            dialogBuilder.showCloseButton = true;
            dialogBuilder.textCallback = new PPTPreviewCancelListener(this);
            dialogBuilder.canceledOnTouchOutside = false;
            waitDialog = dialogBuilder.create();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first disposes the progress subscription before the dialogs are torn down.
        cancelGeneration();

        if (this.folderRenamer != null) {
            this.folderRenamer.dismissDialog();
        }
        if (this.exportDialogHelper != null) {
            this.exportDialogHelper.dismissDialogs();
        }
        if (this.saveDialog != null && this.saveDialog.isShowing()) {
            this.saveDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (shareTargetDialog != null && shareTargetDialog.isShowing()) {
            shareTargetDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Stops the loading animation on every attached page holder so none keeps animating after
        // destroy.
        if (previewAdapter != null) {
            for (PPTPreviewAdapter.PageViewHolder holder : previewAdapter.attachedHolders) {
                holder.loading = false;
                PPTPreviewAdapter.PageViewHolder.updateLoadingAnimation(holder);
            }
        }
    }

    /**
     * Acts only when called with the onCreate flag. Two columns are used only on a tablet or
     * foldable with more than one page, for example five pages on a tablet gives 2, and the
     * divider decoration is replaced only when the span count actually changes.
     */
    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean fromOnCreate, boolean forceUpdate) {
        if (fromOnCreate) {
            boolean isWideScreen = AppInfo.isTabletOrFlod;
            if (mPreviewRv != null && previewAdapter != null) {
                int spanCount = 1;
                if (isWideScreen && previewAdapter.getItemCount() > 1) {
                    spanCount = 2;
                }

                GridLayoutManager gridManager = (GridLayoutManager) mPreviewRv.getLayoutManager();
                if (gridManager != null && spanCount != gridManager.getSpanCount()) {
                    gridManager.setSpanCount(spanCount);
                    SharePreviewDividerItemDecoration decoration = new SharePreviewDividerItemDecoration(spanCount);
                    AppUtils.replaceItemDecoration(mPreviewRv, decoration);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses a fresh map rather than pageCache, adding sub_mode and the scan file count to
        // shot_mode for the page-view report.
        boolean singlePhoto = MmkvStore.instance.getBoolean("single_photo_select", true);
        HashMap<String, String> params = new HashMap<>();
        params.put("sub_mode", DensityUtils.getSubMode());
        List<ScanFile> files = this.viewModel.scanFiles;
        params.put("pic_num", String.valueOf(files != null ? files.size() : 0));
        params.put("shot_mode", singlePhoto ? "1" : "2");
        VCodeTracker.INSTANCE.reportPageWithExtras(ResourceUtils.getString(R.string.vcode_page_view_ppt), params);
        params.clear();
    }

    /**
     * Only when the progress bar is bound does it jump to 100 and call updateGenerateButton(100),
     * which clears generating; the subscription is disposed only if it is still active.
     */
    public final void cancelGeneration() {
        if (this.mPbGeneratePpt != null) {
            this.mPbGeneratePpt.setProgress(100, true);
            updateGenerateButton(100);
        }
        if (this.progressSubscription != null && !this.progressSubscription.isDisposed()) {
            this.progressSubscription.dispose();
        }
    }

}
