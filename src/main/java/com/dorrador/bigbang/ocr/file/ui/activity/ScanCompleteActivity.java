/*
 * Shows the screen that follows a finished scan and the actions offered on the scanned folder.
 * initData reads the Folder from the intent and posts a background query; the presenter answers
 * through showScanFiles, which stores the file list, counts the files and loads the cover image.
 * onClick then sends each action elsewhere: continuing to add pages, renaming, sharing images, PDF
 * or PPT, saving to the gallery, printing, or leaving for the main or file list screen. Three
 * LoadingDialog fields and the shareHelper hold the UI state that these paths share, and
 * reportExitStats sends the timing and edit statistics whenever the user leaves.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.file.ui.listeners.ShareTask;
import app.file.ui.listeners.ScanCompleteProgressCallback;
import app.file.ui.listeners.ScanCompleteCancelTask;
import app.file.ui.listeners.PdfOpenTask;
import app.file.ui.listeners.ScanCompleteShareCallback;
import app.file.ui.listeners.ScanCompleteCancelCallback;
import app.file.ui.listeners.ShareListCallback;
import app.file.ui.listeners.LoadingDialogUpdater;
import app.file.ui.listeners.FolderNameListener;
import app.file.ui.listeners.ScanCompleteCallback;
import app.file.ui.listeners.FolderNameTask;
import app.file.ui.listeners.LoadingStyleRunnable;
import app.file.ui.listeners.ScanCompleteShareListener;
import app.file.ui.listeners.ShareScanFilesTask;
import app.file.ui.listeners.ScanCompleteCancelListener;
import app.file.ui.listeners.ScanCompleteEnableRunnable;
import app.file.ui.listeners.ScanCompleteCompressCallback;
import ocr.file.contract.ScanCompleteView;
import app.file.scan.PptGenerateAction;
import app.file.scan.PrintFolderTask;
import app.file.scan.SaveToGalleryTask;
import app.file.scan.FileQueryTask;
import app.share2.FolderRenamer;
import app.share2.ShareHandler;
import app.ui.loading.LoadingDialog;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.network.tip.MobileDataTip;
import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.util.AppUtils;
import app.common.ui.ToastUtils;
import app.common.ui.AppInfo;
import app.common.ui.TapThrottle;
import app.mvp.view.LoadingView;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.fileops.VCodeTracker;
import app.fileops.FileOpUtils;
import app.thread.TimedTask;
import app.thread.HeavyworkThreadHelper;
import app.folder.model.FolderState;
import app.scan.stub.ScanOptions;
import app.doc.engine.DocScanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.global.GlobalVcodeExtra;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;
import com.dorrador.bigbang.ocr.file.views.CommonShareDialog;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 完成页面
 */
@RouterAnno(
        desc = "扫描完成页", path = "scan_file_complete_activity"
) public class ScanCompleteActivity extends BaseMvpActivity<ScanCompletePresenter> implements ScanCompleteView, View.OnClickListener, CommonShareDialog.CompressStateHost {
    public static final int DEFAULT_MODE = 0;

    /**
     * The views below stay null until initListener looks them up and makes this activity their
     * click listener.
     */
    public ImageView finishButton;
    public TextView picNumText;

    public TextView folderNameText;

    public FrameLayout continueAddLayout;
    public LinearLayout pictureLayout;
    public LinearLayout weChatLayout;
    public LinearLayout photoLayout;
    public LinearLayout moreLayout;

    public ImageView coverImage;

    /**
     * Folder name as read in initData; reportExitStats compares the folder's current name against
     * it to decide whether the folder was renamed.
     */
    public String folderName;
    /**
     * Set to true by onClick for any view except the finish button, and reported as "1" or "0" by
     * reportExitStats.
     */
    public boolean clickedOtherAction;

    @Override
    public void updateProgress(int now, int total) {

    }

    /**
     * Shows the plain loading dialog created in initListener, which showContent later cancels. The
     * null check covers calls made before initListener runs or after onDestroy has cleared the
     * field.
     */
    @Override
    public void hideContent() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Stores the list the presenter delivered. On a null or empty list it only sets picCount to 0
     * and returns, so the badge and cover keep their earlier state. Otherwise picCount leaves out
     * files whose cardType is 20, and the badge appears only for more than one file. For example,
     * three files with one at cardType 20 give picCount 2 and a badge reading "2".
     */
    @Override
    public void showScanFiles(ScanFileList scanFileList) {
        this.scanFileList = scanFileList;

        if (scanFileList == null || scanFileList.size() <= 0) {
            picCount = 0;
            return;
        }
        picCount = getFilteredFiles().size();
        picNumText.setVisibility(picCount > 1 ? View.VISIBLE : View.GONE);
        if (picCount > 1) {
            picNumText.setText(String.valueOf(getFilteredFiles().size()));
        }
        // The cover always comes from the first item of the unfiltered list, and its a4ImgPath
        // takes precedence over path when it is set.
        String imgPath = scanFileList.getItem(0).a4ImgPath != null ?
                scanFileList.getItem(0).a4ImgPath : scanFileList.getItem(0).path;

        // A path that BitmapUtil reports as encrypted is wrapped in a StringImageSource, so Glide
        // loads it through that model; a plain path goes to Glide as a string.
        Object source = BitmapUtil.isEncryptedPath(imgPath) ?
                new StringImageSource(imgPath) : imgPath;

        // The Glide signature is built from the value stored under "glide_cache_key", so a change
        // to that stored value makes Glide miss its earlier cache entry and load the cover again.
        Glide.with(ScanCompleteActivity.this)
                .load(source)
                .signature(new ObjectKey(
                        StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))).into(coverImage);
    }

    /**
     * When there is no network this shows a toast and the listener never fires. Otherwise
     * MobileDataTip gets its chance to prompt, and completeListener.onComplete runs only from
     * onProceed.
     */
    @Override
    public void showShareInfo(ScanCompletePresenter.OnCompleteListener completeListener) {
        if (!ResourceUtils.isNetworkConnected()) {
            LogUtils.logTagged(Log.DEBUG, "ScanCompleteActivity", "generatePPTFile Network is not Connected");
            ToastUtils.show(R.string.sync_no_net_tip);
            return;
        }
        MobileDataTip.showMobileDataTip(ScanCompleteActivity.this,
                getString(R.string.save_or_share), new MobileDataTip.MobileDataTipListener() {
                    @Override
                    public void onProceed() {
                        completeListener.onComplete();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_complete;
    }

    /**
     * Without a folder in the intent nothing else runs: no query is posted and documentType stays
     * null. With a folder, its id is saved under "scan_file_id", and the query job is kept in
     * presenter.currentTask as well as posted to the heavy-work thread. The result of that job
     * comes back through showScanFiles.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            folder = (Folder) intent.getSerializableExtra("folder");
            fromActivityPath = intent.getStringExtra("from_activity_path");
        }
        if (folder != null) {
            MmkvStore.instance
                    .putString("scan_file_id", folder.getId());
            ScanCompletePresenter presenter = this.presenter;
            HeavyworkThreadHelper.postJob(presenter.currentTask =
                    new TimedTask("queryScanFileByParentId", new FileQueryTask(presenter, folder.getId())));
            documentType = folder.getType();
            folderNameText.setText(folder.getName());

            folderName = folder.getName();
            ThreadUtils.execute(new FolderNameTask(this));
        }
    }

    /**
     * presenter must be set before initData runs, because initData dereferences it.
     */
    @Override
    public void initView() {
        // bind presenter
        presenter = new ScanCompletePresenter(this);
    }

    /**
     * Built once in initListener with a close button and no dismissal on outside touch, and given
     * ScanCompleteCancelListener as its text callback.
     */
    public LoadingDialog commonDialog;

    /**
     * Creates commonDialog only if it does not exist yet, binds every clickable view to this
     * activity, and creates loadingDialog.
     */
    @Override
    public void initListener() {
        if (commonDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.showCloseButton = true;
            builder.textCallback = new ScanCompleteCancelListener(this);
            builder.canceledOnTouchOutside = false;
            commonDialog = builder.create();
        }
        finishButton = findViewById(R.id.iv_finish);
        coverImage = findViewById(R.id.iv_result_cover);
        picNumText = findViewById(R.id.tv_pic_num);
        folderNameText = findViewById(R.id.tv_folder_name);
        continueAddLayout = findViewById(R.id.fl_continue_add);
        pictureLayout = findViewById(R.id.scan_complete_picture_layout);
        weChatLayout = findViewById(R.id.scan_complete_weinxin_layout);
        photoLayout = findViewById(R.id.scan_complete_photo_layout);
        moreLayout = findViewById(R.id.scan_complete_more_layout);
        recentScannerText = findViewById(R.id.iv_recent_scanner);
        viewFileButton = findViewById(R.id.btnViewFile);
        printButton = findViewById(R.id.btn_print);
        compressSwitch = findViewById(R.id.sc_compress);

        finishButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        picNumText.setOnClickListener(this);
        folderNameText.setOnClickListener(this);
        continueAddLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        recentScannerText.setOnClickListener(this);
        viewFileButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        compressSwitch.setOnClickListener(this);

        // loadingDialog is built again on every call, which replaces any earlier instance without
        // dismissing it.
        loadingDialog = new LoadingDialog.Builder(this)
                .create();

    }

    /**
     * Posts ScanOptions(true) on the default EventBus. Every exit that routes to the main or file
     * list screen calls this first.
     */
    public final void notifyScanFinished() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ScanOptions(true));
    }

    /**
     * 构造要上报的拓展参数
     */
    public final HashMap<String, String> buildReportParams() {
        // One map is reused across calls, so keys added earlier by any caller stay in it.
        // shot_mode and source are overwritten on every call. shot_mode is "1" when
        // "single_photo_select" is true or has never been stored, because the default is true, and
        // "2" otherwise.
        if (null == reportParams) {
            reportParams = new HashMap<>();
        }

        boolean isSingleFile = MmkvStore.instance.getBoolean("single_photo_select", true);
        HashMap<String, String> params = reportParams;
        params.put("shot_mode", isSingleFile ? "1" : "2");
        params.put("source", sourceId);
        return params;
    }

    /**
     * Reacts only when operate is "toPdf", by showing the PDF failure toast. folderId and fileId
     * are not read, and any other operate value does nothing.
     */
    @Override
    public void showFileInfo(int folderId, String fileId, String operate) {
        if (TextUtils.equals(operate, "toPdf")) {
            ToastUtils.show(ModuleApplication.getApplication().getString(R.string
                    .toast_create_pdf_fail));

        }
    }

    /**
     * Returns a new list that keeps the original order and drops every item whose cardType is 20.
     * It reads scanFileList, which showScanFiles sets.
     */
    public final List<ScanFile> getFilteredFiles() {
        List<ScanFile> mPictures = new ArrayList<>();
        int size = scanFileList.size();
        for (int i = 0; i < size; i++) {
            int status = scanFileList.getItem(i).cardType;
            // 20 marks a file that is still being scanned
            if (status != 20) {
                mPictures.add(scanFileList.getItem(i));
            }
        }
        return mPictures;
    }

    /**
     * Posts ScanOptions and then a FolderState whose state is 0 when AppInfo.enabled is true and 1
     * otherwise. It then routes to main_activity with the folder and finishes this screen after
     * the route action. folder must be non-null here.
     */
    public final void navigateToMain() {
        notifyScanFinished();
        org.greenrobot.eventbus.EventBus.getDefault().post(new FolderState(folder.getId(), AppInfo.enabled ? 0 : 1));
        Router.with(this).host("Router")
                .path("main_activity")
                .putSerializable("folder", folder)
                .afterAction(this::finish)
                .forward();
    }

    /**
     * Opens the scan screen in "type_add" mode with the current document type and the whole
     * unfiltered list copied into an ArrayList, including cardType 20 items. remainingSlots
     * arrives as number_of_photos_allowed, and the folder key receives the parent id, or "" when
     * there is no folder.
     */
    public final void navigateToScanAdd(int remainingSlots) {
        Navigator navigator = Router.with().hostAndPath("scan/main")
                .putString("type", "type_add")
                .putString("document_type", documentType)
                .putInt("document_position", 2)
                .putParcelableArrayList("path_data_list", new ArrayList<>(scanFileList.getAll()))
                .putInt("number_of_photos_allowed", remainingSlots);
        navigator.putString("foler_fragment_folder_id", this.folder != null ? folder.getParentFileId() : "")
                .afterAction(this::finish)
                .forward();
    }

    /**
     * Each callback from here to refreshView passes its work to runOnUiThread, so it runs on the
     * main thread whichever thread the presenter calls from.
     */
    @Override
    public void showError() {
        runOnUiThread(new ScanCompleteCancelTask(this));
    }

    @Override
    public void setSelectMode(boolean show, int current, int total) {
        runOnUiThread(new LoadingDialogUpdater(this, show, current, total));
    }

    @Override
    public void showToast(String path) {
        runOnUiThread(new PdfOpenTask(this, path));
    }

    @Override
    public void refreshView() {
        runOnUiThread(new ScanCompleteEnableRunnable(this));
    }

    /**
     * Cancels progressDialog only when it exists and is showing. onDestroy also calls this method
     * to close it.
     */
    @Override
    public void showSaveSuccess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Never calls super, so the back key always reports statistics and routes to main_activity.
     * This screen closes through that route's afterAction.
     */
    @Override
    public void onBackPressed() {
        reportExitStats();
        navigateToMain();
    }

    @Override
    public void showContent() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Builds progressDialog on first use, with a close button and ScanCompleteCancelCallback, and
     * reuses it after that. Each call replaces the tip text before showing the dialog.
     */
    @Override
    public void showTitle(String sharing) {
        if (progressDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.showCloseButton = true;
            builder.cancelCallback = new ScanCompleteCancelCallback(this);
            progressDialog = builder.create();
        }
        progressDialog.showTip(sharing);
        progressDialog.show();
    }


    /**
     * A tap that TapThrottle reports as rapid is dropped before anything else runs, so it does not
     * even set clickedOtherAction.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (TapThrottle.isRapidTapWithin(100)) {
            return;
        }
        if (viewId != R.id.iv_finish) {
            clickedOtherAction = true;
        }
        if (viewId == R.id.iv_finish) {
            reportExitStats();
            VCodeTracker.INSTANCE.reportTapExtrasAlt("finish",
                    buildReportParams());
            // When the screen was opened from the scan file list, this releases the DocScanner
            // service if one is registered and simply finishes. Every other origin goes through
            // navigateToMain.
            if ("scan_file_list_activity".equals(fromActivityPath)) {
                DocScanner docScanner = ServiceManager.get(DocScanner.class);
                if (docScanner != null) {
                    docScanner.release();
                }
                finish();
            } else {
                navigateToMain();
            }
        } else if (viewId == R.id.tv_folder_name) {
            // Renaming has its own throttle check in addition to the one at the top. The
            // FolderRenamer is created on first use and reused afterwards, and FolderNameListener
            // receives its result.
            if (TapThrottle.isRapidTap()) {
                return;
            }
            VCodeTracker.INSTANCE.reportTapExtrasAlt("rename",
                    buildReportParams());
            if (renameDialog == null) {
                renameDialog = new FolderRenamer(this, folder, new FolderNameListener(this));
            }
            renameDialog.show();
        } else if (viewId == R.id.fl_continue_add) {
            if (TapThrottle.isRapidTap()) {
                return;
            }
            // 数据采集 -- 照片添加页 － 入口
            DensityUtils.recordEntry("4");
            AppUtils.cachedString = "1";
            DensityUtils.setCurrentStep(3);
            VCodeTracker.INSTANCE.reportTapExtrasAlt("continuea_adding",
                    buildReportParams());  // 添加页

            // The analytics steps above run before this null check, so a tap is recorded even when
            // no list has loaded yet.
            if (scanFileList == null) {
                return;
            }
            // Limits are 10 pages for certificate and doc_ppt and 30 for every other type, and the
            // difference is passed on as the remaining slots. For example, a document with 12
            // counted pages opens the add screen with 18 slots, and at 30 or more a toast appears
            // instead. picCount leaves out cardType 20 files.
            if ("certificate".equals(documentType)) {
                // 证件扫描的最大图片数
                int maxLimit = 10;
                if (picCount < maxLimit) {
                    navigateToScanAdd(maxLimit - picCount);
                } else {
                    ToastUtils.show(
                            getResources().getQuantityString(R.plurals.cetificate_max_num_common_tips, maxLimit,
                                    maxLimit));
                }
            } else if ("doc_ppt".equals(documentType)) {
                // ppt扫描的最大图片数
                int maxLimit = 10;
                if (picCount < maxLimit) {
                    navigateToScanAdd(maxLimit - picCount);
                } else {
                    ToastUtils.show(
                            getResources().getQuantityString(R.plurals.scan_max_num_common_tips, maxLimit,
                                    maxLimit));
                }
            } else {
                // 文档扫描的最大图片数
                int maxLimit = 30;
                if (picCount < maxLimit) {
                    navigateToScanAdd(maxLimit - picCount);
                } else {
                    ToastUtils.show(
                            getResources().getQuantityString(R.plurals.scan_max_num_common_tips, maxLimit,
                                    maxLimit));
                }
            }

        } else if (viewId == R.id.scan_complete_picture_layout) {
            // Sharing images or PPT needs a network connection; without one, only the toast is
            // shown.
            if (!ResourceUtils.isNetworkConnected()) {
                LogUtils.logTagged(Log.DEBUG, "ScanCompleteActivity", "share image to wechat Network is not Connected");
                ToastUtils.show(R.string.sync_no_net_tip);
                return;
            }
            // For PPT documents WeChat must be installed (package com.tencent.mm). The
            // PptGenerateAction is handed to the view's showShareInfo, so the network and
            // mobile-data checks run again before generation starts.
            if ("doc_ppt".equals(documentType)) {
                VCodeTracker.INSTANCE.reportTapExtrasAlt("share_ppt",
                        buildReportParams()); // 如果是ppt则分享ppt类型文件
                if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                    ToastUtils.show(R.string.share_app_msg_not_install_wechat);
                } else {
                    ScanCompletePresenter presenter = this.presenter;
                    List<ScanFile> pptFiles = getFilteredFiles();
                    String name = folder.getName();
                    ScanCompletePresenter.ShareType type = ScanCompletePresenter.ShareType.WECHAT;
                    LoadingView baseView = presenter.view;
                    // When the presenter has no view attached, the tap does nothing.
                    if (baseView != null) {
                        ((ScanCompleteView) baseView).showShareInfo(
                                new PptGenerateAction(presenter, pptFiles, name, type));
                    }
                }
            } else {
                VCodeTracker.INSTANCE.reportTapExtrasAlt("share_pic",
                        buildReportParams());
                if (scanFileList == null) {
                    LogUtils.logTagged(Log.ERROR, "ScanCompleteActivity", "mPictures is null !");
                    return;
                }
                // The loading dialog opens before the share job is posted to the heavy-work
                // thread; showContent is what closes it.
                hideContent();
                HeavyworkThreadHelper.postJob(new TimedTask("shareImageToWeChat", new ShareScanFilesTask(this)));

            }
        } else if (viewId == R.id.scan_complete_weinxin_layout) {
            // Both events are reported before the network check, so a tap counts even when
            // offline.
            VCodeTracker.INSTANCE.reportTapExtrasAlt("share_pdf_wx",
                    buildReportParams());
            // 分享pdf文件
            VCodeTracker.INSTANCE.reportTapExtrasAlt("share_pdf", buildReportParams());
            if (!ResourceUtils.isNetworkConnected()) {
                LogUtils.logTagged(Log.DEBUG, "ScanCompleteActivity", "share pdf to wechat Network is not Connected");
                ToastUtils.show(R.string.sync_no_net_tip);
                return;
            }
            if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                ToastUtils.show(R.string.share_app_msg_not_install_wechat);
            } else {
                // The compress switch state reaches presenter.share through isSelectAll().
                presenter.share(getFilteredFiles(), folder.getName(), ScanCompletePresenter.ShareType.WECHAT,
                        isSelectAll(), false);
            }
        } else if (viewId == R.id.scan_complete_photo_layout) {

            VCodeTracker.INSTANCE.reportTapExtrasAlt("save_album",
                    buildReportParams());    // 保存到相册
            // The save button is disabled before the job is posted, so a second tap cannot queue
            // another save; nothing in this branch turns it back on.
            photoLayout.setEnabled(false);
            ScanCompletePresenter presenter = this.presenter;
            List<ScanFile> galleryFiles = getFilteredFiles();
            HeavyworkThreadHelper.postJob(new TimedTask("ScanComplete-saveBitmap2Gallery",
                    new SaveToGalleryTask(presenter, galleryFiles, ScanCompleteActivity.this)));
        } else if (viewId == R.id.scan_complete_more_layout) {
            VCodeTracker.INSTANCE.reportTapExtrasAlt("share_more",
                    buildReportParams()); // 更多
            shareMore();
        } else if (viewId == R.id.iv_recent_scanner) {
            VCodeTracker.INSTANCE.reportTapExtrasAlt("fscan",
                    buildReportParams());
            reportExitStats();
            // When GlobalVcodeExtra.ScanType.SCAN_ADD is null, this only finishes. Otherwise it
            // posts a FolderState with state 1 whose isBackToFileFolderFragment flag is true when
            // the folder has no parent id, then routes to main_activity.
            if (GlobalVcodeExtra.ScanType.SCAN_ADD == null) {
                finish();
            } else {
                notifyScanFinished();
                FolderState folderState = new FolderState(folder.getId(), 1);
                folderState.isBackToFileFolderFragment = TextUtils.isEmpty(
                        folder != null ? folder.getParentFileId() : "");
                org.greenrobot.eventbus.EventBus.getDefault().post(folderState);
                Router.with(this).host("Router")
                        .path("main_activity")
                        .putSerializable("folder", folder)
                        .afterAction(this::finish)
                        .forward();
            }
        } else if (viewId == R.id.btnViewFile) {
            // AppUtils is asked to finish ScanFileListActivity before a new file list screen is
            // opened for this folder.
            reportExitStats();
            notifyScanFinished();
            AppUtils.finishActivity(ScanFileListActivity.class);
            FolderState folderState = new FolderState(folder.getId(), 1);
            org.greenrobot.eventbus.EventBus.getDefault().post(folderState);
            Router.with(this)
                    .host("file")
                    .path("scan_file_list_activity")
                    .putSerializable("folder", folder)
                    .afterAction(this::finish)
                    .forward();
        } else if (viewId == R.id.btn_print) {
            VCodeTracker.INSTANCE.reportTapExtrasAlt("print",
                    buildReportParams());
            // The cast holds because getFilteredFiles always builds an ArrayList.
            ArrayList<ScanFile> filteredFiles = (ArrayList<ScanFile>) getFilteredFiles();
            ThreadUtils.execute(new PrintFolderTask(presenter, filteredFiles, folder));
        } else if (viewId == R.id.sc_compress) {
            // For a SwitchCompat the check state toggles before the click listener runs, so
            // isSelectAll already reflects the new position here. Only the report happens in this
            // branch; the state is read again when sharing.
            VCodeTracker.INSTANCE.reportTapExtrasAlt(isSelectAll() ? "compress_file_on" : "compress_file_off",
                    buildReportParams());
        }
    }

    public final void reportExitStats() {
        // Time is measured from startTime, which onResume resets. For example, a resume at 1000 ms
        // and an exit at 6000 ms report "5000".
        String timespent = String.valueOf(System.currentTimeMillis() - startTime);
        // A name change counts only when a folder exists and its current name differs from the
        // name loaded in initData.
        folderNameChanged = null != folder && !folder.getName().equals(folderName);
        String numcat = scanFileList == null ?
                String.valueOf(0) : String.valueOf(scanFileList.size());
        String fileid = folder == null ? "":folder.getId();
        String clickaction = clickedOtherAction ? "1" : "0";
        String folderedit = folderNameChanged ? "1" : "0";
        String extra = AppUtils.cachedString;
        // The second argument is "0" when the folder has no parent id and "1" otherwise. numcat
        // counts the unfiltered list.
        VCodeTracker.INSTANCE.reportFileAction(fileid, TextUtils.isEmpty(folder != null ? folder.getParentFileId() :
                "") ? "0" : "1", numcat, timespent,
                clickaction, folderedit, extra);
        // The continue-add branch sets cachedString to "1". It is reset to "0" here so that the
        // next report does not carry it over.
        AppUtils.cachedString = "0";
        DensityUtils.saveFlag("1");
    }

    /**
     * Builds a new ShareHandler on every call. The PPT layout is chosen from the type of the first
     * filtered file, not from documentType, so an empty list always takes the image and PDF
     * branch.
     */
    public final void shareMore() {
        List<ScanFile> mPictures = getFilteredFiles();
        shareHelper = new ShareHandler(this);
        if (!mPictures.isEmpty() && "doc_ppt".equals(mPictures.get(0).type)) {
            ScanCompleteShareListener pptCallback = new ScanCompleteShareListener(this, mPictures);
            shareHelper.shareTypes.add(ShareType.PPT);
            shareHelper.pptCallback = pptCallback;
            if (!mPictures.isEmpty()) {
                shareHelper.pictureCount = String.valueOf(mPictures.size());
                shareHelper.shareTypes.add(ShareType.IMG);
                shareHelper.pictures = mPictures;
            }
            shareHelper.setPdf(new ScanCompleteCompressCallback(this, mPictures));
        } else {
            shareHelper.setPdf(new ShareListCallback(this, mPictures));
            shareHelper.setImages(mPictures, new ScanCompleteProgressCallback(this));
        }
        // folder must be non-null here. shareDataType is always 2 on this screen.
        shareHelper.setFileName(folder.getName());
        shareHelper.fileId = folder.getId();
        shareHelper.localSaveCallback = new ScanCompleteShareCallback(this);
        shareHelper.doneListener = new ScanCompleteCallback(this);
        shareHelper.shareDataType = 2;
        shareHelper.show();
    }

    @Override
    public void shareFile(ScanCompletePresenter.ShareType shareType, String filePath) {
        runOnUiThread(new ShareTask(this, shareType, filePath));
    }

    /**
     * For WeChat, fileShareType is used as a file path and sent with ACTION_SEND to the WeChat
     * package with the PowerPoint MIME type through a chooser. An empty path does nothing. Any
     * other target goes to shareHelper with the type and bean it stored, after which the helper is
     * dropped, so a second call without a new shareMore does nothing.
     */
    @Override
    public void shareToPlatform(ScanCompletePresenter.ShareType shareType, String fileShareType) {
        if (ScanCompletePresenter.ShareType.WECHAT == shareType) {
            if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                ToastUtils.show("您还没有安装微信");
            } else if (!TextUtils.isEmpty(fileShareType)) {
                AppUtils.beforeShare();
                File file = new File(fileShareType);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.tencent.mm");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("application/vnd.ms-powerpoint");
                startActivity(Intent.createChooser(intent, "分享"));
            }
        } else if (shareHelper != null) {
            shareHelper.shareFileToTarget(shareHelper.shareType, shareHelper.shareBean, fileShareType);
            shareHelper = null;
        }
    }


   
    /**
     * Created by shareMore, cleared after one non-WeChat shareToPlatform, and given configuration
     * changes by onConfigurationChanged.
     */
    public ShareHandler shareHelper;
    public View printButton;

    public SwitchCompat compressSwitch;



    /**
     * Null until showScanFiles runs. It holds the unfiltered list, including cardType 20 items.
     */
    public ScanFileList scanFileList;

    public Folder folder; // 本地数据库

    /**
     * Number of files whose cardType is not 20; 0 after a null or empty list. It sets the
     * remaining slots when adding pages.
     */
    public int picCount;

    /**
     * Returns false while the switch is not yet bound.
     */
    @Override
    public boolean isSelectAll() {
        return compressSwitch != null && compressSwitch.isChecked();
    }

    @Override
    public void showEmptyView() {
        runOnUiThread(new LoadingStyleRunnable(this));
    }

    public long startTime;

    public LoadingDialog loadingDialog;


    /**
     * Created on the first call to buildReportParams and shared by every later report.
     */
    public HashMap<String, String> reportParams;


    /**
     * Generated once per instance and sent as "source" with every buildReportParams report.
     */
    public String sourceId = DensityUtils.generateId(); // 用来建立页面之间的联系

    // 文件夹名称是否修改过
    public boolean folderNameChanged;




    /**
     * Built on first use by showTitle and closed by showSaveSuccess.
     */
    public LoadingDialog progressDialog = null;

    //添加页如果从文件夹过来，要继续回到文件夹
    public String fromActivityPath;
    public FolderRenamer renameDialog;

    /**
     * Set from folder.getType() in initData. The code checks it against "certificate" and
     * "doc_ppt"; any other value follows the general document path.
     */
    public String documentType;
    public TextView recentScannerText;
    public Button viewFileButton;

    public Handler mainHandler;


    /**
     * initListener runs right after super.onCreate. documentType is set only by initData, so the
     * PPT label is applied only if initData has already run by this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
        mainHandler = new Handler(Looper.getMainLooper());
        if ("doc_ppt".equals(documentType)) {
            TextView tvPptText = findViewById(R.id.scan_complete_picture_text);
            tvPptText.setText(getString(R.string.finish_share_for_ppt));
        }
    }

    @Override
    public void onDestroy() {
        // Clears FileOpUtils.fileOpId. loadingDialog is then dismissed and set to null, so any
        // later hideContent or showContent call is skipped. showSaveSuccess closes progressDialog.
        super.onDestroy();
        FileOpUtils.fileOpId = "";
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        showSaveSuccess();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting startTime on every resume means reportExitStats measures time since the last
        // resume, not since creation.
        startTime = System.currentTimeMillis();
        boolean isSingleFile = MmkvStore.instance.getBoolean("single_photo_select", true);

        // Each resume builds a fresh map holding sub_mode, the unfiltered picture count (0 before
        // the list loads) and shot_mode, and clears it once the page report has been sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("sub_mode", DensityUtils.getSubMode());
        params.put("pic_num", String.valueOf(scanFileList != null ? scanFileList.size() : 0));
        params.put("shot_mode", isSingleFile ? "1" : "2");
        VCodeTracker.INSTANCE.reportPageWithExtras(DensityUtils.getString(R.string.vcode_page_sfinish), params);
        params.clear();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the share sheet, but only when one exists from
        // shareMore.
        if (shareHelper != null) {
            shareHelper.onConfigurationChanged(newConfig);
        }
    }

}
