/*
 * Shows the scanned pages of one folder as a horizontally paged, one-page-per-swipe RecyclerView,
 * and offers crop, rotate, color, text recognition, repair, watermark, delete and rename actions
 * on the page in view. The activity handles UI state only: each action goes to
 * PictureDetailPresenter, and the presenter reports back through the PictureDetailView callbacks.
 * Several bottom toolbars share one container and are shown one at a time. The activity's fields
 * scanFiles, currentPage (1-based) and the snap helper hold the shared page state. initData uses
 * adapter and indexLayout, which are created in initView, so initView must run first.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.event2.EventMessage;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.CustomHorizontalLayoutManager;
import com.dorrador.bigbang.ocr.file.ui.adapter.PictureDetailAdapter;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.xiaojinzi.component.anno.RouterAnno;

import app.thread.ThreadPool;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import java.util.Collections;
import lib.scanner.app.core.file.ui.activity.BackActionCallback;
import lib.scanner.app.core.file.ui.activity.ColorMenuCallback;
import lib.scanner.app.core.file.ui.activity.CropMenuCallback;
import lib.scanner.app.core.file.ui.activity.DeleteConfirmCallback;
import lib.scanner.app.core.file.ui.activity.DeleteDialogTextProvider;
import lib.scanner.app.core.file.ui.activity.DismissRunnable;
import lib.scanner.app.core.file.ui.activity.ErrorRunnable;
import lib.scanner.app.core.file.ui.activity.LoadingCancelCallback;
import lib.scanner.app.core.file.ui.activity.PageChangeCallback;
import lib.scanner.app.core.file.ui.activity.PageLoadRunnable;
import lib.scanner.app.core.file.ui.activity.PageRemovedCallback;
import lib.scanner.app.core.file.ui.activity.PictureClickListener;
import lib.scanner.app.core.file.ui.activity.RecognizeMenuCallback;
import lib.scanner.app.core.file.ui.activity.RepairMenuCallback;
import lib.scanner.app.core.file.ui.activity.ResultRunnable;
import lib.scanner.app.core.file.ui.activity.RotateAnimatorListener;
import lib.scanner.app.core.file.ui.activity.RotateUpdateListener;
import lib.scanner.app.core.file.ui.activity.WatermarkCancelListener;
import lib.scanner.app.core.file.ui.activity.WatermarkConfirmListener;
import lib.scanner.app.core.file.ui.controller.ColorEditController;
import lib.scanner.app.core.file.ui.controller.RecognizeController;
import lib.scanner.app.core.file.ui.presenter.PictureDetailPresenter;
import lib.scanner.app.core.file.ui.repair.RepairController;
import lib.scanner.app.core.file.ui.view.PictureDetailView;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文档详情
 */
@RouterAnno(
        path = "picture_detail_activity",
        desc = "详情界面"
)
public class PictureDetailActivity extends BaseMvpActivity<PictureDetailPresenter> implements PictureDetailView, SlideRecognitionResultFragment.SlideResultListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * Default for the 0-based "current_position" extra. initData adds 1 to it to get the 1-based
     * currentPage.
     */
    public static final int DEFAULT_INDEX = 0;

    @BindView(R2.id.root_layout)
    public LinearLayout rootLayout;
    @BindView(2981)
    public RecyclerView detailRv;
    @BindView(R2.id.toolbar)
    public LinearLayout topBar;
    @BindView(R2.id.tv_retake)
    public TextView tvRetake;
    @BindView(R2.id.btn_finish)
    public ButtonLayout btnFinish;
    @BindView(R2.id.tv_doc_name)
    public TextView tvDocName;
    @BindView(2870)
    public LinearLayout bottomBtn;
    @BindView(R2.id.include_minor_menu)
    public LinearLayout mIncludeMinorMenu;
    @BindView(R2.id.fragment_container)
    public ViewGroup mFragmentContainer;
    @BindView(R2.id.bottom_bar_container)
    public ViewGroup mBottomBarContainer;
    @BindView(R2.id.tv_delete)
    public TextView mTvDelete;
    @BindView(R2.id.tv_repair)
    public View mTvRepair;
    @BindView(R2.id.btn_recognize_checkbox)
    public ButtonLayout btnRecognizeCheckbox;
    @BindView(R2.id.ck_recognize_batch)
    public CheckBox ckRecognizeBatch;
    /**
     * Not bound by annotation. initView looks it up with findViewById, so it stays null until
     * initView has run.
     */
    public LinearLayout indexLayout;
    @BindView(R2.id.iv_left_arrow)
    public ImageView ivLeftArrow;
    @BindView(R2.id.tv_index)
    public TextView tvIndex;
    @BindView(R2.id.iv_right_arrow)
    public ImageView ivRightArrow;
    @BindView(R2.id.tv_watermark)
    public TextView tvWatermark;

    /**
     * 1-based page number for the "n/total" label. Adapter positions are 0-based: position 2 shows
     * as "3/5", and loadPage is given currentPage - 1.
     */
    public int currentPage = 1;
    public CustomHorizontalLayoutManager layoutManager;
    /**
     * 详情数据
     */
    public ArrayList<ScanFile> scanFiles;
    // 颜色编辑工具栏
    public ColorEditController colorMenu;
    /**
     * Changed only through setFullScreen. onBackPressed checks it first, and taps on the root,
     * index bar or toolbar leave full screen while it is true.
     */
    public boolean isFullScreen = false;
    public Context context;
    /**
     * Page list from the recognition result fragment. onPageSelected maps its index back into
     * scanFiles with indexOf, and onRecognizeReset sets it to null.
     */
    public ArrayList<ScanFile> searchResults;
    /**
     * Folder list from presenter.loadFolders, cached for later rename dialogs. The rename dialog
     * checks new names against it for duplicates. onDestroy clears it.
     */
    public List<Folder> folders;
    public Folder folder;
    public AlertDialog deleteDialog;
    public LoadingDialog loadingDialog;
    public LoadingDialog renameDialog;
    /**
     * Kept so viewRotate can end a running rotation before it starts the next one. Otherwise two
     * animations would write to the same view.
     */
    public ValueAnimator rotateAnimator;
    public RecognizeController recognizeMenu;
    public SlideRecognitionResultFragment recognitionFragment;
    /**
     * trackPageEvent reports the time from this value to now in milliseconds, so it must be set
     * when the timed action begins.
     */
    public long startTime;
    // 裁剪工具栏
    public CropController cropController;
    /**
     * Set true by onRecognizeStart and false by onRecognizeReset.
     */
    public boolean isRecognizing;
    /**
     * Passed to presenter.cancelServerRequest to name which server request to cancel.
     */
    public String serverType;
    public boolean isCancelled;

    public LoadingDialog recognizeDialog;
    public RepairController repairHelper;
    public PictureDetailAdapter adapter;
    /**
     * The single source for the visible page: getCurrentPosition, getCurrentImageView and
     * getCurrentCropView each ask it for the snapped view.
     */
    public PagerSnapHelper snapHelper;
    public int initialPosition = 0;

    public PictureDetailActivity() {
        new com.google.gson.Gson();
    }

    /**
     * 列表中是否有文件已带有表格结果
     */
    public static boolean hasExcelResult(PictureDetailActivity activity, ArrayList<ScanFile> list) {
        // Returns true at the first file whose excelResult is non-empty. An empty list skips the
        // loop and returns false.
        if (list.size() != 0) {
            for (ScanFile file : list) {
                if (!TextUtils.isEmpty(file.excelResult)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPicture(EventMessage eventMessage) {
        eventMessage.getValue();
    }

    @Override
    public void onBackAction() {
        // An open recognition result fragment is closed first through BackActionCallback. Only
        // without one does the activity finish with a result.
        if (recognitionFragment != null) {
            recognitionFragment.close(new BackActionCallback(this));
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Runs on the bundle before super.onCreate, which is where the framework restores saved
        // fragments from that bundle.
        SlideRecognitionResultFragment.clearSavedState(bundle);
        super.onCreate(bundle);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, scanFiles stays null and nothing is loaded.
        if (null == intent) {
            return;
        }
        scanFiles = intent.getParcelableArrayListExtra("path_data_list");
        folder = (Folder) intent.getSerializableExtra("folder");
        // Converts the 0-based extra to the 1-based page number: position 2 gives currentPage 3.
        currentPage = intent.getIntExtra("current_position", DEFAULT_INDEX) + 1;
        intent.getStringExtra("page_id");
        // Calls folder.getName() without a null check, so the "folder" extra must be present.
        tvDocName.setText(folder.getName());

        presenter.loadFiles(scanFiles);
        if (null != scanFiles) {
            tvIndex.setText(currentPage + "/" + scanFiles.size());
            adapter.setScanFiles(scanFiles);
            // Jumps without animation to the start page, then loads that page's content on the
            // thread pool.
            detailRv.scrollToPosition(currentPage - 1);
            loadPage(currentPage - 1);
            // With a single page, the index bar and the delete button are hidden, so the last
            // remaining page cannot be deleted.
            if (scanFiles.size() > 1) {
                indexLayout.setVisibility(View.VISIBLE);
            } else {
                indexLayout.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.GONE);
            }
            if (null != colorMenu) {
                colorMenu.setDataLoaded(false);
            }
        }
    }

    @Override
    public void initView() {
        context = PictureDetailActivity.this;
        indexLayout = findViewById(R.id.ll_index);
        // The left arrow starts at alpha 0.25 and disabled, the right at full alpha and enabled.
        // onFileRemoved sets the mirror image when the current page becomes the last one.
        setArrowState(0.25f, false, 1f, true);
        tvRetake.setVisibility(View.GONE);
        btnFinish.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy, so refreshPicture receives events only
        // while the activity lives.
        EventBus.getDefault().register(this);

        snapHelper = new PagerSnapHelper();
        // Makes each fling settle on exactly one page. The current-page lookups depend on the view
        // this helper reports.
        snapHelper.attachToRecyclerView(detailRv);

        layoutManager = new CustomHorizontalLayoutManager(this);
        detailRv.setLayoutManager(layoutManager);
        // onTouch returns isCropping(), so touches on the list are consumed while cropping.
        detailRv.setOnTouchListener(this);

        // Page changes from swiping reach the activity through PageChangeCallback. The listener
        // uses the same snapHelper that getCurrentPosition asks.
        detailRv.addOnScrollListener(new RvViewPageChangeListener(snapHelper, new PageChangeCallback(this)));
        ViewUtils.setupRecyclerView(detailRv);
        adapter = new PictureDetailAdapter(this);
        detailRv.setAdapter(adapter);
        adapter.setItemClickListener(new PictureClickListener(this));
        // The color, recognition, crop and repair controllers all use mBottomBarContainer. Each is
        // shown or hidden with its own setVisible or edit-mode flag.
        colorMenu = new ColorEditController(this, mBottomBarContainer, new ColorMenuCallback(this));
        initRecognizeMenu();
        cropController = new CropController(this, mBottomBarContainer, new CropMenuCallback(this));
        cropController.initPager();
        adapter.setAdapterCallback(new PageRemovedCallback(this));
        loadingDialog = new LoadingDialog.Builder(this).create();
        initRenameDialog();
        // Entry type 1 and 2 each pick their own page id, and any other value falls back to the
        // scan-result id. trackClick splits on the same values.
        int currentViewType = DensityUtils.getEntryType();
        String pageId;
        if (1 == currentViewType) {
            pageId = ResourceUtils.getString(R.string.vcode_page_fscan_fview_pic);
        } else if (2 == currentViewType) {
            pageId = ResourceUtils.getString(R.string.vcode_page_farch_fview_pic);
        } else {
            pageId = ResourceUtils.getString(R.string.vcode_page_scanres_pic);
        }
        VCodeTracker.INSTANCE.reportPageOnly(pageId);
        // The recognition dialog is cancelable and has a close button. Cancelling it runs
        // cancelServerRequest.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.cancelable = true;
        builder.message = getString(R.string.recognizing);
        builder.showCloseButton = true;
        builder.cancelCallback = this::cancelServerRequest;
        recognizeDialog = builder.create();
        if (null != ckRecognizeBatch) {
            ckRecognizeBatch.setOnCheckedChangeListener(this);
        }
        if (null != mTvRepair) {
            mTvRepair.setVisibility(View.VISIBLE);
        }
        repairHelper = new RepairController(this, mBottomBarContainer, new RepairMenuCallback(this));
    }

    /**
     * Both the dialog's cancel and onCancelRequest end here. The flag is set before the presenter
     * is asked to cancel.
     */
    public final void cancelServerRequest() {
        isCancelled = true;
        LogUtils.log(Log.DEBUG, "cancelServerRequest on pictureDetailActivity");
        presenter.cancelServerRequest(serverType);
    }

    @Override
    public void onCancelRequest() {
        cancelServerRequest();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the batch checkbox is reported: checked sends "rec_all_pic", unchecked sends
        // "rec_this_pic".
        if (buttonView.getId() == R.id.ck_recognize_batch) {
            if (isChecked) {
                VCodeTracker.INSTANCE.reportClick("rec_all_pic");
            } else {
                VCodeTracker.INSTANCE.reportClick("rec_this_pic");
            }
        }
    }

    public final void resetRecognizeViews() {
        // Reverses the enter animations started by the tv_recognition branch of onViewClicked.
        ViewUtils.exitEditAnimation(topBar, bottomBtn);
        ViewUtils.exitRecognizeAnimation(null, btnRecognizeCheckbox, indexLayout);
    }

    private void initRecognizeMenu() {
        recognizeMenu = new RecognizeController(this, mBottomBarContainer, new RecognizeMenuCallback(this));
    }

    private void initRenameDialog() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.cancelable = true;
        builder.showCloseButton = true;
        // The rename progress dialog can be closed by the user, which runs LoadingCancelCallback.
        // onShowDialog shows it and onHideLoading cancels it.
        builder.cancelCallback = new LoadingCancelCallback(this);
        renameDialog = builder.create();
    }

    @Override
    public void createPresenter() {
        presenter = new PictureDetailPresenter();
        // The presenter gets the application context, not the activity.
        presenter.context = getApplicationContext();
    }

    @Override
    public void onDocNameChanged(String docName) {
        tvDocName.setText(docName);
    }

    @Override
    public void onShowDialog() {
        // Skips show() when the dialog is already visible, so repeated calls do not stack.
        if (!renameDialog.isShowing()) {
            renameDialog.show();
        }
    }

    @Override
    public void onHideLoading() {
        if (null != renameDialog) {
            renameDialog.cancel();
        }
    }

    @Override
    public void onPageRefreshed() {
    }

    @Override
    public void onFilesUpdated(List<ScanFile> files) {
        // For each incoming file, finds the entry in scanFiles with the same fileId and copies
        // recognize and excelResult into it. The updated entries are the ones passed to
        // presenter.updateFiles. Files with no match are dropped: for 3 incoming files where only
        // 2 ids exist, updateList has 2 entries.
        if (files == null) return;

        ArrayList<ScanFile> updateList = new ArrayList<>();

        for (ScanFile file : files) {
            for (ScanFile scanFile : scanFiles) {
                if (TextUtils.equals(file.fileId, scanFile.fileId)) {
                    scanFile.recognize = file.recognize;
                    scanFile.excelResult = file.excelResult;
                    updateList.add(scanFile);
                    break;
                }
            }
        }
        presenter.updateFiles(updateList);

    }

    @Override
    public void onFileUpdated(ScanFile scanFile) {
        if (null != adapter) {
            // Replaces the item at the snapped position, so the updated file is taken to be the
            // one in view.
            adapter.updateScanFile(getCurrentPosition(), scanFile);
            ViewUtils.refreshRecyclerView(detailRv);

        }
        // The watermark button shows "clear" when the file has a non-empty watermark and "add"
        // otherwise.
        updateWatermarkButton(!TextUtils.isEmpty(scanFile.watermark));
    }

    @Override
    public void onFileRemoved(ScanFile removedFile) {
        // The position is read before the list changes, and removePage is called with it, so the
        // removed file is taken to be the page in view. When one page remains, delete and the
        // index are hidden. When the new size equals currentPage, the arrows get the last-page
        // state: deleting page 4 of 5 leaves size 4, equal to currentPage 4.
        int position = getCurrentPosition();
        scanFiles.remove(removedFile);
        adapter.removePage(position);
        if (scanFiles.size() == 1) {
            mTvDelete.setVisibility(View.GONE);
            indexLayout.setVisibility(View.GONE);
        }
        if (scanFiles.size() == currentPage) {
            setArrowState(1f, true, 0.25f, false);
        }

    }

    @Override
    public void onTitleChanged(String title) {
        // An empty title is ignored, so the current name stays.
        if (!TextUtils.isEmpty(title)) {
            tvDocName.setText(title);
        }
    }

    @Override
    public void onRecognizeReset() {
        isRecognizing = false; // 重置状态
        // Removes the result fragment and sets searchResults to null, so onPageSelected ignores
        // any later index.
        if (recognitionFragment != null) {
            recognitionFragment.remove(getSupportFragmentManager());
            recognitionFragment = null;
            searchResults = null;
        }
    }

    @Override
    public void onRecognizeStart() {
        isRecognizing = true; // 标记开始识别
    }

    @Override
    public void onRecognizeResult(boolean result, String errorCode, String message, ArrayList<ScanFile> searchResults) {
        // Recognition callbacks may arrive off the main thread. Each one moves its UI work onto it
        // with runOnUiThread.
        runOnUiThread(new ResultRunnable(this, result, searchResults, errorCode, message));
    }

    @Override
    public void onRecognizeFailed() {
        runOnUiThread(new ErrorRunnable(this));
    }

    @Override
    public void onRecognizeCancelled() {
        runOnUiThread(new DismissRunnable(this));
    }

    public void loadPage(int position) {
        // The list lookup runs before the null check, so position must be a valid index into
        // scanFiles. The page content is loaded on the thread pool.
        ScanFile currenFile = scanFiles.get(position);
        if (currenFile != null) {
            ThreadPool.getInstance().execute(new PageLoadRunnable(this, position));
        }
    }


    @Override
    public void onFileChanged(ScanFile scanFile) {
        if (adapter != null) {
            // Unlike onFileUpdated, this rebinds the existing item at the snapped position without
            // replacing its ScanFile.
            adapter.notifyItemChanged(getCurrentPosition());
            ViewUtils.refreshRecyclerView(detailRv);
        }
        updateWatermarkButton(!TextUtils.isEmpty(scanFile.watermark));
    }

    @OnClick({2878, R2.id.tv_doc_name, 3189, R2.id.iv_left_arrow, R2.id.iv_right_arrow, R2.id.tv_retake,
            3733, 3725, 3779, R2.id.tv_watermark, 2881, R2.id.root_layout, R2.id.tv_repair,
            R2.id.btn_recognize_checkbox, 3788, R2.id.tv_delete})
    public void onViewClicked(View view) {
        // The arrows are handled before the tap throttle, so quick arrow taps still change pages.
        // Every other button ignores taps that come within 100 ms of the previous one.
        int id = view.getId();
        if (id == R.id.iv_left_arrow) {
            // getCurrentPosition still returns the old page, because the smooth scroll has not
            // moved yet. From position 3 the list scrolls to 2, and currentPage = 3 is the 1-based
            // number of position 2.
            if (getCurrentPosition() - 1 >= 0) {
                detailRv.smoothScrollToPosition(getCurrentPosition() - 1);
                currentPage = getCurrentPosition();
                tvIndex.setText(currentPage + "/" + scanFiles.size());
                loadPage(currentPage - 1);
            }
        } else if (id == R.id.iv_right_arrow) {
            if (getCurrentPosition() + 1 < scanFiles.size()) {
                detailRv.smoothScrollToPosition(getCurrentPosition() + 1);
                // Same timing as the left arrow: from position 1 the list scrolls to 2, and
                // currentPage = 1 + 2 = 3.
                currentPage = getCurrentPosition() + 2;
                tvIndex.setText(currentPage + "/" + scanFiles.size());
                loadPage(currentPage - 1);
            }
        }
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (id == R.id.btn_back) {
            trackClick("page_fscan_fview_pic_back", "page_farch_fview_pic_back");
            onBackPressed();
        } else if (id == R.id.btn_finish || id == R.id.iv_compare) {
            // 这两个按钮不做处理
        } else if (id == R.id.tv_crop_rotate) {
            trackClick("page_fscan_fview_pic_crop", "page_farch_fview_pic_crop");
            mIncludeMinorMenu.setVisibility(View.GONE);
            if (null != cropController) {
                // The crop controller gets a one-element copy holding only the current page, so
                // jumpToPage(0) selects it.
                cropController.setScanFiles(new ArrayList<>(Collections.singletonList(scanFiles.get(getCurrentPosition()))));
                cropController.jumpToPage(0);
                cropController.setEditMode(true);
            }
            // INVISIBLE keeps the index bar's space in the layout, so the page does not shift
            // while cropping.
            indexLayout.setVisibility(View.INVISIBLE);
            // Replaces the snapped item's ImageView with its CropImageView.
            showCrop();
            ViewUtils.enterEditAnimation(topBar, bottomBtn);
        } else if (id == R.id.tv_rotate) {
            ImageView imageView = getCurrentImageView();
            if (null != imageView) {
                viewRotate(imageView);
            }
            VCodeTracker.INSTANCE.reportClick("recpro_rotate");
        } else if (id == R.id.tv_delete) {
            int sizeWidth = 1;
            // Built once on first use and then reused. The confirm action goes through
            // DeleteConfirmCallback.
            if (deleteDialog == null) {
                deleteDialog = AppUtils.createConfirmDialog(
                        this, getString(R.string.color_delete_dialog_msg), getString(R.string.cancel), getString(R.string.sure), sizeWidth,
                        DeleteDialogTextProvider.INSTANCE, new DeleteConfirmCallback(this));
            }
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } else if (id == R.id.tv_color) {
            trackClick("page_fscan_fview_pic_color", "page_farch_fview_pic_color");
            if (null != colorMenu) {
                // The color menu gets the current file with its position, and also the full page
                // list.
                colorMenu.setCurrentFile(scanFiles.get(getCurrentPosition()), getCurrentPosition());
            }
            mIncludeMinorMenu.setVisibility(View.GONE);
            if (null != colorMenu) {
                colorMenu.setScanFiles(scanFiles);
                colorMenu.setVisible(true);
            }
            ViewUtils.enterEditAnimation(topBar, bottomBtn);
        } else if (id == R.id.tv_recognition) {
            topBar.setVisibility(View.GONE);
            mIncludeMinorMenu.setVisibility(View.GONE);
            //识别工具栏
            if (null != recognizeMenu) {
                recognizeMenu.setVisible(true);
            }
            if (null != btnRecognizeCheckbox && null != scanFiles) {
                // The all-pages checkbox appears only when there is more than one page.
                if (scanFiles.size() > 1) {
                    btnRecognizeCheckbox.setVisibility(View.VISIBLE);
                }
            }
            ViewUtils.enterEditAnimation(topBar, bottomBtn);
            ViewUtils.enterRecognizeAnimation(null, btnRecognizeCheckbox, indexLayout);
            VCodeTracker.INSTANCE.reportClick("recognize");
        } else if (id == R.id.tv_watermark) {
            trackClick("page_fscan_fview_pic_water_mark", "page_farch_fview_pic_water_mark");
            if (scanFiles.get(getCurrentPosition()) == null) {
                return;
            }
            // With no watermark, a dialog opens to add one, pre-filled with the default text. With
            // an existing watermark, it is cleared at once by sending an empty string to the
            // presenter, and the button is reset.
            if (TextUtils.isEmpty(scanFiles.get(getCurrentPosition()).watermark)) {
                FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
                builder.setTitle(getString(R.string.watermark_dialog_title))
                        .setMessage(getString(R.string.watermark_dialog_message))
                        .setLeftButton(getString(R.string.cancel), new WatermarkCancelListener(this, builder))
                        .setRightButton(getString(R.string.conform), new WatermarkConfirmListener(this, builder))
                        .create()
                        .show();
                VCodeTracker.INSTANCE.reportSubModeClick("add_watermk", false);
                if (TextUtils.isEmpty(scanFiles.get(getCurrentPosition()).watermark)) {
                    builder.setEditInfo(getString(R.string.default_watermark_text));
                } else {
                    builder.setSelectLocation(scanFiles.get(getCurrentPosition()).watermark, scanFiles.get(getCurrentPosition()).watermark.length());
                }
            } else {
                updateWatermarkButton(false);
                presenter.updateWatermark("", scanFiles.get(getCurrentPosition()));
            }
        } else if (id == R.id.iv_edit_recognize_close) {
            exitRecognizeMode();
            resetRecognizeViews();
        } else if (R.id.root_layout == id || R.id.ll_index == id
                || R.id.toolbar == id || R.id.list_data_layout == id) {
            // A tap on the root, index bar, toolbar or list layout only leaves full screen; it
            // does nothing else.
            if (isFullScreen) {
                setFullScreen(false);
            }
        } else if (R.id.tv_repair == id) {
            mIncludeMinorMenu.setVisibility(View.GONE);
            repairHelper.setVisible(true);
            ViewUtils.enterEditAnimation(topBar, bottomBtn);
            // Repair starts at once in the presenter. The result is saved when onBackPressed
            // leaves repair mode.
            presenter.startRepair(scanFiles.get(getCurrentPosition()));
        } else if (id == R.id.btn_recognize_checkbox) {
            // The whole button layout toggles the checkbox, which then runs onCheckedChanged for
            // tracking.
            ckRecognizeBatch.setChecked(!ckRecognizeBatch.isChecked());
        } else if (R.id.tv_doc_name == id) {
            // The name label has a second throttle on top of the 100 ms check above.
            if (TapThrottle.isRapidTap()) {
                return;
            }
            trackClick("page_fscan_fview_pic_rename", "page_farch_fview_pic_rename");
            // The folder list is loaded only on the first rename. onFoldersLoaded caches it and
            // opens the dialog, and later taps reuse the cache.
            if (folders == null || folders.size() == 0) {
                presenter.loadFolders();
            } else {
                showRenameDialog(folder, folders);
            }
        }
    }

    public final void trackClick(String s, String s2) {
        // Entry type 1 reports the first code and type 2 the second. Any other type reports
        // nothing.
        int type = DensityUtils.getEntryType();
        if (1 == type) {
            VCodeTracker.INSTANCE.reportClick(s);
        } else if (2 == type) {
            VCodeTracker.INSTANCE.reportClick(s2);
        }
    }

    public final boolean isCropping() {
        // Crop mode is the crop controller's editMode flag. onTouch and onBackPressed both read
        // it.
        return cropController != null && cropController.editMode;
    }

    private void showCrop() {
        // Calls the views returned for the snapped item without null checks, so a page must be
        // snapped in place.
        getCurrentImageView().setVisibility(View.GONE);
        CropImageView crop = getCurrentCropView();
        crop.setVisibility(View.VISIBLE);
    }

    /**
     * 退出识别模式
     */
    public final void exitRecognizeMode() {
        // Shows the top bar, bottom buttons and minor menu again, and hides the recognition
        // toolbar. The animations are undone separately in resetRecognizeViews.
        topBar.setVisibility(View.VISIBLE);
        bottomBtn.setVisibility(View.VISIBLE);
        mIncludeMinorMenu.setVisibility(View.VISIBLE);
        if (null != recognizeMenu) {
            recognizeMenu.setVisible(false);
        }
    }

    public final void setFullScreen(boolean full) {
        isFullScreen = full;
        if (isFullScreen) {
            // Full screen makes the status bar, navigation bar and background black and hides all
            // controls. Leaving it restores the primary background and shows the index bar only
            // when there is more than one page.
            int color = getColor(R.color.black);
            Window window = getWindow();
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            rootLayout.setBackgroundColor(color);
            topBar.setVisibility(View.INVISIBLE);
            indexLayout.setVisibility(View.INVISIBLE);
            bottomBtn.setVisibility(View.INVISIBLE);
            mIncludeMinorMenu.setVisibility(View.INVISIBLE);
        } else {
            int color = getColor(R.color.Primary_background);
            Window window = getWindow();
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            rootLayout.setBackgroundColor(color);
            topBar.setVisibility(View.VISIBLE);
            bottomBtn.setVisibility(View.VISIBLE);
            mIncludeMinorMenu.setVisibility(View.VISIBLE);
            if (scanFiles.size() > 1) {
                indexLayout.setVisibility(View.VISIBLE);
            } else {
                indexLayout.setVisibility(View.GONE);
            }
            mIncludeMinorMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the list cannot be swiped while cropping.
        return isCropping();
        // 在裁剪模式下，RecycleView不允许响应触摸滑动事件
    }

    public final void showRenameDialog(Folder folderData, List<Folder> folders) {
        FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
        builder.setTitle(context.getString(R.string.folder_rename_dialog_title))
                .setMessage(context.getString(R.string.folder_rename_dialog_message))
                .setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VCodeTracker.INSTANCE.reportClick("dialog_rename_cancel", "", false);
                        builder.cancelDialog();
                    }
                })
                .setRightButton(context.getString(R.string.conform), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VCodeTracker.INSTANCE.reportClick("dialog_rename_save", "", false);
                        String folderName = builder.getEditView().getText().toString();
                        // Checks run in order. An unchanged name just closes the dialog. A name
                        // with special characters or one already in folders shows a toast and
                        // keeps the dialog open for editing.
                        if (folderData.getName().equals(folderName)) {
                            builder.cancelDialog();
                            return;
                        }
                        if (FolderNameValidator.containsSpecialChar(folderName)) {
                            ToastUtils.show(context.getString(R.string.special_char));
                            return;
                        }
                        if (FolderNameValidator.isNameExists(folderName, folders)) {
                            ToastUtils.show(context.getString(R.string.folder_name_already_exists));
                            return;
                        }
                        long createTime = scanFiles.get(getCurrentPosition()).createTime;
                        // The local folder object is renamed before the presenter call, and
                        // finishWithResult later returns this object.
                        folderData.setName(folderName);
                        presenter.renameFolder(folderData, folderName);
                        builder.cancelDialog();
                    }
                }).create().show();

        VCodeTracker.INSTANCE.reportRenamed("rename", "other");
        // The current name is filled into the edit box after the dialog has been created and
        // shown.
        if (!TextUtils.isEmpty(folderData.getName())) {
            builder.setEditInfo(folderData.getName());
        }
    }

    @Override
    public void showLoading(String localizedMessage) {
        // showLoading and showProgress share one dialog: the first sets tip text, the second hides
        // it.
        loadingDialog.setTipText(localizedMessage);
        loadingDialog.show();
    }

    @Override
    public void showProgress() {
        loadingDialog.hideTip();
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void onFoldersLoaded(List<Folder> folders) {
        this.folders = folders;
        showRenameDialog(folder, folders);
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer, in this order: full screen, color menu, recognition menu,
        // repair, crop, unsaved rotations, result fragment. Only when none of these is active does
        // the activity finish.
        if (isFullScreen) {
            setFullScreen(false);
        } else if (colorMenu != null && colorMenu.isActive()) {
            restoreMenus();
            ViewUtils.exitEditAnimation(topBar, bottomBtn);
        } else if (recognizeMenu != null && recognizeMenu.isActive()) {
            exitRecognizeMode();
            resetRecognizeViews();
        } else if (repairHelper.isActive()) {
            // Restores the bars, hides the repair toolbar, and saves the current page through the
            // presenter.
            mIncludeMinorMenu.setVisibility(View.VISIBLE);
            bottomBtn.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            repairHelper.setVisible(false);
            ViewUtils.exitEditAnimation(topBar, bottomBtn);
            //退出后再保存
            presenter.saveFile(scanFiles.get(getCurrentPosition()));
        } else if (isCropping()) {
            // Going back while cropping cancels the crop: nothing is saved, only the layout is
            // reset.
            finishCrop(false);
        } else if (!presenter.rotatedFileIds.isEmpty()) {
            // Pending rotations are saved and this press does not finish the activity. viewRotate
            // adds the ids to rotatedFileIds.
            presenter.saveRotatedFiles(scanFiles);
        } else if (recognitionFragment != null) {
            recognitionFragment.close(new BackActionCallback(this));
        } else {
            finishWithResult();
        }
    }

    public final void finishCrop(boolean isConfirmed) {
        // 仅在用户确认裁剪时应用
        if (isConfirmed && isCropping()) {
            // collectCrops fills two lists, one with pages and one with crop data, which are
            // passed together to saveCropResult.
            ArrayList<ScanFile> pagesToSave = new ArrayList<>();
            ArrayList cropsToSave = new ArrayList<>();
            cropController.collectCrops(pagesToSave, cropsToSave);
            presenter.saveCropResult(pagesToSave, cropsToSave);
        }
        // 无论确认还是取消，都执行UI清理
        resetLayout();
        ViewUtils.exitEditAnimation(topBar, bottomBtn);
    }


    /**
     * Undoes crop mode: the image view is shown again, the crop view is hidden, and the index bar
     * is shown when there is more than one page.
     */
    public final void resetLayout() {
        if (null != scanFiles && scanFiles.size() > 1) {
            indexLayout.setVisibility(View.VISIBLE);
        } else {
            indexLayout.setVisibility(View.GONE);
        }
        mIncludeMinorMenu.setVisibility(View.VISIBLE);
        if (null != cropController) {
            cropController.setEditMode(false);
        }
        topBar.setVisibility(View.VISIBLE);
        bottomBtn.setVisibility(View.VISIBLE);
        if (getCurrentImageView() != null) {
            getCurrentImageView().setVisibility(View.VISIBLE);
        }
        if (getCurrentCropView() != null) {
            getCurrentCropView().setVisibility(View.GONE);
        }
    }

    public final void finishWithResult() {
        Intent intent = new Intent();
        // The result carries the folder and, if it is not empty, the name shown in the title,
        // which is how a rename reaches the caller.
        intent.putExtra("folder", folder);
        if (!TextUtils.isEmpty(tvDocName.getText())) {
            intent.putExtra("folder_rename", tvDocName.getText());
        }
        setResult(RESULT_OK, intent);
        // Calls the superclass onBackPressed directly, skipping this class's override and its
        // layer checks, so the activity closes.
        PictureDetailActivity.super.onBackPressed();
    }

    public final ImageView getCurrentImageView() {
        // Finds the page image inside the item the snap helper reports. Returns null when there is
        // no layout manager or no snapped item.
        CustomHorizontalLayoutManager localLayoutManager = (CustomHorizontalLayoutManager) detailRv.getLayoutManager();
        if (localLayoutManager == null) {
            return null;
        }
        View centerView = snapHelper.findSnapView(localLayoutManager);
        if (centerView != null) {
            // 直接使用 itemView 查找 ImageView
            return centerView.findViewById(R.id.iv_content);
        }
        return null;
    }

    public final CropImageView getCurrentCropView() {
        CustomHorizontalLayoutManager localLayoutManager = (CustomHorizontalLayoutManager) detailRv.getLayoutManager();
        if (localLayoutManager == null) {
            return null;
        }
        View centerView = snapHelper.findSnapView(localLayoutManager);
        if (centerView != null) {
            // 直接使用 itemView 查找 CropImageView
            return centerView.findViewById(R.id.iv_photoview);
        }
        return null;
    }

    /**
     * 获取当前中心项的索引
     */
    public final int getCurrentPosition() {
        // A single page is always position 0. Without a layout manager or a snapped view, the
        // result also falls back to 0.
        if (null != scanFiles && scanFiles.size() == 1) {
            return 0;
        }
        CustomHorizontalLayoutManager lm = (CustomHorizontalLayoutManager) detailRv.getLayoutManager();
        if (lm == null) {
            return 0;
        }
        View centerView = snapHelper.findSnapView(lm);
        if (centerView != null) {
            return lm.getPosition(centerView);
        }
        return 0;
    }

    private void viewRotate(ImageView imageView) {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
        int viewWidth = imageView.getWidth(); // imageView 是当前中心项的 ImageView
        int viewHeight = imageView.getHeight();
        LogUtils.log(Log.DEBUG, "viewRotate: viewWidth=" + viewWidth + ", viewHeight=" + viewHeight);

        // 根据当前旋转角度交换目标尺寸
        int targetWidth;
        int targetHeight;
        float rotationValue = imageView.getRotation();
        // The rotation is taken as a multiple of 90 degrees. At 0 or 180 the quotient is even, so
        // the target size swaps the photo's width and height. At 90 it is odd, and the target
        // keeps the photo's own width and height.
        boolean isVertical = rotationValue / 90f % 2 == 0;
        if (isVertical) {
            targetWidth = adapter.getPhotoHeight();
            targetHeight = adapter.getPhotoWidth();
        } else {
            targetWidth = adapter.getPhotoWidth();
            targetHeight = adapter.getPhotoHeight();
        }
        float rotation = imageView.getRotation();
        LogUtils.log(Log.DEBUG, "viewRotate: rotation=" + rotation + ", targetWidth=" + targetWidth + ", targetHeight=" + targetHeight);

        rotateAnimator = ValueAnimator.ofFloat(0, 1);
        rotateAnimator.addUpdateListener(new RotateUpdateListener(
                viewWidth, targetWidth, viewHeight, targetHeight, imageView, "rotate_anticlockwise", rotation));

        // A 100 ms linear run from 0 to 1. RotateUpdateListener turns each fraction into size and
        // angle steps between the start and target values.
        rotateAnimator.setDuration(100);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addListener(new RotateAnimatorListener(this, "rotate_anticlockwise"));

        rotateAnimator.start();
        ScanFile scanFile = scanFiles.get(getCurrentPosition());
        // The file id is recorded so that onBackPressed saves the rotated pages before the
        // activity can finish.
        presenter.rotatedFileIds.add(scanFile.fileId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, asks the presenter to release the pages, and dismisses the
        // dialogs and sets them to null, so none outlives the window.
        EventBus.getDefault().unregister(this);
        presenter.releaseFiles(scanFiles);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }
        if (folders != null) {
            folders.clear();
            folders = null;
        }
        if (recognizeDialog != null) {
            recognizeDialog.dismiss();
            recognizeDialog = null;
        }
    }


    /**
     * 隐藏toolbar恢复显示
     */
    public final void restoreMenus() {
        // Leaves color editing: shows the bars and hides the color toolbar. The caller runs the
        // exit animation.
        mIncludeMinorMenu.setVisibility(View.VISIBLE); // 恢复裁剪图标
        bottomBtn.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        if (null != colorMenu) {
            colorMenu.setVisible(false);
        }
    }


    public final void updateWatermarkButton(boolean isShow) {
        // true shows the "clear watermark" label and icon; false shows the "add watermark" label
        // and icon.
        if (isShow) {
            tvWatermark.setText(getString(R.string.clear_watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_clear_watermark), null, null);
        } else {
            tvWatermark.setText(getString(R.string.watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_edit_watermark), null, null);
        }
    }


    public final void setArrowState(float leftAlpha, boolean leftEnabled, float rightAlpha, boolean rightEnabled) {
        ivLeftArrow.setAlpha(leftAlpha);
        ivLeftArrow.setEnabled(leftEnabled);
        ivRightArrow.setAlpha(rightAlpha);
        ivRightArrow.setEnabled(rightEnabled);
    }

    @Override
    public void onPageSelected(int position) {
        //点击索引刷新，也需要联动
        if (searchResults == null || position < 0 || position >= searchResults.size()) {
            return;
        }
        ScanFile target = searchResults.get(position);
        int targetPos = scanFiles.indexOf(target);
        if (targetPos < 0 || targetPos >= scanFiles.size() || targetPos == getCurrentPosition()) {
            return;
        }
        detailRv.smoothScrollToPosition(targetPos);
        // The label and page loading use the 1-based number: a target at position 4 becomes page
        // 5.
        currentPage = targetPos + 1;
        tvIndex.setText(currentPage + "/" + scanFiles.size());
        loadPage(currentPage - 1);
    }

    public final void trackPageEvent(boolean isRecognize, String pageId, String code, int pageCount) {
        long timeConsuming = System.currentTimeMillis() - startTime;
        VCodeTracker.INSTANCE.reportSumResult(isRecognize, pageId, code, String.valueOf(pageCount),
                String.valueOf(timeConsuming));
    }
}
