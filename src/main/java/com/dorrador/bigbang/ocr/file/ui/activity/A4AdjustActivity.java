/*
 * Runs an editing screen for a list of ScanFile images taken from the launching Intent. The files
 * are grouped into pages by a PageRepository, shown one page at a time in a snapping horizontal
 * RecyclerView, and edited through separate controllers for crop and rotate, color, watermark,
 * recognition and repair. Button clicks set editStatus, and onBackPressed and flipPage branch on
 * it. Heavy work is posted to the view model, and results come back through the LiveData observers
 * registered in initView. reportEditEvent compares copyPictures with scanFiles index by index,
 * sends edit statistics, and then resets its counters.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.DensityUtils;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.CustomHorizontalLayoutManager;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;
import com.dorrador.bigbang.ocr.file.views.SimplePhotoView;
import com.xiaojinzi.component.anno.RouterAnno;

import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ScreenUtils;
import ext.ocr.app.base.file.data.PageRepository;
import app.scan.lib.core.file.task.ImageTask;
import core.app.base.module.file.task.ClearScanFilesTask;
import core.app.base.module.file.task.CreateFolderTask;
import core.app.base.module.file.task.LoadImagesTask;
import core.app.base.module.file.task.PrepareListTask;
import core.app.base.module.file.task.RepairTask;
import app.animation.AlphaUpdateListener;
import app.animation.HideAndResetAnimatorListener;
import core.app.base.module.file.ui.anim.ColorCheckboxUpdater;
import lib.scanner.app.core.file.ui.controller.ColorEditController;
import ext.ocr.app.base.file.ui.helper.PhotoLayoutHelper;
import lib.scanner.app.core.file.ui.controller.RecognizeController;
import ext.ocr.app.base.file.ui.helper.WatermarkCache;
import core.app.base.module.file.ui.listener.BackCancelListener;
import core.app.base.module.file.ui.listener.BackConfirmListener;
import core.app.base.module.file.ui.listener.CancelDialogListener;
import app.share2.NoOpClickListener;
import core.app.base.module.file.ui.listener.CropCallback;
import core.app.base.module.file.ui.listener.CropRotateCallback;
import core.app.base.module.file.ui.listener.DeleteConfirmListener;
import core.app.base.module.file.ui.listener.LoadFileCallback;
import core.app.base.module.file.ui.listener.PagerPageChangeCallback;
import core.app.base.module.file.ui.listener.RecognizeCallback;
import core.app.base.module.file.ui.listener.RepairCallback;
import core.app.base.module.file.ui.listener.RetakeCancelListener;
import core.app.base.module.file.ui.listener.RetakeConfirmListener;
import core.app.base.module.file.ui.listener.SlideFinishCallback;
import core.app.base.module.file.ui.listener.SnackbarActionListener;
import core.app.base.module.file.ui.listener.PageDeletedObserver;
import core.app.base.module.file.ui.listener.ImagesLoadedObserver;
import core.app.base.module.file.ui.listener.RecognizeResultObserver;
import core.app.base.module.file.ui.listener.PictureChangedObserver;
import core.app.base.module.file.ui.listener.RecognizeModeObserver;
import core.app.base.module.file.ui.listener.FolderCreatedObserver;
import core.app.base.module.file.ui.listener.CopyPicturesObserver;
import core.app.base.module.file.ui.listener.WatermarkCallback;
import ext.ocr.app.base.file.ui.page.PageItem;
import lib.scanner.app.core.file.ui.repair.RepairController;

import app.network.NetworkRepository;
import app.util.AppUtils;
import app.util.StringUtils;
import com.dorrador.bigbang.ocr.file.utils.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The router path string matches the prefix of the network tag that cancelRecognition cancels. The
 * class also receives callbacks as a SlideRecognitionResultFragment.SlideResultListener.
 */
@RouterAnno(path = "a4_color_filter_activity", desc = "A4纸张类型颜色改变界面")
public class A4AdjustActivity extends BaseViewModelActivity<A4AdjustViewModel> implements SlideRecognitionResultFragment.SlideResultListener {

    /**
     * editStatus holds one of these values. It decides which branch of onBackPressed runs, whether
     * flipPage moves the crop pager or the main pager, and whether the color batch checkbox has
     * any effect.
     */
    public enum Status {
        NORMAL,
        ROTATE_CROP_EDIT,
        COLOR_EDIT,
        BROWSER,
        RECOGNIZE_EDIT,
        REPAIR_EDIT,
    }

    public static final int INITIAL_INDEX = 0;
    /**
     * Page index into scanFileList, not an index into the raw scanFiles list. initIntent maps the
     * clicked file to its page, and flipPage keeps this value in range.
     */
    public int currentIndex = INITIAL_INDEX;
    public int pageSize = 0;

    /**
     * Holds the list exactly as received from the Intent. reportEditEvent pairs it by position
     * with copyPictures, and onScanFilesUpdated writes recognition text into these same objects.
     */
    public ArrayList<ScanFile> scanFiles;
    /**
     * Page-grouped view over scanFiles. Page indexes address it, and getPageFiles can return
     * several files for one page, so page counts and file counts are kept apart throughout.
     */
    public PageRepository scanFileList;
    public AlertDialog backDialog;
    public String pictureType;
    public AlertDialog deleteDialog;
    public String lastTag;
    /**
     * Set on every onResume. getEditDuration measures from this time only when
     * AppUtils.editStartTime is 0.
     */
    public long startTimeMillis;
    public String fromDocListActivity;
    public String pageSource;
    /**
     * Anchor view for the enhancement Snackbar created in onCreate.
     */
    public View toastViewWhenRecognizing;
    public Snackbar mSnackbar;
    public AlertDialog cancelDialog;
    public AlertDialog retakeDialog;
    /**
     * These A/B pairs are read only in reportEditEvent, where each is joined as "A-B". Unlike the
     * counters further down, they are not reset after a report.
     */
    public int extraCountA;
    public int extraCountB;
    public int cropCountA;
    public int cropCountB;
    public int filterCountA;
    public int filterCountB;
    public int enhanceCountA;
    public int enhanceCountB;
    public int watermarkCountA;
    public int watermarkCountB;
    public int repairCountA;
    public int repairCountB;
    /**
     * Set to "1" or "0" by reportEditEvent and passed straight into the edit result report.
     */
    public String rotationChangedFlag;
    public String batchRecogFlag;
    public String batchColorFlag;
    /**
     * Number of baseline copies minus current files, computed in reportEditEvent. For example, 5
     * copies and 3 remaining files give 2.
     */
    public int deleteDelta = 0;
    public String recognizeFlag;
    /**
     * Files backing the slide result fragment. onPageSelected indexes into this list, and
     * onBackAction clears it together with the fragment.
     */
    public ArrayList<ScanFile> slidePictures;
    /**
     * onBackAction accumulates these totals each time the slide fragment is closed.
     */
    public int sumA;
    public int sumB;
    /**
     * Non-null while the slide result fragment is attached. The finish click closes the fragment
     * first instead of creating the folder directly.
     */
    public SlideRecognitionResultFragment slideResultFragment;

    public boolean largerPicture;
    public A4PagerAdapter mPagerAdapter;
    public PagerSnapHelper mPagerSnapHelper;
    public CustomHorizontalLayoutManager mPagerLayoutManager;
    public LoadingDialog mLoadingDialog;
    public boolean requestCanceled;
    /**
     * Non-null only until dismissNoticeAnimator runs. Setting it to null there makes later dismiss
     * calls do nothing.
     */
    public AnimatorSet mNoticeAnimator;
    public ColorEditController mColorEditController;
    public PhotoLayoutHelper mRotateController;
    public CropController mCropController;
    public WatermarkCache mWatermarkController;
    public RecognizeController mRecognizeController;
    public RepairController mRepairController;
    public Runnable pendingRunnable;
    public int finishClickCount = 0;
    /**
     * Starts at -1. updateArrowState moves it up by at most one per call until it reaches
     * currentIndex.
     */
    public int lastPosition = -1;
    public Status editStatus = Status.NORMAL;
    /**
     * Cleared on the first finish click so that a second click cannot start another folder
     * creation.
     */
    public boolean finishEnabled = true;
    /**
     * Baseline for reportEditEvent. It is cleared at the end of every report, so a later report
     * has no pairs left to compare.
     */
    public List<ScanFile> copyPictures = new ArrayList<>();
    /**
     * Each counter pair is joined as "edits-changes" in reportEditEvent and reset to 0 after each
     * report.
     */
    public int recognizeEditCount = 0;
    public int recognizeChangedCount = 0;
    public int cropEditCount = 0;
    public int cropChangedCount = 0;
    public int colorBatchCount = 0;
    public int filterChangedCount = 0;
    public int watermarkEditCount = 0;
    public int watermarkChangedCount = 0;
    public int deleteEditCount = 0;
    public int angleChangedCount = 0;
    public int rotateCount = 0;
    public int lastEditDuration = 0;
    public ArrayList<Integer> positionList = new ArrayList<>();

    /**
     * ButterKnife assigns these fields from the numeric ids. initIntent already touches mTvDelete,
     * so binding must have run before initIntent is called.
     */
    @BindView(2880)
    public ButtonLayout btnColorCheckbox;
    @BindView(2886)
    public ButtonLayout btnRecognizeCheckbox;
    @BindView(3162)
    public LinearLayout includeIndex;
    @BindView(2913)
    public CheckBox mBatchCb;
    @BindView(2914)
    public CheckBox mBatchRecog;
    @BindView(2868)
    public ViewGroup mBottomBarContainer;
    @BindView(2870)
    public LinearLayout mBottomBtn;
    @BindView(3187)
    public ImageView mColorNoticeImageView;
    @BindView(3107)
    public ViewGroup mFragmentContainer;
    @BindView(3163)
    public LinearLayout mIncludeMinorMenu;
    @BindView(3208)
    public ImageView mIvLeftArrow;
    @BindView(3226)
    public ImageView mIvRightArrow;
    @BindView(3415)
    public RecyclerView mPagerRecyclerView;
    @BindView(3078)
    public FrameLayout mRightArrowLyout;
    @BindView(3702)
    public RelativeLayout mTopBar;
    @BindView(3736)
    public TextView mTvDelete;
    @BindView(3757)
    public TextView mTvIndex;
    @BindView(3779)
    public TextView mTvRecognition;
    @BindView(3783)
    public TextView mTvRepair;


    @Override
    public int getLayoutId() {
        return R.layout.activity_a4_adjust;
    }

    @Override
    public void initIntent(Intent intent) {
        // Expects the "path_data_list" extra. "retake_pos" indexes the raw file list, and indexOf
        // then turns that file into a page index. An out-of-range position makes get throw.
        scanFiles = intent.getParcelableArrayListExtra("path_data_list");
        scanFileList = PageRepository.of(scanFiles);
        int clickPos = intent.getIntExtra("retake_pos", 0);
        // With no files, nothing else is read. scanFileList stays empty, and onCreate finishes the
        // activity.
        if (scanFiles == null || scanFiles.isEmpty()) {
            return;
        }

        currentIndex = scanFileList.indexOf(scanFiles.get(clickPos));
        // With only one page there is nothing to delete down to, so the delete button is hidden.
        if (scanFileList.getPageCount() == 1) {
            mTvDelete.setVisibility(View.GONE);
        }
        pictureType = intent.getStringExtra("type");
        fromDocListActivity = intent.getStringExtra("from_doc_list_activity");
        largerPicture = intent.getBooleanExtra("larger_picture", false);
        // This counts files, not pages: more than one file posts "0", a single file posts "2".
        // RecognizeModeObserver receives the value.
        if (scanFiles.size() > 1) {
            viewModel.recognizeMode.postValue("0");
        } else {
            viewModel.recognizeMode.postValue("2");
        }
        // Clones every incoming file so the posted list holds objects separate from scanFiles. If
        // any clone throws, the catch sits outside the loop and nothing is posted.
        try {
            if (scanFiles != null) {
                ArrayList<ScanFile> copies = new ArrayList<>();
                for (ScanFile scanFile : scanFiles) {
                    copies.add(scanFile.clone());
                }
                viewModel.copyPictures.postValue(copies);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Takes the stored AppUtils duration only while an edit session is marked as started
        // (editStartTime is non-zero). Otherwise it keeps the current value, which is 0 on first
        // launch.
        lastEditDuration = (int) (AppUtils.editStartTime == 0L ? lastEditDuration : AppUtils.lastEditDuration);

    }

    @Override
    public void initView() {
        // Each observer receives this activity and stops with its lifecycle. Rotate, filter, batch
        // filter, crop, watermark and repair results all go to PictureChangedObserver. Single and
        // batch recognition share RecognizeResultObserver.
        viewModel.createFolderResult.observe(this, new FolderCreatedObserver(this));
        viewModel.loadImagesResult.observe(this, new ImagesLoadedObserver(this));
        viewModel.rotateResult.observe(this, new PictureChangedObserver(this));
        viewModel.filterResult.observe(this, new PictureChangedObserver(this));
        viewModel.batchFilterResult.observe(this, new PictureChangedObserver(this));
        viewModel.cropResult.observe(this, new PictureChangedObserver(this));
        viewModel.recognizeResult.observe(this, new RecognizeResultObserver(this));
        viewModel.batchRecognizeResult.observe(this, new RecognizeResultObserver(this));
        viewModel.watermarkResult.observe(this, new PictureChangedObserver(this));
        viewModel.deleteResult.observe(this, new PageDeletedObserver(this));
        viewModel.copyPictures.observe(this, new CopyPicturesObserver(this));
        viewModel.recognizeMode.observe(this, new RecognizeModeObserver(this));
        viewModel.repairResult.observe(this, new PictureChangedObserver(this));
    }

    /**
     * Only the files of the current page are checked, and only tasks still running are cancelled.
     * Tasks for other pages keep going.
     */
    public void releaseImageTasks() {
        List<ScanFile> scanFiles = scanFileList.getPageFiles(currentIndex);
        for (ScanFile scanFile : scanFiles) {
            ImageTask imageTask = viewModel.getImageTask(scanFile);
            if (imageTask.running) {
                imageTask.cancel();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Clears the fragment's saved state from the bundle before the base class sees it in
        // super.onCreate.
        SlideRecognitionResultFragment.clearSavedState(bundle);
        super.onCreate(bundle);
        // scanFileList is assigned only in initIntent, so this check relies on super.onCreate
        // having called initIntent. A missing or empty list ends the activity before any view
        // setup.
        if (scanFileList == null || scanFileList.isEmpty()) {
            LogUtils.log(Log.ERROR, "ScanFileList is null or empty, finish Activity");
            finish();
            return;
        }
        LogUtils.log(Log.DEBUG, "A4AdjustActivity onCreate");

        // Alpha 0.25 shows an arrow as dimmed. The left arrow starts disabled and the right one
        // enabled.
        setArrowStates(0.25f, false, 1.0f, true);
        mRightArrowLyout.setBackground(getDrawable(R.drawable.bg_bottom_first_back));

        if (largerPicture) {
            mTvIndex.setVisibility(View.GONE);
        }

        // PagerSnapHelper makes the list settle on exactly one page. RvViewPageChangeListener
        // turns those settled scrolls into page-change callbacks.
        mPagerLayoutManager = new CustomHorizontalLayoutManager(this);
        mPagerRecyclerView.setLayoutManager(mPagerLayoutManager);
        mPagerAdapter = new A4PagerAdapter(this, scanFileList);
        mPagerRecyclerView.setAdapter(mPagerAdapter);
        mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mPagerRecyclerView);
        ViewUtils.setupRecyclerView(mPagerRecyclerView);
        mPagerRecyclerView.addOnScrollListener(new RvViewPageChangeListener(mPagerSnapHelper, new PagerPageChangeCallback(this)));
        // 滚动到指定位置
        mPagerRecyclerView.scrollToPosition(currentIndex);
        mTvRecognition.setVisibility(View.VISIBLE);
        // The dialog cannot be dismissed by the back key or an outside touch. Its cancel callback
        // is the only path to cancelRecognition from this dialog.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.cancelable = false;
        builder.message = getString(R.string.recognizing);
        builder.canceledOnTouchOutside = false;
        builder.cancelCallback = this::cancelRecognition;
        mLoadingDialog = builder.create();

        toastViewWhenRecognizing = findViewById(R.id.snack_bar_container);
        if (mColorNoticeImageView != null) {
            mColorNoticeImageView.setVisibility(View.VISIBLE);
        }
        if (mColorNoticeImageView != null) {
            // Scale from 0 to 1 and alpha from 1 to 0 play together for 1000 ms each. A repeat
            // count of 2 gives three runs, about 3 seconds in total. All three share the cubic
            // curve with control points (0.25, 0.1) and (0.25, 1).
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mColorNoticeImageView, "scaleX", 0f, 1f);
            scaleX.setDuration(1000);
            scaleX.setRepeatCount(2);
            scaleX.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mColorNoticeImageView, "scaleY", 0f, 1f);
            scaleY.setDuration(1000);
            scaleY.setRepeatCount(2);
            scaleY.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));

            ObjectAnimator alpha = ObjectAnimator.ofFloat(mColorNoticeImageView, "alpha", 1f, 0f);
            alpha.setDuration(1000);
            alpha.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            alpha.setRepeatCount(2);

            mNoticeAnimator = new AnimatorSet();
            mNoticeAnimator.playTogether(scaleX, scaleY, alpha);
            mNoticeAnimator.start();
        }
        VCodeTracker.INSTANCE.reportSubModeClick("default_enhance", false);

        // The duration 0 passed to make is replaced by setDuration(5000), so the bar stays for 5
        // seconds. Each edit button below dismisses it early through SnackbarUtils.dismiss.
        mSnackbar = Snackbar.make(toastViewWhenRecognizing,
                getString(R.string.enhance_photo_down), 0)
                .setAction(getString(R.string.cancel_action), new SnackbarActionListener(this));
        mSnackbar.setDuration(5000);
        Drawable drawable = getDrawable(R.drawable.bottom_snackbar_shape);
        View snackbarView = mSnackbar.getView();
        // Guards against a null view before the background is applied.
        if (snackbarView != null) {
            snackbarView.setBackground(drawable);
        }
        mSnackbar.show();

        mTvRepair.setVisibility(View.VISIBLE);
        // The controllers must exist before refreshCurrentPage runs, because that method
        // dereferences mColorEditController and mWatermarkController. Three of them share
        // mBottomBarContainer for their bottom bars.
        mColorEditController = new ColorEditController(this, mBottomBarContainer,
                new CropCallback(this));
        mRotateController = new PhotoLayoutHelper(this);
        mCropController = new CropController(this, mBottomBarContainer, new CropRotateCallback(this));
        mCropController.initPager();
        mWatermarkController = new WatermarkCache(this, new WatermarkCallback(this));
        // The adapter reads watermarks from the same cache this activity updates in
        // refreshScanFile and refreshCurrentPage.
        mPagerAdapter.watermarkCache = mWatermarkController;
        mRecognizeController = new RecognizeController(this, mBottomBarContainer, new RecognizeCallback(this));
        mRepairController = new RepairController(this, mBottomBarContainer, new RepairCallback(this));
        // Image loading starts from the page that is initially shown, and results are delivered
        // through LoadFileCallback.
        viewModel.postHeavyTask(new LoadImagesTask(viewModel, scanFileList, currentIndex, new LoadFileCallback(this)));

        refreshCurrentPage();
        ArrayList<ScanFile> scanFiles = scanFileList.getAllFiles();
        viewModel.postHeavyTask(new PrepareListTask(viewModel, scanFiles));
        // The index row appears only when there is more than one page. For example, "1/1" is never
        // shown.
        if (scanFileList != null && scanFileList.getPageCount() > 1) {
            setViewsVisibility(View.VISIBLE, includeIndex);
        } else {
            setViewsVisibility(View.GONE, includeIndex);
        }
    }


    public final void setArrowStates(float leftAlpha, boolean leftEnabled, float rightAlpha, boolean rightEnabled) {
        mIvLeftArrow.setAlpha(leftAlpha);
        mIvLeftArrow.setEnabled(leftEnabled);
        mIvRightArrow.setAlpha(rightAlpha);
        mIvRightArrow.setEnabled(rightEnabled);
    }

    /**
     * end() jumps the animators to their final values before the notice view is hidden.
     */
    public final void dismissNoticeAnimator() {
        if (mNoticeAnimator != null) {
            if (mNoticeAnimator.isRunning()) {
                mNoticeAnimator.end();
            }
            if (mColorNoticeImageView != null) {
                mColorNoticeImageView.setVisibility(View.GONE);
            }
            mNoticeAnimator = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cleanup task is posted after super.onDestroy, through the same view model used for
        // the other heavy tasks.
        viewModel.postHeavyTask(new ClearScanFilesTask(viewModel, scanFileList));
        if (mRotateController != null) {
            mRotateController.release();
        }
        if (mWatermarkController != null) {
            mWatermarkController.release();
        }
        // Dialogs still showing are dismissed and dropped here, because a dialog left open when
        // its activity is destroyed leaks its window.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mSnackbar != null) {
            mSnackbar = null;
        }
        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (retakeDialog != null) {
            retakeDialog.dismiss();
            retakeDialog = null;
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        dismissNoticeAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimeMillis = System.currentTimeMillis();

        // Sends the file count, or 0 when scanFiles was never set.
        VCodeTracker.INSTANCE.reportPageExposure(ResourceUtils.getString(R.string.vcode_page_recpro),
                DensityUtils.getPageSource(),
                scanFiles == null ? 0 : scanFiles.size(),
                "");
    }

    /**
     * Handles every toolbar and edit button. Only the one branch matching the view id does work.
     */
    @OnClick({R2.id.iv_left_arrow, R2.id.iv_right_arrow, R2.id.btn_back, R2.id.tv_crop_rotate,
            R2.id.tv_color, R2.id.tv_watermark, R2.id.tv_recognition, R2.id.tv_rotate, R2.id.tv_repair,
            R2.id.tv_color_edit_finish, R2.id.tv_color_edit_cancel, R2.id.tv_retake, R2.id.tv_delete,
            R2.id.btn_color_checkbox, R2.id.btn_recognize_checkbox})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The arrows are handled before the tap throttle, so quick page flips are never dropped.
        // Their ids do not match anything further down.
        if (R.id.iv_left_arrow == viewId) {
            flipPage(-1);
            VCodeTracker.INSTANCE.reportClick("click_flipover");
        } else if (R.id.iv_right_arrow == viewId) {
            flipPage(1);
            VCodeTracker.INSTANCE.reportClick("click_flipover");
        }

        // Any other tap arriving within 100 ms of the previous one, as judged by TapThrottle, is
        // ignored.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (viewId == R.id.btn_back) {
            VCodeTracker.INSTANCE.reportClick("recpro_back");
            //返回
            onBackPressed();
        } else if (viewId == R.id.btn_color_checkbox) {
            //多色编辑
            if (mBatchCb != null) {
                mBatchCb.setChecked(!mBatchCb.isChecked());
            }
        } else if (viewId == R.id.btn_recognize_checkbox) {
            //识别
            mBatchRecog.setChecked(!mBatchRecog.isChecked());
        } else if (viewId == R.id.tv_retake) {
            dismissNoticeAnimator();
            SnackbarUtils.dismiss(mSnackbar);
            VCodeTracker.INSTANCE.reportClick("recpro_retry");
            // Each confirm dialog is built on first use and reused afterwards. The isShowing check
            // stops a second show call.
            if (retakeDialog == null) {
                retakeDialog = AppUtils.createConfirmDialog(this, getString(R.string.edit_retake_dialog_msg),
                        getString(R.string.cancel), getString(R.string.conform),
                        new RetakeConfirmListener(this), new RetakeCancelListener(this));
            }
            if (!retakeDialog.isShowing()) {
                retakeDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("retake", "other");
        } else if (viewId == R.id.tv_color_edit_finish) {
            //完成
            VCodeTracker.INSTANCE.reportClickWithType("recpro_finish", String.valueOf(finishClickCount));
            // The report runs before the finishEnabled check, so every finish click is reported,
            // even when creation is already under way.
            reportEditEvent("1");
            if (!finishEnabled) {
                return;
            }
            finishEnabled = false;
            // If the slide result fragment is open, it is closed first and SlideFinishCallback
            // receives control. Otherwise the folder is created at once.
            if (slideResultFragment != null) {
                slideResultFragment.close(new SlideFinishCallback(this));
            } else {
                createFolder();
            }
        } else if (R.id.tv_color_edit_cancel == viewId) {
            //取消
            VCodeTracker.INSTANCE.reportClick("recpro_cancel");
            if (cancelDialog == null) {
                cancelDialog = AppUtils.createConfirmDialog(this, getString(R.string.edit_cancel_dialog_msg),
                        getString(R.string.cancel), getString(R.string.conform),
                        NoOpClickListener.INSTANCE, new CancelDialogListener(this));
            }
            if (!cancelDialog.isShowing()) {
                cancelDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("cancel", "other");
        } else if (R.id.tv_crop_rotate == viewId) {
            //切图 裁切
            VCodeTracker.INSTANCE.reportClick("recpro_prune");
            dismissNoticeAnimator();
            SnackbarUtils.dismiss(mSnackbar);
            ViewUtils.enterEditAnimation(mTopBar, mBottomBtn);
            // Entering crop mode shows the current page's files in the crop controller, starting
            // at its first file.
            editStatus = Status.ROTATE_CROP_EDIT;
            mIncludeMinorMenu.setVisibility(View.GONE);

            if (mCropController != null) {
                mCropController.setScanFiles(scanFileList.getPageFiles(currentIndex));
                mCropController.jumpToPage(0);
                mCropController.setEditMode(true);
            }

            includeIndex.setVisibility(View.INVISIBLE);

            // On a page with several files, the arrows reset to the first file and the index
            // shows, for example, "1/3" for three files.
            if (scanFileList.getPageFiles(currentIndex).size() > 1) {
                setArrowStates(0.25f, false, 1f, true);
                mRightArrowLyout.setBackground(getDrawable(R.drawable.bg_bottom_back));
                updateIndexText(INITIAL_INDEX);
            }
        } else if (R.id.tv_color == viewId) {
            //颜色
            dismissNoticeAnimator();
            SnackbarUtils.dismiss(mSnackbar);
            if (mColorEditController != null) {
                // The color branch uses the snapped pager position from getCurrentPosition, while
                // the other branches use currentIndex.
                mColorEditController.setCurrentFile(scanFileList.getPageFile(getCurrentPosition()), getCurrentPosition());
            }

            editStatus = Status.COLOR_EDIT;
            mIncludeMinorMenu.setVisibility(View.GONE);
            // The color batch checkbox is offered only when there is more than one page.
            boolean hasMultipleScanFiles = false;
            if (scanFileList != null && scanFileList.getPageCount() > 1) {
                hasMultipleScanFiles = true;
            }
            if (btnColorCheckbox != null) {
                btnColorCheckbox.setVisibility(hasMultipleScanFiles ? View.VISIBLE : View.GONE);
            }
            // The slide-in animation runs only when both views are visible, which is the same
            // condition restoreColorEditUi checks before its reverse animation.
            if (DensityUtils.isVisible(btnColorCheckbox) && DensityUtils.isVisible(includeIndex)) {
                ViewUtils.enterRecognizeAnimation(null, btnColorCheckbox, includeIndex);
            }
            if (mColorEditController != null) {
                mColorEditController.setScanFiles(scanFileList.getAllFiles());
                mColorEditController.setVisible(true);
            }
            if (btnRecognizeCheckbox != null) {
                btnRecognizeCheckbox.setVisibility(View.GONE);
            }
            ViewUtils.enterEditAnimation(mTopBar, mBottomBtn);
        } else if (R.id.tv_watermark == viewId) {
            dismissNoticeAnimator();
            SnackbarUtils.dismiss(mSnackbar);
            VCodeTracker.INSTANCE.reportClick("recpro_water_mark");
            // Only the file of the current page is passed to the watermark cache.
            mWatermarkController.addWatermark(scanFileList.getPageFile(currentIndex));
        } else if (R.id.tv_recognition == viewId) {
            //识别
            dismissNoticeAnimator();
            SnackbarUtils.dismiss(mSnackbar);
            editStatus = Status.RECOGNIZE_EDIT;
            mIncludeMinorMenu.setVisibility(View.GONE);
            boolean hasMultipleScanFiles = false;
            if (scanFileList != null && scanFileList.getPageCount() > 1) {
                hasMultipleScanFiles = true;
            }
            if (btnRecognizeCheckbox != null) {
                btnRecognizeCheckbox.setVisibility(hasMultipleScanFiles ? View.VISIBLE : View.GONE);
            }
            if (DensityUtils.isVisible(btnRecognizeCheckbox) && DensityUtils.isVisible(includeIndex)) {
                ViewUtils.enterRecognizeAnimation(null, btnRecognizeCheckbox, includeIndex);
            }
            if (mRecognizeController != null) {
                mRecognizeController.setVisible(true);
            }
            if (btnColorCheckbox != null) {
                btnColorCheckbox.setVisibility(View.GONE);
            }
            ViewUtils.enterEditAnimation(mTopBar, mBottomBtn);
        } else if (viewId == R.id.tv_repair) {
            //修复
            editStatus = Status.REPAIR_EDIT;
            mIncludeMinorMenu.setVisibility(View.GONE);
            mRepairController.setVisible(true);
            ViewUtils.enterEditAnimation(mTopBar, mBottomBtn);
            // Repair runs on all files of the current page. Backing out of repair mode calls
            // viewModel.restoreRepair on the same files.
            viewModel.postHeavyTask(new RepairTask(viewModel, scanFileList.getPageFiles(currentIndex)));
        } else if (viewId == R.id.tv_rotate) {
            // collectSelectedViews fills two parallel lists, so entry i of selectedFiles belongs
            // to entry i of selectedViews. Each pair is rotated anticlockwise by one action.
            rotateCount++;
            VCodeTracker.INSTANCE.reportClick("recpro_rotate");
            ArrayList<ScanFile> selectedFiles = new ArrayList<>();
            ArrayList<SimplePhotoView> selectedViews = new ArrayList<>();
            mPagerAdapter.collectSelectedViews(currentIndex, mPagerRecyclerView, selectedFiles, selectedViews);
            int size = selectedFiles.size();
            for (int i = 0; i < size; ++i) {
                ScanFile scanFile = selectedFiles.get(i);
                mRotateController.applyAction(scanFile, selectedViews.get(i), "rotate_anticlockwise");
            }
        } else if (viewId == R.id.tv_delete) {
            VCodeTracker.INSTANCE.reportClick("recpro_delete");
            if (deleteDialog == null) {
                deleteDialog = AppUtils.createConfirmDialog(this,
                        getString(R.string.color_delete_dialog_msg),
                        getString(R.string.cancel), getString(R.string.sure),
                        1,
                        NoOpClickListener.INSTANCE,
                        new DeleteConfirmListener(this));
            }
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        }
    }

    /**
     * Acts only for the color batch checkbox, only while in COLOR_EDIT, and only when it becomes
     * checked. The current page's color is then applied to every file. Unchecking changes nothing
     * here, and the recognize batch checkbox is only read later in reportEditEvent.
     */
    @OnCheckedChanged({R2.id.ck_color_batch, R2.id.ck_recognize_batch})
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        int buttonViewId = checkBox.getId();

        if (R.id.ck_color_batch == buttonViewId && editStatus == Status.COLOR_EDIT) {
            if (checked) {
                colorBatchCount++;
                viewModel.applyFilterToAll(scanFileList.getPageFile(currentIndex).color,
                        scanFileList.getAllFiles());
            }
        }
    }

    /**
     * In crop mode the crop pager moves by offset from its own position, with no bounds check
     * here. Otherwise the target is bounded. For example, with 3 pages at index 2, an offset of +1
     * gives 3 and is ignored. currentIndex is updated before the smooth scroll ends, so
     * refreshCurrentPage shows the new page at once.
     */
    public final void flipPage(int offset) {
        if (editStatus == Status.ROTATE_CROP_EDIT) {
            int index = mCropController.getCurrentPosition() + offset;
            mCropController.smoothScrollToPage(index);
        } else {
            int newIndex = getCurrentPosition() + offset;
            if (newIndex >= 0 && newIndex < scanFileList.getPageCount()) {
                currentIndex = newIndex;
                mPagerRecyclerView.smoothScrollToPosition(newIndex);
                refreshCurrentPage();
            }
        }
    }

    /**
     * A single page always gives 0. Otherwise the position of the view the snap helper settled on
     * is used, falling back to 0 when there is no layout manager or no snapped view yet.
     */
    public final int getCurrentPosition() {
        if (scanFileList != null && scanFileList.getPageCount() == 1) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = mPagerRecyclerView.getLayoutManager();
        View snapView;
        if (layoutManager == null) {
            snapView = null;
        } else {
            snapView = mPagerSnapHelper.findSnapView(layoutManager);
        }
        if (layoutManager != null && snapView != null) {
            return layoutManager.getPosition(snapView);
        }
        return 0;
    }

    /**
     * When AppUtils.editStartTime is 0, the last resume time is used instead. For example, resume
     * at 10000 and a call at 13500 give "3500".
     */
    public final String getEditDuration() {
        long currentTimeMillis = System.currentTimeMillis();
        long editStartTime = AppUtils.editStartTime;
        return String.valueOf(currentTimeMillis - (editStartTime == 0L ? startTimeMillis : editStartTime));
    }

    /**
     * Gives every file when the batch checkbox is checked, otherwise 1, and 0 when scanFiles is
     * null.
     */
    public final int getBatchCount() {
        if (scanFiles == null) {
            return 0;
        }
        return AppUtils.isChecked(mBatchCb) ? scanFiles.size() : 1;
    }

    // 对比编辑前后的图片并上报编辑统计
    public final void reportEditEvent(String type) {
        if (copyPictures != null && scanFiles != null) {
            for (int i = 0; i < copyPictures.size(); i++) {
                if (i < scanFiles.size()) {
                    ScanFile copyFile = copyPictures.get(i);
                    ScanFile currentFile = scanFiles.get(i);
                    if (TextUtils.isEmpty(copyFile.recognize) != TextUtils.isEmpty(currentFile.recognize)) {
                        recognizeChangedCount++;
                    } else if (!TextUtils.isEmpty(copyFile.recognize)
                            && !copyFile.recognize.equals(currentFile.recognize)) {
                        recognizeChangedCount++;
                    }
                    if (!TextUtils.isEmpty(copyFile.cropCoords) && !copyFile.cropCoords.equals(currentFile.cropCoords)) {
                        cropChangedCount++;
                    }
                    if (copyFile.color != currentFile.color) {
                        filterChangedCount++;
                    }
                    if (TextUtils.isEmpty(currentFile.watermark) != TextUtils.isEmpty(copyFile.watermark)) {
                        watermarkChangedCount++;
                    } else if (!TextUtils.isEmpty(copyFile.watermark) && !copyFile.watermark.equals(currentFile.watermark)) {
                        watermarkChangedCount++;
                    }
                    if (copyFile.angle != currentFile.angle) {
                        angleChangedCount++;
                    }
                    // This flag is overwritten on every pass, so its final value compares the last
                    // paired file's angle with the first file's angle.
                    if (scanFiles.get(0).angle != scanFiles.get(i).angle) {
                        rotationChangedFlag = "1";
                    } else {
                        rotationChangedFlag = "0";
                    }
                }
            }
            batchRecogFlag = AppUtils.isChecked(mBatchRecog) ? "1" : "0";
            batchColorFlag = AppUtils.isChecked(mBatchCb) ? "1" : "0";
            deleteDelta = copyPictures.size() - scanFiles.size();
        } else {
            LogUtils.logTagged(Log.DEBUG, "A4AdjustActivity",
                    "error : calculateEventTrackingValue : mCopyPictures == null || mPictures == null");
        }
        // onBackPressed passes "3" and the finish button passes "1". Types "2" and "3" give a
        // finish flag of "0", and any other type gives "1".
        String finishFlag = !type.equals("3") && !type.equals("2") ? "1" : "0";
        String duration = getEditDuration();
        String lastDuration = String.valueOf(AppUtils.editStartTime == 0L ? lastEditDuration : AppUtils.lastEditDuration);
        String pictureCount = scanFiles == null ? String.valueOf(0) : String.valueOf(scanFiles.size());
        String recognizeValue = recognizeEditCount + "-" + recognizeChangedCount;
        String cropValue = cropEditCount + "-" + cropChangedCount;
        String filterValue = colorBatchCount + "-" + filterChangedCount;
        String watermarkValue = watermarkEditCount + "-" + watermarkChangedCount;
        String rotateValue = rotateCount + "-" + angleChangedCount;
        String durationValue = StringUtils.concat(lastDuration, "-", lastDuration);
        String deleteValue = deleteEditCount + "-" + deleteDelta;
        String eventSource = DensityUtils.getPageSource();
        String extraValue = extraCountA + "-" + extraCountB;
        String extraRepeatValue = extraCountB + "-" + extraCountB;
        String cropCountValue = cropCountA + "-" + cropCountB;
        String filterCountValue = filterCountA + "-" + filterCountB;
        String enhanceCountValue = enhanceCountA + "-" + enhanceCountB;
        String watermarkCountValue = watermarkCountA + "-" + watermarkCountB;
        String repairCountValue = repairCountA + "-" + repairCountB;
        String sumAValue = sumA + "-" + sumA;
        String sumBValue = sumB + "-" + sumB;
        VCodeTracker.INSTANCE.reportEditResult(pictureCount, type, finishFlag, duration, recognizeValue, cropValue,
                filterValue, watermarkValue, rotateValue, durationValue, deleteValue, rotationChangedFlag,
                batchRecogFlag, batchColorFlag, recognizeFlag, eventSource, extraValue, extraRepeatValue,
                cropCountValue, filterCountValue, enhanceCountValue, watermarkCountValue, repairCountValue,
                sumAValue, sumBValue, "", "", "");
        // Clearing the shared start time and the stored duration ends the edit session. After
        // that, getEditDuration falls back to startTimeMillis, and the counters start again from
        // 0.
        AppUtils.editStartTime = 0L;
        AppUtils.lastEditDuration = 0;
        copyPictures.clear();
        recognizeEditCount = 0;
        recognizeChangedCount = 0;
        cropEditCount = 0;
        cropChangedCount = 0;
        colorBatchCount = 0;
        filterChangedCount = 0;
        watermarkEditCount = 0;
        watermarkChangedCount = 0;
        angleChangedCount = 0;
        rotateCount = 0;
        lastEditDuration = 0;
        deleteEditCount = 0;
    }

    /**
     * With isColorEdit set, the file count is used as the item count; otherwise the adapter's item
     * count is used. For example, starting at lastPosition -1 and currentIndex 0, the step makes
     * both 0 and dims the left arrow. With 4 items and currentIndex 3, the right arrow is dimmed
     * instead.
     */
    public final void updateArrowState(boolean isColorEdit) {
        int itemCount;
        if (isColorEdit) {
            itemCount = scanFiles.size();
        } else {
            itemCount = mPagerAdapter.getItemCount();
        }
        if (lastPosition < currentIndex) {
            lastPosition++;
        }
        if (currentIndex == 0 && lastPosition == 0) {
            setArrowStates(0.25f, false, 1f, true);
        } else if (currentIndex == 0 && lastPosition != currentIndex) {
            setArrowStates(0.25f, false, 1f, true);
            mRightArrowLyout.setBackground(getDrawable(R.drawable.bg_bottom_back));
        } else if (currentIndex + 1 == itemCount) {
            setArrowStates(1f, true, 0.25f, false);
            mRightArrowLyout.setBackground(getDrawable(R.drawable.bg_bottom_back));
        } else if (lastPosition == currentIndex && currentIndex + 1 != scanFiles.size()) {
            setArrowStates(1.0f, true, 1.0f, true);
            mRightArrowLyout.setBackground(getDrawable(R.drawable.bg_bottom_first_back));
        } else {
            setArrowStates(1.0f, true, 1.0f, true);
            mRightArrowLyout.setBackground(getDrawable(R.drawable.bg_bottom_back));
        }
    }

    /**
     * The index row is shown only when there are more files than the given number. resetEditStatus
     * passes 1, so two or more files show the row. It passes the file count for a single picture,
     * which always hides the row.
     */
    public final void updateIndexVisibility(int index) {
        boolean hasMultiplePages = scanFiles != null && scanFiles.size() > index;
        int visibility = hasMultiplePages ? View.VISIBLE : View.GONE;
        setViewsVisibility(visibility, includeIndex);
    }

    /**
     * The denominator is the file count of the current page, not the page count, as crop mode
     * needs. For example, index 0 on a page of 3 files shows "1/3".
     */
    public final void updateIndexText(int index) {
        includeIndex.setVisibility(View.VISIBLE);
        List<ScanFile> pictureGroup = scanFileList.getPageFiles(currentIndex);
        int totalCount = pictureGroup.size();
        String indexText = (index + 1) + "/" + totalCount;
        mTvIndex.setText(indexText);
    }

    public final void refreshScanFile(ScanFile scanFile) {
        if (mPagerAdapter != null) {
            // Redraws the pager item of the page that holds the file, then re-syncs the watermark
            // and color controllers to the current page.
            mPagerAdapter.notifyItemChanged(scanFileList.indexOf(scanFile));
            ViewUtils.refreshRecyclerView(mPagerRecyclerView);
        }
        mWatermarkController.update(scanFile);
        mColorEditController.setCurrentFile(scanFileList.getPageFile(currentIndex), currentIndex);
    }

    public final void refreshCurrentPage() {
        // currentIndex + 1 is added before the string is joined, so index 1 of 4 pages shows
        // "2/4".
        mTvIndex.setText(currentIndex + 1 + "/" + scanFileList.getPageCount());
        mColorEditController.setCurrentFile(scanFileList.getPageFile(currentIndex), currentIndex);
        mWatermarkController.update(scanFileList.getPageFile(currentIndex));
    }

    /**
     * Collects one file per page through getPageFile, which is the same per-page file the
     * watermark and color controllers receive.
     */
    public final boolean checkWatermarkFiles() {
        if (scanFileList == null) {
            LogUtils.log(Log.ERROR, "mScanFileList is null , return");
            return false;
        }
        ArrayList<ScanFile> allFiles = new ArrayList<>();
        int size = scanFileList.getPageCount();
        for (int i = 0; i < size; i++) {
            allFiles.add(scanFileList.getPageFile(i));
        }
        return mWatermarkController.checkFiles(allFiles);
    }

    /**
     * Accepts only VISIBLE, INVISIBLE or GONE. Any other value is logged and leaves the views
     * unchanged.
     */
    public final void setViewsVisibility(int visibility, View... views) {
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        } else {
            LogUtils.logTagged(Log.DEBUG, "A4AdjustActivity", "setVisibility : view status set error");
        }
    }

    /**
     * sumA keeps adding slideCount across closings, while sumB is recomputed each time as sumA
     * plus the latest copyCount. For example, closings with slideCount 2 and 3 and a final
     * copyCount of 1 give 5 and 6.
     */
    @Override
    public void onBackAction() {
        if (slideResultFragment != null) {
            slideResultFragment.remove(getSupportFragmentManager());

            sumA += slideResultFragment.slideCount;
            sumB = sumA + slideResultFragment.copyCount;

            slideResultFragment = null;
            slidePictures = null;
        }
    }

    /**
     * Maps a slide position to its file and then to a page index, and flips by the difference. For
     * example, currentIndex 1 and page 4 give flipPage(3). Positions or files not found are
     * ignored.
     */
    @Override
    public void onPageSelected(int position) {
        if (slidePictures != null && position >= 0 && position < slidePictures.size()) {
            ScanFile scanFile = slidePictures.get(position);
            int index = scanFileList.indexOf(scanFile);
            if (index >= 0 && index < scanFileList.getPageCount()) {
                int current = currentIndex;
                if (index != current) {
                    flipPage(index - current);
                }
            }
        }
    }

    public void onEmptyCallback() {

    }

    /**
     * Closes the two list screens first. The task runs only when the repository and the adapter
     * agree on the page count. Otherwise a null result is set synchronously so
     * FolderCreatedObserver still receives a result.
     */
    public final void createFolder() {
        AppUtils.finishActivity(DocPictureListActivity.class);
        AppUtils.finishActivity(ScanFileListActivity.class);
        A4AdjustViewModel viewModel = this.viewModel;
        PageRepository repository = scanFileList;
        List<PageItem> pages = mPagerAdapter.pages;
        String source = pageSource;
        if (repository != null && pages != null && repository.getPageCount() == pages.size()) {
            ArrayList createdFiles = new ArrayList<>();
            viewModel.postHeavyTask(new CreateFolderTask(viewModel, repository, pages, createdFiles, source));
        } else {
            LogUtils.log(Log.ERROR, "startCreateFolder: params error");
            viewModel.createFolderResult.setValue(null);
        }
    }

    /**
     * An empty or null source leaves the earlier value in place.
     */
    public void setPageSource(String pageSource) {
        if (!TextUtils.isEmpty(pageSource)) {
            this.pageSource = pageSource;
        }
    }

    @Override
    public void onBackPressed() {
        // In NORMAL every back press reports type "3" before the dialog appears. The dialog
        // message differs for one file and for several files.
        if (editStatus == Status.NORMAL) {
            reportEditEvent("3");
            if (backDialog == null) {
                backDialog = AppUtils.createConfirmDialog(this,
                        scanFiles != null && scanFiles.size() > 1 ? getString(R.string.more_edit_back_dialog_msg)
                                : getString(R.string.edit_back_dialog_msg),
                        getString(R.string.cancel), getString(R.string.conform),
                        new BackConfirmListener(this), new BackCancelListener(this));
            }
            if (!backDialog.isShowing()) {
                backDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("back", "other");
        } else if (editStatus == Status.COLOR_EDIT) {
            restoreColorEditUi();
            ViewUtils.exitEditAnimation(mTopBar, mBottomBtn);
        } else if (editStatus == Status.ROTATE_CROP_EDIT) {
            resetEditStatus();
            ViewUtils.exitEditAnimation(mTopBar, mBottomBtn);
        } else if (editStatus == Status.RECOGNIZE_EDIT) {
            resetRecognizeEditUi();
            showTopAndBottomBar();
        } else if (editStatus == Status.REPAIR_EDIT) {
            resetRepairEditUi();
            ViewUtils.exitEditAnimation(mTopBar, mBottomBtn);
            viewModel.restoreRepair(scanFileList.getPageFiles(currentIndex));
        }
    }

    /**
     * Plays the exit animation only when both the checkbox and the index row are visible, then
     * forces both bars visible.
     */
    public final void resetRecognizeEditUi() {
        editStatus = Status.NORMAL;
        mIncludeMinorMenu.setVisibility(View.VISIBLE);
        if (DensityUtils.isVisible(btnRecognizeCheckbox) && DensityUtils.isVisible(includeIndex)) {
            ViewUtils.exitRecognizeAnimation(null, btnRecognizeCheckbox, includeIndex);
        }
        if (mRecognizeController != null) {
            mRecognizeController.setVisible(false);
        }
        mTopBar.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.VISIBLE);
    }

    public final void resetRepairEditUi() {
        editStatus = Status.NORMAL;
        mIncludeMinorMenu.setVisibility(View.VISIBLE);
        mRepairController.setVisible(false);
        mTopBar.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.VISIBLE);
    }


    /**
     * For a 1080-wide screen and a 200-wide checkbox, the button moves from 1080 − 200 − 32 = 848
     * to 540 − 100 = 440 while fading out. The index row moves from 32 toward the centre. All of
     * this runs over 300 ms.
     */
    public final void restoreColorEditUi() {
        editStatus = Status.NORMAL;
        mIncludeMinorMenu.setVisibility(View.VISIBLE);
        if (DensityUtils.isVisible(btnColorCheckbox) && DensityUtils.isVisible(includeIndex)) {
            View finalButton = btnColorCheckbox;
            View finalIndexView = includeIndex;
            if (finalButton != null) {
                float rightEdge = ScreenUtils.getScreenWidth() - finalButton.getWidth() - 2 * 16;
                float centerX = ScreenUtils.getScreenWidth() * 1.0f / 2f - finalButton.getWidth() * 1.0f / 2f;
                ValueAnimator animator1 = ValueAnimator.ofFloat(rightEdge, centerX);
                ValueAnimator animator2 = ValueAnimator.ofFloat(1.0f, 0.0f);
                animator1.addUpdateListener(new ColorCheckboxUpdater(finalButton));
                animator2.addUpdateListener(new AlphaUpdateListener(finalButton));
                animator2.addListener(new HideAndResetAnimatorListener(finalButton, finalButton));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator1, animator2);
                animatorSet.setDuration(300);
                animatorSet.start();
            }
            if (finalIndexView != null) {
                ValueAnimator indexAnimator = ValueAnimator.ofFloat(2 * 16,
                        ScreenUtils.getScreenWidth() / 2 - finalIndexView.getWidth() / 2);
                indexAnimator.addUpdateListener(new ColorCheckboxUpdater(finalIndexView));
                indexAnimator.setDuration(300);
                indexAnimator.start();
            }
        }
        if (mColorEditController != null) {
            mColorEditController.setVisible(false);
        }
        mTopBar.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Matches by fileId and copies recognize and formatOcrResult into the first matching file
     * only. Incoming files with no match are skipped, and a null list does nothing.
     */
    public void onScanFilesUpdated(List<ScanFile> scanFiles) {
        if (scanFiles != null) {
            for (ScanFile scanFile : scanFiles) {
                for (ScanFile scanPicture : this.scanFiles) {
                    if (TextUtils.equals(scanFile.fileId, scanPicture.fileId)) {
                        scanPicture.recognize = scanFile.recognize;
                        scanPicture.formatOcrResult = scanFile.formatOcrResult;
                        break;
                    }
                }
            }
        }
    }

    /**
     * An adapter holding one item of view type 2 counts as a single picture, which hides the index
     * row. Arrow state uses the file count unless item 0 has view type 2.
     */
    public final void resetEditStatus() {
        editStatus = Status.NORMAL;
        boolean isSinglePicture = false;
        if (mPagerAdapter.getItemViewType(0) == 2 && mPagerAdapter.getItemCount() == 1) {
            isSinglePicture = true;
        }
        updateIndexVisibility(isSinglePicture ? scanFiles.size() : 1);
        updateArrowState(mPagerAdapter.getItemViewType(0) != 2);
        mIncludeMinorMenu.setVisibility(View.VISIBLE);
        mCropController.setEditMode(false);
        mTopBar.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.VISIBLE);
    }

    public final void showTopAndBottomBar() {
        ViewUtils.exitEditAnimation(mTopBar, mBottomBtn);
    }

    /**
     * Sets the cancel flag both here and on the view model, then asks NetworkRepository to cancel
     * the calls under this activity's tag. It is reached from the loading dialog's cancel callback
     * and from onCancelRequest.
     */
    public final void cancelRecognition() {
        requestCanceled = true;
        LogUtils.log(Log.DEBUG, "cancelServerRequest on pictureDetailActivity");
        LogUtils.log(Log.DEBUG, "cancelServerRequest");
        viewModel.requestCanceled = true;
        NetworkRepository.getInstance().cancelCall("a4_color_filter_activity_tag");
    }

    @Override
    public void onCancelRequest() {
        cancelRecognition();
    }


}
