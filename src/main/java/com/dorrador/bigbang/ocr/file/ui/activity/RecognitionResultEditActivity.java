/*
 * Hosts the screen where users review and adjust scanned pages after text or table recognition: a
 * snapping RecyclerView shows one page at a time, a slide-up SlideRecognitionResultFragment shows
 * the recognized text or table, and a RecognizeCropController handles choosing a recognition
 * range. Intent extras read in initData decide the entry path, the starting page and whether the
 * screen opens on images, text or tables. scanFiles is the page list that the adapter, the
 * fragment, the crop controller and the ScanFileBusiness tasks all read. Loading, backup, saving
 * and recycling run as jobs on HeavyworkThreadHelper, while presenter callbacks such as
 * showScanResult and dismissProgress are moved back to the UI thread. Leaving goes through
 * onBackPressed, exitEdit, saveAndExit or moveToFolder, which set the activity result and report
 * usage events through VCodeTracker.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.TapThrottle;
import app.common.ui.ToastUtils;
import app.doc.engine.DocScanner;
import app.doc.state.ScanFlags;
import app.edit.recognize.RecognizeCropController;
import app.fileops.VCodeTracker;
import app.file.scan.ScanFileBusiness;
import app.file.scan.ScanFileCopyTask;
import app.file.scan.ScanFileLoadTask;
import app.file.scan.ScanFileRecycleTask;
import app.file.scan.ScanFileSaveTask;
import app.file.scan.ScanFileInsertTask;
import app.file.ui.listeners.CancelDeleteClickListener;
import app.file.ui.listeners.CreateFolderAction;
import app.file.ui.listeners.DeleteClickListener;
import app.file.ui.listeners.EmptyResultEditClickListener;
import app.file.ui.listeners.NoOpClickListener;
import app.file.ui.listeners.ProgressResetRunnable;
import app.file.ui.listeners.RecognitionFinishRunnable;
import app.file.ui.listeners.RecognitionNotifyRunnable;
import app.file.ui.listeners.RecognitionPageChangeListener;
import app.file.ui.listeners.RecognitionProgressRunnable;
import app.file.ui.listeners.RecognitionResultCallback;
import app.file.ui.listeners.RecognitionResultCreateAction;
import app.file.ui.listeners.RecognitionResultNoopClickListener;
import app.file.ui.listeners.RecognitionSaveRunnable;
import app.file.ui.listeners.ResultEditBackClickListener;
import app.file.ui.listeners.ResultEditSaveClickListener;
import app.file.ui.listeners.RetakeClickListener;
import app.file.ui.listeners.SyncNoNetTipTask;
import app.file.ui.listeners.ViewShowAnimationListener;
import app.file.ui.listeners.CropReRecognizeTask;
import app.folder.model.FolderState;
import app.geometry.PointConstants;
import app.share2.ScaleHelper;
import app.share2.ScaleScrollListener;
import app.storage.MmkvStore;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.ui.loading.LoadingDialog;
import app.util.AppUtils;
import ocr.file.contract.ScanResultView;

import com.google.gson.Gson;

import butterknife.BindView;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.common.ui.third.photoview.PhotoView;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognitionResultEditImageAdapter;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.TableRecognitionItem;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;
import com.dorrador.bigbang.ocr.file.views.RecognizeRecyclerView;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 识别结果修改页
 */
@RouterAnno(desc = "新文字识别结果界面", path = "recognition_result_edit_activity")
public class RecognitionResultEditActivity extends BaseMvpActivity<ScanFileBusiness> implements SlideRecognitionResultFragment.RecognitionPageListener, TableRecognitionItem.ContentFocusListener, View.OnClickListener, ScanResultView, CompoundButton.OnCheckedChangeListener, SlideRecognitionResultFragment.RecognitionActionListener {
    public static final int DEFAULT_VALUE;
    private static final String TAG = "TextRecognitionResultActivity";
    /**
     * Container of the page images; its bottom edge feeds the padding sum in updateScrollPadding.
     */
    public FrameLayout flIdentifyPictures;
    public String recognizeTag = "tag_recognize";
    public ImgButton btnBack;
    public ImageView ivFinish;
    public TextView tvTitle;
    @BindView(3835)
    public View mToolBarView;
    public RecognizeRecyclerView resultRecyclerView;
    public LinearLayout indexLayout;
    public LinearLayout includeTextIndex;
    /**
     * Pages being edited, in display order; a page's position here is also its key in
     * cropPointsJsonArray and changedCropIndexesArray, so removals must shift those keys too (see
     * removeAndShift).
     */
    public ArrayList<ScanFile> scanFiles;
    public PagerSnapHelper snapHelper;
    /**
     * One-based page number shown as "current/total" in tvIndex; switchFragment subtracts one to
     * get the fragment's start index.
     */
    public int currentIndex = 1;
    public boolean hasWindowFocus;
    public TextView tvRecognizeFail;
    public ImageView ivLeftArrow;
    public ImageView ivRightArrow;
    public TextView tvIndex;
    public FrameLayout flRightArrow;
    /**
     * Starts true and is not changed anywhere in this class.
     */
    public boolean isFirstLoad = true;
    public ImageView ivSelectorWord;
    public boolean isToolbarHidden;
    public LinearLayout topSelectorLayout;
    public FrameLayout flSelectorPic;
    public ImageView ivSelectorPic;
    /**
     * Which of the picture, text or table views is active; applySelectorMode and switchFragment
     * act on it.
     */
    public SelectorMode selectorMode = SelectorMode.NORMAL;
    public FrameLayout flSelectorWord;
    public ImageView ivSelectorTable;
    public FrameLayout flSelectorTable;
    public int screenHeight;
    public SlideRecognitionResultFragment slideFragment;
    public FragmentManager fragmentManager;
    public String recognitionMode;
    /**
     * Set by onFlipTo before a smooth scroll; nothing in this class clears it.
     */
    public boolean isFlipping = false;
    public boolean isTableMode = false;
    public LoadingDialog progressDialog;
    public LoadingDialog waitDialog;
    /**
     * Integer origin from the "from_activity" extra, only logged here; the string path in
     * fromActivityPath drives the branching.
     */
    public int fromActivity;
    public int fromCardType;
    /**
     * Route path of the screen that opened this one; the "scan_file_list_activity" and
     * "doc_list_activity" values select the list-entry branches in initData, onComplete, exitEdit,
     * reportEditStats and moveToFolder.
     */
    public String fromActivityPath;
    public LinearBackground bottomBackground;
    public TextView tvRepair;
    public TextView tvRecognition;
    public TextView tvColor;
    public TextView tvWatermark;
    public ImageView ivColorNotice;
    /**
     * One-based page the screen opened on; set from initialRetakePos + 1 when that extra is
     * non-zero.
     */
    public int startPage = 1;
    public AnimatorSet hintAnimatorSet;
    public Folder folder;
    public RecognitionResultEditImageAdapter imageAdapter;
    /**
     * Zero-based start page from the "retake_pos" extra; initData derives currentIndex from it and
     * smooth-scrolls the list to it.
     */
    public int retakePos;
    public CheckBox ckRecognizeBatch;
    public CheckBox ckTextBatch;
    public FrameLayout bottomBarContainer;
    /**
     * Crop corner JSON for each page, keyed by zero-based page index; initData seeds it from each
     * ScanFile's cropCoords.
     */
    public SparseArray<String> cropPointsJsonArray = new SparseArray<>();
    /**
     * Keys are indices of pages whose crop changed and are not yet applied; applyPendingCrops
     * reads only the keys and clears the array when done.
     */
    public SparseArray<String> changedCropIndexesArray = new SparseArray<>();
    /**
     * True while the picture view (the NORMAL selector) is active, false in text or table view.
     */
    public boolean isCropMode;
    public int maxPhotoCount;
    /**
     * Same "retake_pos" extra as retakePos; when non-zero it sets startPage and jumps the list
     * there without animation.
     */
    public int initialRetakePos;
    /**
     * Either the "document_type" extra or, for list entry, the recognition mode; when non-null
     * initData locks the screen to text or table and hides the selector and bottom bar.
     */
    public String docType;
    public boolean isFromAlbum;
    public AlertDialog backDialog;
    public AlertDialog deleteDialog;
    public long lastActionTime;
    public boolean isCancelServerRequest;
    public AlertDialog closeDialog;
    public String type;
    public RecognizeCropController recognizeRangeHelper;
    public String sourceId = DensityUtils.getSource();
    /**
     * Rebuilt by each reportEditStats call as one crop select state per page joined with "-", e.g.
     * three pages give "a-b-c" for states a, b and c.
     */
    public StringBuffer cropStatBuffer;
    public String documentType;
    /**
     * Set before each programmatic page scroll, in onFlipTo and the arrow taps.
     */
    public boolean isScrollRequested = true;
    public AlertDialog retakeDialog;
    /**
     * One reused map; buildTrackParams overwrites its three keys on every call, so callers all
     * share the latest values.
     */
    public HashMap<String, String> trackParams;
    public boolean needRefresh;
    /**
     * Re-recognition count; reportEditStats multiplies it by the page count for rerecTotal and
     * resets both after sending.
     */
    public int rerecCount = 0;//识别次数
    public int rerecTotal = 0;
    public int copyCount = 0;//复制次数
    public int copyTotal = 0;
    public int checkCount = 0;
    public int shareCount = 0;
    public int shareTotal = 0;
    /**
     * Emptied and set to null in onDestroy.
     */
    public List<SingleTranslationResult> translationResults = new ArrayList<>();
    public int translateCount = 0;
    public int translateTotal = 0;
    /**
     * Starts as "2"; reportEditStats replaces it with the fragment's text state and leaves it
     * empty after sending.
     */
    public String textStat = "2";
    /**
     * Set in initData to "0" when pages exist and "2" otherwise, then sent as read_stat.
     */
    public String readStat;
    public int shotType;
    /**
     * Time of the latest onResume; reportEditStats measures duration from it unless onRetake
     * stored a timestamp in AppUtils.timestamp.
     */
    public long resumeTimeMillis;
    /**
     * Page id for exposure and tap events; initData falls back to the text recognition page id
     * when the extra is empty.
     */
    public String pageId;
    public String itemType;

    static {
        DEFAULT_VALUE = 0;
    }

    public RecognitionResultEditActivity() {
        new Gson();
    }

    @Override
    public void onPageChanged(int newPos) {
        // The callback may arrive off the UI thread, so the progress update is posted to it.
        runOnUiThread(new RecognitionProgressRunnable(this, newPos));
    }

    /**
     * 点击重新拍摄
     */
    @Override
    public void onRetake() {
        // Stores the current resume time and shot type in AppUtils so the next reportEditStats
        // computes duration from this moment and reports this shot type as the retake value;
        // reportEditStats resets both to 0 afterwards.
        AppUtils.timestamp = resumeTimeMillis;
        AppUtils.counter = shotType;
        // vcode埋点
        VCodeTracker.INSTANCE.reportTapWithExtras("rephoto", buildTrackParams());
        // The confirm dialog is built once and reused; later taps only show it again if it is not
        // already showing.
        if (retakeDialog == null) {
            retakeDialog = AppUtils.showConfirmDialog(this,
                    getString(R.string.tips_retake_will_delete_cur_pics),
                    getString(R.string.cancel),
                    getString(R.string.conform),
                    new NoOpClickListener(this),
                    new RetakeClickListener(this));
        }
        if (!retakeDialog.isShowing()) {
            retakeDialog.show();
        }

        VCodeTracker.INSTANCE.reportRenamed("retake", "other");
    }

    @Override
    public void onItemFocused() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onSlideCollapsed() {
        // Only marks needRefresh after the adapter exists and the window has gained focus once;
        // onSlideAnimationEnd clears it under the same condition.
        if (imageAdapter != null && hasWindowFocus) {
            needRefresh = true;
        }
        updateScrollPadding();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 显示等待框
     */
    @Override
    public void hideContent() {
        // Despite the method name, this shows the waiting dialog; the dialog is created lazily on
        // first use and reused, and showContent cancels it.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog.Builder(this).create();
        }
        if (waitDialog != null) {
            waitDialog.show();
        }
    }

    @Override
    public void onComplete() {
        // The finish tap is reported under a different event name on the text recognition page
        // than on the general edit page.
        if (getString(R.string.vcode_page_recpro).equals(pageId)){//文字识别编辑页
            VCodeTracker.INSTANCE.reportTapWithExtras("recpro_finish", buildTrackParams());
        }else{//通用编辑页
            VCodeTracker.INSTANCE.reportTapWithExtras("save", buildTrackParams());
        }
        // List-entry paths save without moving files and send no edit statistics; every other
        // path, including a null path, reports the edit with exit type "1" and saves with
        // isNeedMove true.
        if (fromActivityPath != null) {
            LogUtils.logTagged(Log.DEBUG, TAG, "finish and save on mFromActivityPath =" + fromActivityPath);
            switch (fromActivityPath) {
                case "scan_file_list_activity"://从文档列表进入
                case "doc_list_activity"://从文字识别列表进入
                    saveAndExit(false);
                    break;
                case "scan/main":
                default:
                    LogUtils.logTagged(Log.DEBUG, TAG, "finish and save on default ");
                    reportEditStats("1");
                    saveAndExit(true);
                    break;
            }
        } else {
            LogUtils.logTagged(Log.DEBUG, TAG, "finish and save on mFromActivityPath is null ");
            reportEditStats("1");
            saveAndExit(true);
        }
    }

    /**
     * 屏幕状态改变时触发
     *
     * @param deviceInfo 设备信息{@link DeviceInfo}
     * @param isScreenFold 是否为折叠状态
     * @param isSubDisplay 是否为外屏状态
     */
    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean isScreenFold, boolean isSubDisplay) {
        // Only fold or outer-display changes are handled; other screen state changes are ignored.
        if (isScreenFold || isSubDisplay) {
            // Resets the list scroll to the current page and lets the crop controller adapt first;
            // the notify runnable is posted so it runs after the list has laid out for the new
            // display.
            AppUtils.resetScroll(resultRecyclerView, getCurrentPosition());
            if (recognizeRangeHelper != null) {
                recognizeRangeHelper.onDisplayChanged();
            }
            isLandscape();
            resetViewState();
            resultRecyclerView.post(new RecognitionNotifyRunnable(this));
        }
    }

    /**
     * 进入识别范围裁剪模式
     */
    @Override
    public void onReRecognize() {
        // Enters range-crop mode for the visible page: hides the toolbar, hands the crop
        // controller the full page list positioned on the current page, hides the result list and
        // hides the fragment's panel.
        if (scanFiles.get(getCurrentPosition()) != null) {
            isToolbarHidden = false;
            DensityUtils.setToolbarVisible(mToolBarView, false, false);
            if (recognizeRangeHelper != null) {
                recognizeRangeHelper.setScanFiles(scanFiles, false);
                recognizeRangeHelper.scrollToPage(getCurrentPosition());
                recognizeRangeHelper.setCropMode(true);
                resultRecyclerView.setVisibility(View.GONE);
            }
            if (slideFragment != null) {
                slideFragment.setPanelVisible(false);
            }
        }
    }

    /**
     * 退出识别范围裁剪模式
     */
    public final void exitCropMode() {
        // Undoes onReRecognize: shows the toolbar, leaves crop mode in the controller, shows the
        // result list and shows the fragment's panel again.
        DensityUtils.setToolbarVisible(mToolBarView, true, false);
        if (recognizeRangeHelper != null) {
            recognizeRangeHelper.setCropMode(false);
            resultRecyclerView.setVisibility(View.VISIBLE);
        }
        if (slideFragment != null) {
            slideFragment.setPanelVisible(true);
        }
    }

    /**
     * Scans the pages in order and returns on the first match: 0 when in "recognize" mode and a
     * page has recognized text, 1 when in "table" mode and a page has a table result, otherwise
     * -1. For example, in "table" mode with two pages whose excelResult is empty and then set, the
     * second page returns 1; with no results at all it returns -1.
     */
    public int getSelectorType() {
        for (ScanFile scanFile : scanFiles) {
            if (recognitionMode.equals("recognize") && !TextUtils.isEmpty(scanFile.recognize)) {
                return 0;
            }
            if (recognitionMode.equals("table") && !TextUtils.isEmpty(scanFile.excelResult)) {
                return 1;
            }
        }
        return -1;
    }

    @Override
    public void onSlideAnimationEnd() {
        if (imageAdapter != null && hasWindowFocus) {
            needRefresh = false;
        }
        // Crop edits made while the panel was animating are applied only once the slide animation
        // ends, followed by recomputing the scroll padding.
        applyPendingCrops();//应用已修改的裁剪点
        updateScrollPadding();
    }

    /**
     * 翻到指定页
     *
     * @param index 位置
     */
    @Override
    public void onFlipTo(int index) {
        // Records that a flip was requested, reports the tap, then smooth-scrolls; page change
        // handling happens later through the scroll listener.
        isFlipping = true;
        //vcode埋点
        VCodeTracker.INSTANCE.reportTapWithExtras("click_flipover", buildTrackParams());
        isScrollRequested = true;
        resultRecyclerView.smoothScrollToPosition(index);
    }

    public enum SelectorMode {
        NORMAL, // 图片
        TEXT,//文字
        TABLE // 表格
    }

    /**
     * 从底部滑入动画
     */
    public final void slideInBottomBar() {
        // Slides the bottom bar up from one bar height below its place to its final position over
        // 300 ms.
        TranslateAnimation slideInAnimation = new TranslateAnimation(0, 0, bottomBackground.getHeight(), 0);
        slideInAnimation.setDuration(300);
        bottomBackground.startAnimation(slideInAnimation);
    }

    /**
     * 向下滑出动画
     */
    public final void slideOutView(View view) {
        // Moves the view down by its own height over 300 ms; its visibility becomes GONE as soon
        // as the animation starts, not when it ends.
        TranslateAnimation slideOutAnimation = new TranslateAnimation(0, 0, 0, view.getHeight());
        slideOutAnimation.setDuration(300);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(slideOutAnimation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recognition_result_edit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Uses views and the adapter assigned in initListener and the presenter created in
        // initView, so those must already exist when this runs.
        Intent intent = getIntent();
        if (intent != null) {
            //初始化表格/文本识别数据
            scanFiles = intent.getParcelableArrayListExtra("path_data_list");
            fromActivity = intent.getIntExtra("from_activity", 0);
            fromActivityPath = intent.getStringExtra("from_activity_path_to_recognize");
            boolean isSingleShoot = intent.getBooleanExtra("is_single_shoot", false);
            initialRetakePos = intent.getIntExtra("retake_pos", 0);
            docType = intent.getStringExtra("document_type");
            folder = (Folder) intent.getSerializableExtra("folder");
            isFromAlbum = intent.getBooleanExtra("is_from_album", false);
            fromCardType = intent.getIntExtra("card_type", 0);
            intent.getStringExtra("retake_from");
            boolean isRecognition = intent.getBooleanExtra("is_recognition_again", false);
            retakePos = intent.getIntExtra("retake_pos", 0);
            recognitionMode = intent.getStringExtra("recognition_mode");
            type = intent.getStringExtra("type");
            this.maxPhotoCount = intent.getIntExtra("number_of_photos_allowed", 10);
            this.documentType = intent.getStringExtra("document_type");
            LogUtils.logTagged(Log.INFO, TAG, "fromType = " + fromActivity);
            // Shows the page indicator only for more than one page and starts it at the retake
            // position, e.g. retakePos 2 with five pages gives currentIndex 3 and "3/5".
            if (scanFiles != null && scanFiles.size() > 0) {
                itemType = scanFiles.get(0).type;
                // An empty type on the first page stops setup here, before crop points, the
                // adapter, background jobs and mode selection are set up.
                if (TextUtils.isEmpty(itemType)) {
                    LogUtils.logTagged(Log.WARN, TAG, "type is Empty and return");
                    return;
                }
                if (scanFiles.size() > 1) {
                    indexLayout.setVisibility(View.VISIBLE);
                } else {
                    indexLayout.setVisibility(View.INVISIBLE);
                }
                currentIndex = retakePos + 1;
                tvIndex.setText(currentIndex + "/" + scanFiles.size());
            }
            readStat = scanFiles.size() > 0 ? "0" : "2";

            //初始化cropPointsJsonArray，用于保存识别界面所有的crop
            if (cropPointsJsonArray != null) {
                cropPointsJsonArray.clear();
            } else {
                cropPointsJsonArray = new SparseArray<>();
            }

            // Seeds the crop map so key i holds the crop coordinates of page i, matching the
            // adapter order set next.
            int index = 0;
            for (ScanFile scanFile : scanFiles) {
                cropPointsJsonArray.put(index, scanFile.cropCoords); //初始化时，将crop信息加入到cropPointsJson
                index++;
            }
            imageAdapter.setScanFiles(ScanFileList.generate(scanFiles));
            resultRecyclerView.smoothScrollToPosition(retakePos);
            //导航栏左侧total信息
            if (fromActivityPath != null) {
                switch (fromActivityPath) {
                    case "doc_list_activity"://从文字识别列表进入
                    case "scan_file_list_activity"://从文档列表进入
                        LogUtils.logTagged(Log.DEBUG, TAG, "recognitionResultActivity created from mFromActivityPath=" + fromActivityPath);
                        currentIndex = intent.getIntExtra("current_position", 0) + 1;
                        tvTitle.setText(R.string.recognize_result);
                        RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tvTitle.setLayoutParams(tvParam);
                        ivColorNotice.setVisibility(View.GONE);
                        break;

                    case "scan/main":
                        if (folder == null) {
                            if (scanFiles != null && scanFiles.size() > 0) {
                                folder = AppUtils.getScanService().findFolderByRowId(scanFiles.get(0).createTime);
                            }
                        }
                        tvTitle.setVisibility(View.GONE);
                        break;
                }
            }
            //导航栏右侧total信息
            tvIndex.setText(currentIndex + "/" + scanFiles.size());

            // 在初始化数据时，在后台重新计算filter后的bitmap
            if (scanFiles != null && scanFiles.size() != 0) {
                // Rebuilds the filtered bitmaps in the background, and separately backs up the
                // pages through a task kept on the presenter as backupTask.
                HeavyworkThreadHelper.postJob(new TimedTask("initTempBitmap", new ScanFileLoadTask(presenter, scanFiles)));
            } else {
                LogUtils.logTagged(Log.WARN, presenter.tag, "initTempBitmap: mPictures is null!! ");
            }
            presenter.backupTask = new TimedTask("backupTextRecognize", new ScanFileCopyTask(presenter, scanFiles));
            HeavyworkThreadHelper.postJob(presenter.backupTask);

            pageId = intent.getStringExtra("page_id");

            if (TextUtils.isEmpty(pageId)) {//默认页面为文字识别页
                pageId = getString(R.string.vcode_page_recpro);
            }
            // A non-zero start page jumps the list straight there, in addition to the smooth
            // scroll requested above.
            if (initialRetakePos != 0) {
                startPage = initialRetakePos + 1;
                resultRecyclerView.scrollToPosition(initialRetakePos);
            }
            // From the file list, a mode without "pic" opens directly in that text or table mode;
            // a "pic" mode opens in picture view, normalised to "recognize" if it also contains
            // "recognize" and to "table" otherwise. The text or table selector is shown only when
            // getSelectorType finds a page that already has that result.
            if ("scan_file_list_activity".equals(fromActivityPath) && !TextUtils.isEmpty(recognitionMode) && !recognitionMode.contains("pic")) {
                //根据不同识别参数，打开编辑页
                isCropMode = false;
                docType = recognitionMode;
            } else if ("scan_file_list_activity".equals(fromActivityPath) && !TextUtils.isEmpty(recognitionMode) && recognitionMode.contains("pic")) {
                isCropMode = true;
                //识别图片 table or recognize
                if (recognitionMode.contains("recognize")) {
                    isTableMode = false;
                    recognitionMode = "recognize";
                } else {
                    isTableMode = true;
                    recognitionMode = "table";
                }
                if (!TextUtils.isEmpty(recognitionMode)) {
                    if (recognitionMode.equals("recognize")) {
                        selectorMode = SelectorMode.TEXT;
                        flSelectorWord.setVisibility(getSelectorType()== 0? View.VISIBLE:View.GONE);
                        flSelectorTable.setVisibility(View.GONE);
                    }
                    if (recognitionMode.equals("table")) {
                        selectorMode = SelectorMode.TABLE;
                        flSelectorTable.setVisibility(getSelectorType()== 1? View.VISIBLE:View.GONE);
                        flSelectorWord.setVisibility(View.GONE);
                    }
                }
            } else if ("doc_list_activity".equals(fromActivityPath) && !TextUtils.isEmpty(recognitionMode)) {
                //根据不同识别参数，打开编辑页
                isCropMode = false;
                docType = recognitionMode;
            }
            // A known docType locks the screen to the matching fragment: "recognize" picks text
            // and "table" picks tables, then the bottom bar and selector are hidden and
            // switchFragment creates or updates the fragment.
            if (docType != null) {
                //识别文档
                if (docType.equals("recognize")) {
                    isTableMode = false;
                    selectorMode = SelectorMode.TEXT;

                } else if (docType.equals("table")) {
                    isTableMode = true;
                    selectorMode = SelectorMode.TABLE;
                }
                bottomBackground.setVisibility(View.GONE);
                switchFragment();
                topSelectorLayout.setVisibility(View.GONE);
            }
            // The close button is shown only when entered from "scan/main".
            ivFinish.setVisibility("scan/main".equals(fromActivityPath) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initView() {
        // The presenter is created here; initData and the background tasks it posts read it, so
        // this must run before initData.
        presenter = new ScanFileBusiness(this.getApplicationContext());
    }


    @Override
    public void initListener() {
        flIdentifyPictures = findViewById(R.id.fl_text_identify_pictures);
        LinearLayout linearLayout = findViewById(R.id.lt_buttom_function);
        isLandscape();
        resetViewState();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // A third of the screen height, computed but not passed anywhere in this method.
        int keyboardParam = screenHeight / 3;
        btnBack = findViewById(R.id.btn_back);
        ivFinish = findViewById(R.id.iv_finish);
        tvTitle = findViewById(R.id.tv_left_title);
        resultRecyclerView = findViewById(R.id.text_result_image_rv);
        indexLayout = findViewById(R.id.text_index_layout);
        tvRecognizeFail = findViewById(R.id.tv_recognize_fail_again);
        ivLeftArrow = findViewById(R.id.iv_left_arrow);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        tvIndex = findViewById(R.id.tv_index);
        flRightArrow = findViewById(R.id.fl_right_arrow);
        topSelectorLayout = findViewById(R.id.text_recognition_top_selector);
        flSelectorPic = findViewById(R.id.fl_text_recognize_selector_pic);
        flSelectorWord = findViewById(R.id.fl_text_recognize_selector_word);
        flSelectorTable = findViewById(R.id.fl_text_recognize_selector_table);
        ivSelectorPic = findViewById(R.id.iv_text_recognize_selector_pic);
        ivSelectorWord = findViewById(R.id.iv_text_recognize_selector_word);
        ivSelectorTable = findViewById(R.id.iv_text_recognize_selector_table);
        ImageView ivScanning = findViewById(R.id.iv_scanning);
        bottomBackground = findViewById(R.id.text_result_edit_bottom);
        tvRepair = findViewById(R.id.tv_repair);
        tvRecognition = findViewById(R.id.tv_recognition);
        tvColor = findViewById(R.id.tv_color);
        tvWatermark = findViewById(R.id.tv_watermark);
        includeTextIndex = findViewById(R.id.include_text_index);
        ivColorNotice = findViewById(R.id.iv_color_notice);//彩色模式提示
        ckRecognizeBatch = findViewById(R.id.ck_recognize_batch);
        ckTextBatch = findViewById(R.id.ck_text_batch);
        bottomBarContainer = findViewById(R.id.bottom_bar_container);

        // Default state is picture view: left arrow dimmed and disabled, right arrow enabled,
        // editing tools visible.
        topSelectorLayout.setVisibility(View.VISIBLE);
        setNavArrowsState(0.25f, false, 1f, true);
        tvRecognizeFail.setVisibility(View.GONE);
        selectorMode = SelectorMode.NORMAL;
        tvRepair.setVisibility(View.VISIBLE);
        tvRecognition.setVisibility(View.VISIBLE);
        tvColor.setVisibility(View.VISIBLE);
        tvWatermark.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.edit);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();
        snapHelper = new PagerSnapHelper();
        // The snap helper makes the list stop on whole pages; getCurrentPosition,
        // applyPendingCrops and updateScrollPadding all find the current page through it.
        snapHelper.attachToRecyclerView(resultRecyclerView);
        RecognizeRecyclerView recyclerView = resultRecyclerView;
        if (recyclerView != null) {
            ScaleHelper.updateDeviceInfo(recyclerView.getContext());
            recyclerView.addOnScrollListener(new ScaleScrollListener());
        }
        imageAdapter = new RecognitionResultEditImageAdapter(this);
        resultRecyclerView.setAdapter(imageAdapter);
        // Page changes are detected from scroll events via the snap helper and forwarded to
        // RecognitionPageChangeListener.
        resultRecyclerView.addOnScrollListener(new RvViewPageChangeListener(snapHelper, new RecognitionPageChangeListener(this)));
        // The crop controller is created once, placed in the bottom bar container, and reports
        // results through RecognitionResultCallback.
        if (recognizeRangeHelper == null) {
            recognizeRangeHelper = new RecognizeCropController(this, bottomBarContainer, new RecognitionResultCallback(this));
            String name = DensityUtils.getString(R.string.recognize_range);
            TextView rangeTitle = recognizeRangeHelper.cropButton;
            if (rangeTitle != null) {
                rangeTitle.setText(name);
            }
            recognizeRangeHelper.initRecycler();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //彩色模式点击主色点击区域的提示信息的动画效果
        if (ivColorNotice != null) {
            ivColorNotice.setVisibility(View.VISIBLE);
        }
        // Plays the colour-mode hint: scale from 0 to 1 while fading from 1 to 0, each lasting one
        // second and repeated twice more, all three together.
        if (ivColorNotice != null) {
            ObjectAnimator hintAnimatorX = ObjectAnimator.ofFloat(ivColorNotice, "scaleX", 0f, 1f);
            hintAnimatorX.setDuration(1000);
            hintAnimatorX.setRepeatCount(2);
            hintAnimatorX.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            ObjectAnimator hintAnimatorY = ObjectAnimator.ofFloat(ivColorNotice, "scaleY", 0f, 1f);
            hintAnimatorY.setDuration(1000);
            hintAnimatorY.setRepeatCount(2);
            hintAnimatorY.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            ObjectAnimator hintAnimatorAlpha = ObjectAnimator.ofFloat(ivColorNotice, "alpha", 1f, 0f);
            hintAnimatorAlpha.setDuration(1000);
            hintAnimatorAlpha.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            hintAnimatorAlpha.setRepeatCount(2);
            hintAnimatorSet = new AnimatorSet();
            hintAnimatorSet.playTogether(hintAnimatorX, hintAnimatorY, hintAnimatorAlpha);
            hintAnimatorSet.start();
        }
        btnBack.setOnClickListener(this);
        ivLeftArrow.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        //图片，文本，表格选择
        ivSelectorPic.setOnClickListener(this);
        ivSelectorWord.setOnClickListener(this);
        ivSelectorTable.setOnClickListener(this);
        flSelectorPic.setOnClickListener(this);
        flSelectorWord.setOnClickListener(this);
        flSelectorTable.setOnClickListener(this);
        tvWatermark.setOnClickListener(this);
        tvRepair.setOnClickListener(this);
        tvColor.setOnClickListener(this);
        tvRecognition.setOnClickListener(this);
        ckTextBatch.setOnCheckedChangeListener(this);
        ivFinish.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Read before any branch so both arrows move relative to the page that was showing when
        // tapped.
        int selectPosition = getCurrentPosition();
        if (v.getId() == R.id.iv_left_arrow) {
            // vcode埋点
            VCodeTracker.INSTANCE.reportTapWithExtras("click_flipover", buildTrackParams());
            isScrollRequested = true;
            // In crop mode the arrows page the crop controller instead of the result list; indices
            // outside the list are passed through unchanged.
            if (recognizeRangeHelper != null && recognizeRangeHelper.cropVisible) {
                int tmpEditDocIndex = recognizeRangeHelper.getCurrentPosition() - 1;
                recognizeRangeHelper.smoothScrollToPage(tmpEditDocIndex);
            } else {
                resultRecyclerView.smoothScrollToPosition(selectPosition - 1);
            }
        } else if (R.id.iv_right_arrow == v.getId()) {
            // vcode埋点
            VCodeTracker.INSTANCE.reportTapWithExtras("click_flipover", buildTrackParams());
            isScrollRequested = true;
            if (recognizeRangeHelper != null && recognizeRangeHelper.cropVisible) {
                int tmpEditDocIndex = recognizeRangeHelper.getCurrentPosition() + 1;
                recognizeRangeHelper.smoothScrollToPage(tmpEditDocIndex);
            } else {
                resultRecyclerView.smoothScrollToPosition(selectPosition + 1);
            }
        }
        //防抖按钮
        if (TapThrottle.isRapidTapWithin(400)) {
            return;
        }
        if (v.getId() == R.id.btn_back) {
            // vcode 埋点
            VCodeTracker.INSTANCE.reportTapWithExtras("back", buildTrackParams());
            onBackPressed();
        } else if (R.id.iv_text_recognize_selector_pic == v.getId() || R.id.fl_text_recognize_selector_pic == v.getId()) {
            selectorMode = SelectorMode.NORMAL;
            applySelectorMode();
        } else if (R.id.iv_text_recognize_selector_word == v.getId() || R.id.fl_text_recognize_selector_word == v.getId()) {
            selectorMode = SelectorMode.TEXT;
            applySelectorMode();

        } else if (R.id.iv_text_recognize_selector_table == v.getId() || R.id.fl_text_recognize_selector_table == v.getId()) {
            selectorMode = SelectorMode.TABLE;
            applySelectorMode();
        } else if (R.id.tv_recognition == v.getId()) {//重新识别
            // The first re-recognise tap ends and removes the colour hint animation for good; a
            // later tap finds it null.
            if (hintAnimatorSet != null) {
                if (hintAnimatorSet.isRunning()) {
                    hintAnimatorSet.end();
                }
                if (ivColorNotice != null) {
                    ivColorNotice.setVisibility(View.GONE);
                }
                hintAnimatorSet = null;
            }

            // vcode埋点
            VCodeTracker.INSTANCE.reportTapWithExtras("recognize", buildTrackParams());
            // The batch checkbox is offered only for more than one page.
            if (scanFiles != null && scanFiles.size() > 1) {
                ckRecognizeBatch.setVisibility(View.VISIBLE);
            }

        } else if (R.id.iv_edit_recognize_close == v.getId()) {
            tvRecognizeFail.setVisibility(View.GONE);
            bottomBackground.setVisibility(View.VISIBLE);
            if (ckRecognizeBatch != null) {
                ckRecognizeBatch.setVisibility(View.GONE);
            }
            slideInBottomBar();
        } else if (R.id.iv_edit_recognize_sure == v.getId()) {
            tvRecognizeFail.setVisibility(View.GONE);
            bottomBackground.setVisibility(View.VISIBLE);
            if (ckRecognizeBatch != null) {
                ckRecognizeBatch.setVisibility(View.GONE);
            }
            slideInBottomBar();
        } else if (R.id.iv_finish == v.getId()) {//关闭编辑，不保留编辑
            // Built once with a discard-edits message and reused on later taps.
            if (closeDialog == null) {
                closeDialog = AppUtils.showConfirmDialog(this,
                        getString(R.string.tips_close_and_will_lose_pics),
                        getString(R.string.cancel),
                        getString(R.string.conform),
                        new EmptyResultEditClickListener(this),
                        new ResultEditSaveClickListener(this));
            }
            if (!closeDialog.isShowing()) {
                closeDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("close", "other");
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    //构建埋点参数
    public final HashMap<String, String> buildTrackParams() {
        // shot_mode is "1" when the "single_photo_select" preference is true, its default, and "2"
        // otherwise; text_stat is null until the fragment exists.
        if (trackParams == null) {
            trackParams = new HashMap<>();
        }
        String tmpSubMode = null;
        if (slideFragment != null) {
            tmpSubMode = slideFragment.getTextStat();
        }
        LogUtils.logTagged(Log.DEBUG, TAG, "DIALOG_SHOW_TEXT_STATE" + tmpSubMode);
        boolean singlePhotoSelect = MmkvStore.instance.getBoolean("single_photo_select", true);
        trackParams.put("shot_mode", singlePhotoSelect ? "1" : "2");
        trackParams.put("text_stat", tmpSubMode);
        trackParams.put("source", sourceId);
        return trackParams;
    }

    /**
     * 删除页面的点击事件
     */
    @Override
    public void onDelete() {
        // vcode 埋点：点击删除时，需要在弹出删除窗口时埋点
        VCodeTracker.INSTANCE.reportTapWithExtras("recpro_delete", buildTrackParams());
        // The dialog is rebuilt on every call because its message depends on the page count: one
        // text when more than one page remains, another when deleting the last page.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        int dialogMsg = (scanFiles.size() > 1) ? R.string.file_tips_delete_current_picture : R.string.color_delete_last_one_dialog_msg;
        deleteDialog = AppUtils.showConfirmDialog(this,
                getString(dialogMsg),
                getString(R.string.cancel),
                getString(R.string.delete),
                1,
                CancelDeleteClickListener.INSTANCE,
                new DeleteClickListener(this));
        deleteDialog.show();

        // vcode 埋点：点击删除时，需要在弹出删除窗口时埋点
        VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
    }

    @Override
    public void onBackPressed() {
        // While the fragment reports status 4, back only calls onShrinkClicked and does not leave.
        if (slideFragment != null && slideFragment.status == 4) {
            slideFragment.onShrinkClicked();
        } else {
            // With unsaved picture paths, the wait dialog is shown through the presenter's view
            // and the pages are saved in the background; otherwise the screen exits straight away.
            if (!presenter.pendingPaths.isEmpty()) {
                if (presenter.view != null) {
                    ((ScanResultView) presenter.view).hideContent();
                }
                HeavyworkThreadHelper.postJob(new TimedTask("saveModifiedPictures", new ScanFileSaveTask(presenter, scanFiles)));
            } else {
                exitEdit();
            }

        }
    }

    public final void exitEdit() {
        // List entry leaves without confirmation: the fragment checks for edits before finishing,
        // or without a fragment pending crops are applied and the folder is returned before
        // finish(). Other entries ask first, with a message chosen by page count.
        if ("scan_file_list_activity".equals(fromActivityPath) || "doc_list_activity".equals(fromActivityPath)) {
            if (slideFragment != null) {
                slideFragment.checkEditedThen(new RecognitionFinishRunnable(this));
            } else {
                applyPendingCrops();
                setResultFolder();
                finish();
            }
        } else {
            if (backDialog == null) {
                backDialog = AppUtils.showConfirmDialog(this,
                        scanFiles != null && scanFiles.size() > 1 ? getString(R.string.tips_back_and_will_lose_pics) : getString(R.string.edit_back_dialog_msg),
                        getString(R.string.cancel),
                        getString(R.string.conform),
                        new RecognitionResultNoopClickListener(this),
                        new ResultEditBackClickListener(this));
            }
            if (!backDialog.isShowing()) {
                backDialog.show();
            }

            VCodeTracker.INSTANCE.reportRenamed("back", "other");
        }
    }

    public final void saveAndExit(boolean isNeedMove) {
        // With a fragment, saving waits until it has checked its edits; without one, the presenter
        // recognises and creates the folder directly, and the folder name passed is null since no
        // fragment exists in this branch.
        if (slideFragment != null) {
            slideFragment.checkEditedThen(new RecognitionSaveRunnable(this, isNeedMove));
        } else {
            presenter.recognizeAndCreateFolder(scanFiles, getApplicationContext(), isNeedMove, slideFragment!=null? slideFragment.getFolderName():null);
        }
    }

    public final void reportEditStats(String exitType) {
        // List entries send no statistics; the counters are left untouched in that case.
        if (fromActivityPath != null && (fromActivityPath.equals("scan_file_list_activity") || fromActivityPath.equals("doc_list_activity"))) {
            return;
        }
        if (scanFiles == null) {
            LogUtils.logTagged(Log.WARN, TAG, "error : calculateEventTrackingValue : mCopyPictures == null || mPictures == null");
        } else {
            cropStatBuffer = new StringBuffer();
            // Totals scale per-page counts by the page count, e.g. two re-recognitions on three
            // pages give rerecTotal 6 and rerec_stat "2-6"; copyTotal equals copyCount and
            // checkCount is always 0.
            rerecTotal = rerecCount * scanFiles.size();
            if (slideFragment != null) {
                copyCount = slideFragment.copyCount;
                copyTotal = copyCount;
            }
            checkCount = 0 * scanFiles.size();
            if (slideFragment != null) {
                shareCount = slideFragment.exportCount;
                shareTotal = shareCount * scanFiles.size();
            }

            if (slideFragment != null) {
                translateCount = slideFragment.translateCount;
                translateTotal = translateCount * scanFiles.size();
            }

            if (slideFragment != null) {
                textStat = slideFragment.getTextStat();
            }

            for (int i = 0; i < scanFiles.size(); i++) {
                if (recognizeRangeHelper != null) {
                    cropStatBuffer.append(recognizeRangeHelper.getSelectState(i));
                    if (i != (scanFiles.size() - 1)) {
                        cropStatBuffer.append("-");//不是最后一个，后面追加-
                    }
                }
            }
        }

        // A file counts as valid when something was copied or the exit type is neither "2" nor
        // "3", so exit type "1" from onComplete always gives "1".
        String isValidFile = (copyCount > 0 || (!exitType.equals("3") && !exitType.equals("2"))) ? "1" : "0";
        // Duration runs from the timestamp stored by onRetake when set, otherwise from the last
        // onResume; the retake value is likewise the stored counter or the current shotType, sent
        // twice, e.g. "3-3".
        long duration = System.currentTimeMillis() - (AppUtils.timestamp != 0 ? AppUtils.timestamp : resumeTimeMillis);
        String searchString = AppUtils.timestamp == 0 ? String.valueOf(shotType) : String.valueOf(AppUtils.counter);
        String picNumber = scanFiles != null ? String.valueOf(scanFiles.size()) : String.valueOf(0);
        String rerecStat = rerecCount + "-" + rerecTotal;
        String copyStat = copyCount + "-" + copyTotal;
        String checkStat = "0" + "-" + checkCount;
        String shareStat = shareCount + "-" + shareTotal;
        String translateStat = translateCount + "-" + translateTotal;
        String rephotoStat = searchString + "-" + searchString;
        String cropPicType = cropStatBuffer.toString();
        String pictureType = DensityUtils.getPicType();
        String statusPhotoType = String.valueOf(DensityUtils.getStartPhotoType());

        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("pic_num", picNumber);
        eventParams.put("sub_mode", DensityUtils.getSubMode());
        eventParams.put("exit_type", exitType);
        eventParams.put("is_valid_file", isValidFile);
        eventParams.put("duration", String.valueOf(duration));
        eventParams.put("rerec_stat", rerecStat);
        eventParams.put("copy_stat", copyStat);
        eventParams.put("check_stat", checkStat);
        eventParams.put("share_stat", shareStat);
        if (!TextUtils.isEmpty(textStat)) {
            eventParams.put("text_stat", textStat);
        }
        if (!TextUtils.isEmpty(translateStat)) {
            eventParams.put("translate_stat", translateStat);
        }
        eventParams.put("rephoto_stat", rephotoStat);
        eventParams.put("read_stat", readStat);
        eventParams.put("pic_type", pictureType);
        eventParams.put("start_photo_type", statusPhotoType);
        eventParams.put("crop_pic_type", cropPicType);
        VCodeTracker.INSTANCE.sendEvent("A553|8|1|14", eventParams);

        // Everything is reset after sending so the next report starts from zero; cropStatBuffer
        // must have been built above, as setLength is called on it here.
        AppUtils.timestamp = 0;
        AppUtils.counter = 0;
        rerecCount = 0;
        rerecTotal = 0;
        copyCount = 0;
        copyTotal = 0;
        checkCount = 0;
        shareCount = 0;
        shareTotal = 0;
        textStat = "";
        cropStatBuffer.setLength(0);
    }

    public final void refreshServiceData() {
        // Releases the DocScanner service when one is registered; nothing happens if the lookup
        // returns null.
        DocScanner instance = ServiceManager.get(DocScanner.class);
        if (null != instance) {
            instance.release();
        }
    }

    /**
     * 设置箭头按钮的状态
     *
     * @param lA 左箭头透明度
     * @param lE 左箭头是否可点
     * @param rA 右箭头透明度
     * @param rE 右箭头是否可点
     */
    public final void setNavArrowsState(float lA, boolean lE, float rA, boolean rE) {
        ivLeftArrow.setAlpha(lA);
        ivLeftArrow.setEnabled(lE);
        ivRightArrow.setAlpha(rA);
        ivRightArrow.setEnabled(rE);
    }

    /**
     * Marks exactly the selectors whose flags are true, swapping both the selected state and the
     * background, and hides the failure text.
     */
    public final void setSelectorState(boolean p, boolean w, boolean t) {
        tvRecognizeFail.setVisibility(View.GONE);
        ivSelectorPic.setSelected(p);
        ivSelectorWord.setSelected(w);
        ivSelectorTable.setSelected(t);
        flSelectorPic.setBackgroundResource(p ? R.drawable.bg_text_recognize_selector : R.drawable.bg_text_recognize_unselector);
        flSelectorWord.setBackgroundResource(w ? R.drawable.bg_text_recognize_selector : R.drawable.bg_text_recognize_unselector);
        flSelectorTable.setBackgroundResource(t ? R.drawable.bg_text_recognize_selector : R.drawable.bg_text_recognize_unselector);
    }

    /**
     * 根据选中的模式切换图片/文字/表格界面
     */
    public final void applySelectorMode() {
        SelectorMode mode = selectorMode;
        // Text and table views create or update the fragment, hide the bottom bar, leave crop mode
        // and show the slide-up panel; the text view also sets a gradient behind the page index.
        if (mode == SelectorMode.TABLE) {
            switchFragment();
            setSelectorState(false, false, true);
            bottomBackground.setVisibility(View.GONE);
            isCropMode = false;
            resetEditState();
            resetEditState();
            slideOutView(bottomBackground);
            if (slideFragment != null) {
                RelativeLayout slideUpLayout = slideFragment.mTextSlidUpLayout;
                if (slideUpLayout != null) {
                    slideUpLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (mode == SelectorMode.TEXT) {
            switchFragment();
            setSelectorState(false, true, false);
            bottomBackground.setVisibility(View.GONE);
            isCropMode = false;
            resetEditState();
            slideOutView(bottomBackground);
            if (slideFragment != null) {
                RelativeLayout slideUpLayout = slideFragment.mTextSlidUpLayout;
                if (slideUpLayout != null) {
                    slideUpLayout.setVisibility(View.VISIBLE);
                }
            }
            indexLayout.setBackgroundResource(R.drawable.bg_text_bottom_gradient);
        } else {
            // Picture view re-enters crop mode, slides the bottom bar up from one bar height
            // below, using a listener that receives the bar, and hides the slide-up panel.
            setSelectorState(true, false, false);
            bottomBackground.setVisibility(View.VISIBLE);
            isCropMode = true;
            resetEditState();
            View bottomView = bottomBackground;
            TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            slideInAnimation.setDuration(300);
            slideInAnimation.setAnimationListener(new ViewShowAnimationListener(this, bottomView));
            bottomView.startAnimation(slideInAnimation);
            if (slideFragment != null) {
                RelativeLayout slideUpLayout = slideFragment.mTextSlidUpLayout;
                if (slideUpLayout != null) {
                    slideUpLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public final int getCurrentPosition() {
        int position = 0;
        // Returns the adapter position of the page the snap helper considers current, or 0 when it
        // finds no snap view, as before layout or with an empty list.
        RecyclerView.LayoutManager layoutManager = resultRecyclerView.getLayoutManager();
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            position = layoutManager.getPosition(snapView);
        }
        return position;
    }

    @Override
    public int getFocusIndex() {
        return getCurrentPosition();
    }

    /**
     * 切换模式条目的时候,刷新文本/表格
     */
    public final void switchFragment() {
        // The fragment is created once, as a table or text instance opened at currentIndex - 1,
        // e.g. currentIndex 3 opens at index 2; later calls reuse it and only set status 2 for
        // tables or 1 for text.
        if (selectorMode == SelectorMode.TABLE) {
            if (slideFragment == null) {
                slideFragment = SlideRecognitionResultFragment.newTableInstance(fragmentManager,
                        R.id.text_result_slide_fragment, scanFiles, folder, currentIndex - 1, true, fromActivityPath);
            } else {
                slideFragment.setStatus(2);
            }
        } else {
            if (slideFragment == null) {
                slideFragment = SlideRecognitionResultFragment.newTextInstance(fragmentManager,
                        R.id.text_result_slide_fragment, scanFiles, folder, currentIndex - 1, true, fromActivityPath);
            } else {
                slideFragment.setStatus(1);
            }
        }

    }

    /**
     * 移除被删除的文件
     *
     * @param file 被删除的{@link ScanFile}
     */
    @Override
    public void onScanFileSelected(ScanFile file) {
        if (cropPointsJsonArray != null && changedCropIndexesArray != null) {
            // The index must be taken before the file leaves the list, since indexOf would give -1
            // afterwards; removeAndShift then ignores it.
            int removedIndex = scanFiles.indexOf(file);
            removeAndShift(cropPointsJsonArray, removedIndex);
            removeAndShift(changedCropIndexesArray, removedIndex);
        }
        scanFiles.remove(file);
        // Deleting the last page posts ScanFlags on EventBus and closes the screen.
        if (scanFiles == null || scanFiles.size() == 0) {
            EventBus.getDefault().post(new ScanFlags());
            finish();
            return;
        }
        imageAdapter.setScanFiles(ScanFileList.generate(scanFiles));
        if (scanFiles.size() == 1) {
            includeTextIndex.setVisibility(View.GONE);//只剩一张时不显示页码
        }
        // When the page count now equals the one-based current page, that page is last, e.g.
        // deleting one of three pages while on page 2 leaves two pages, so the right arrow is
        // dimmed and disabled.
        if (scanFiles.size() == currentIndex) {
            setNavArrowsState(1f, true, 0.25f, false);
            flRightArrow.setBackground(getDrawable(R.drawable.bg_bottom_back));
        }
        // The index text is updated in a posted runnable so it reflects the list after this method
        // returns.
        tvIndex.post(new Runnable() {
            @Override
            public void run() {
                tvIndex.setText(currentIndex + "/" + scanFiles.size());
            }
        });
        if (slideFragment != null) {
            // Removes the same file from the fragment's view model, matched by fileId, and
            // republishes the list; it stops at the first match.
            SlideRecognitionResultViewModel viewModel = slideFragment.viewModel;
            int count = viewModel.scanFiles.size();
            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(viewModel.scanFiles.get(i).fileId, file.fileId)) {
                    viewModel.scanFiles.remove(i);
                    viewModel.scanFilesData.setValue(viewModel.scanFiles);
                    return;
                }
            }
        }
    }

    /**
     * Removes the entry for a deleted page and moves every higher key down by one so keys keep
     * matching page positions, e.g. keys {0:a, 1:b, 2:c} with index 1 become {0:a, 1:c}; a
     * negative index changes nothing.
     */
    private static void removeAndShift(SparseArray<String> array, int index) {
        if (index < 0) {
            return;
        }
        array.remove(index);
        SparseArray<String> shifted = new SparseArray<>();
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            shifted.put(key > index ? key - 1 : key, array.valueAt(i));
        }
        array.clear();
        for (int i = 0; i < shifted.size(); i++) {
            array.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    /**
     * 跳转拍照页追加图片
     */
    @Override
    public void onAddPage() {
        if (scanFiles != null) {
            // The page cap checked here is 10, while maxPhotoCount is only forwarded to the
            // capture screen.
            if (scanFiles.size() >= 10) {
                ToastUtils.show(getResources().getQuantityString(R.plurals.scan_max_num_common_tips,
                        10, 10));
                return;
            }
            // Opens capture in append mode with the current pages, using the first page's parent
            // id as the folder id.
            Router.with().hostAndPath("scan/main")
                    .putString("type", "type_append")
                    .putString("document_type", documentType)
                    .putString("retake_from", "retake_from_activity_recognition_on_text")
                    .putParcelableArrayList("path_data_list", scanFiles)
                    .putString("foler_fragment_folder_id", (scanFiles != null && scanFiles.size() > 0) ? scanFiles.get(0).parentFileId : "")
                    .putInt("number_of_photos_allowed", maxPhotoCount)
                    .forward();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        VCodeTracker.INSTANCE.reportPageExposure(pageId,
                DensityUtils.getSubMode(), scanFiles != null ? scanFiles.size() : 0, "");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int initFlag = SlideRecognitionResultFragment.defaultZero;
        // Drops the saved fragment state before super.onCreate so the support fragment manager
        // does not restore fragments; switchFragment creates them again.
        if (savedInstanceState != null && savedInstanceState.containsKey("android:support:fragments")) {
            // 不恢复fragment的状态
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling of page resources is posted to the background after the activity is destroyed;
        // every dialog is then dismissed and dropped so none outlives the activity.
        HeavyworkThreadHelper.postJob(new TimedTask("recycleResource", new ScanFileRecycleTask(presenter, scanFiles)));
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (waitDialog != null && waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
        }
        if (translationResults != null) {
            translationResults.clear();
            translationResults = null;
        }
        if (cropPointsJsonArray != null) {
            cropPointsJsonArray.clear();
        }
        if (changedCropIndexesArray != null) {
            changedCropIndexesArray.clear();
        }

        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (closeDialog != null) {
            closeDialog.dismiss();
            closeDialog = null;
        }
        if (retakeDialog != null) {
            retakeDialog.dismiss();
            retakeDialog = null;
        }
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new ProgressResetRunnable(this));
    }

    /**
     * 隐藏等待框
     */
    @Override
    public void showContent() {
        if (waitDialog != null && waitDialog != null) {
            waitDialog.cancel();
        }
    }

    @Override
    public void showScanResult(final boolean isSuccess,
                               final String currentAiRex,
                               final ArrayList<ScanFile> curScanfile,
                               final ArrayList<Point[]> aiPointList,
                               final ArrayList<Integer> watermarkRecPicPosList) {
        // Presenter results may arrive on a worker thread, so crop and recognition updates are
        // applied on the UI thread.
        runOnUiThread(new CropReRecognizeTask(this, currentAiRex, isSuccess, curScanfile, aiPointList, watermarkRecPicPosList));
    }

    @Override
    public void hideLoading() {
        int checkPosition = getCurrentPosition();
        if (imageAdapter != null) {
            resetEditState();
            imageAdapter.notifyDataSetChanged();

            ScaleHelper.scheduleScale(resultRecyclerView);
        }
        // The watermark button follows the current page: a non-empty watermark switches it to the
        // clear action.
        setWatermarkButton(!TextUtils.isEmpty((scanFiles.get(checkPosition).watermark)));
    }

    /**
     * 将识别结果同步到当前文件并写入数据库
     */
    @Override
    public void onFilesChanged(List<ScanFile> resultFiles) {
        if (resultFiles == null) {
            return;
        }
        ArrayList<ScanFile> updatedFiles = new ArrayList<>();
        // Only the recognition text and table results are copied onto pages with the same fileId;
        // result files with no matching page are skipped.
        for (ScanFile resultFile : resultFiles) {
            for (ScanFile scanFile : scanFiles) {
                if (TextUtils.equals(resultFile.fileId, scanFile.fileId)) {
                    scanFile.recognize = resultFile.recognize;
                    scanFile.excelResult = resultFile.excelResult;
                    updatedFiles.add(scanFile);
                    break;
                }
            }
        }
        if (updatedFiles.size() != 0) {
            presenter.updateTask = new TimedTask("updateMultiTextRecognizeToDB", new ScanFileInsertTask(presenter, updatedFiles));
            Handler mainHandler = ThreadUtils.mainHandler;
            // On the main thread the database write is posted as a background job; on any other
            // thread it runs right away on that thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                HeavyworkThreadHelper.postJob(presenter.updateTask);
            } else {
                presenter.updateTask.run();
            }
        }
    }

    @Override
    public void finishView() {
        if (folder != null) {
            // Both the folder's parent and the folder itself get the current time as update time,
            // on a background task.
            ThreadUtils.execute(new ThreadUtils.Task() {
                @Override
                public Object doInBackground() throws Throwable {
                    LogUtils.logTagged(Log.DEBUG, TAG, "onModifiedPicturesSaved for updatetime");
                    AppUtils.getScanService().updateFolderTime(folder.getParentFileId(), System.currentTimeMillis());
                    AppUtils.getScanService().updateFolderTime(folder.getId(), System.currentTimeMillis());
                    return Boolean.TRUE;
                }
            });
        }
        // Returns the folder with an empty rename; in the list-entry branch without a fragment,
        // exitEdit calls setResultFolder, which replaces this with one carrying the folder's name.
        Intent intent = new Intent();
        intent.putExtra("folder", folder);
        intent.putExtra("folder_rename", "");
        setResult(Activity.RESULT_OK, intent);
        exitEdit();
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onSlideDown() {
    }

    @Override
    public void refreshList() {
        runOnUiThread(SyncNoNetTipTask.INSTANCE);
    }

    /**
     * Always sets RESULT_OK; the folder and its name are added only when a folder is known.
     */
    public final void setResultFolder() {
        Intent intent = new Intent();
        if (folder != null) {
            intent.putExtra("folder", folder);
            intent.putExtra("folder_rename", folder.getName());
        }
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void moveToFolder(final Folder targetFolder) {

        // The parent folder's update time is refreshed in the background only when the target has
        // a parent id.
        if (targetFolder != null && !TextUtils.isEmpty(targetFolder.getParentFileId())) {
            ThreadUtils.execute(new ThreadUtils.Task() {
                @Override
                public Object doInBackground() throws Throwable {
                    LogUtils.logTagged(Log.DEBUG, TAG, "onCreateFolderSuccess for updatetime");
                    AppUtils.getScanService().updateFolderTime(targetFolder.getParentFileId(), System.currentTimeMillis());
                    return Boolean.TRUE;
                }
            });
        }
        if (fromActivityPath != null) {
            // List entries and "type_add" return the folder to the caller, release the scanner
            // service and finish; other entries post a FolderState event and route to the main
            // screen with the target folder.
            switch (fromActivityPath) {
                case "doc_list_activity"://从文字识别列表进入
                case "scan_file_list_activity"://从文档列表进入
                    setResultFolder();
                    refreshServiceData();
                    finish();
                    return;
            }
        }

        if ("type_add".equals(type)) {
            setResultFolder();
            refreshServiceData();
            finish();
        } else {
            FolderState event = new FolderState(targetFolder.getId(), 1);
            EventBus.getDefault().post(event);
            Router.with(this).host("Router")
                    .path("main_activity")
                    .putSerializable("folder", targetFolder)
                    .afterAction(new RecognitionResultCreateAction(this)).forward();
        }

        // 1 when this is not the app build and 0 when it is. For example, AppInfo.enabled true gives
        // 1 ^ 1 = 0.
        int isObserve = 1 ^ (AppInfo.enabled ? 1 : 0);

        String fileId = targetFolder.getId();
        // Reported as "1" when the target folder has a parent id and "0" otherwise.
        String hasSubFolder = TextUtils.isEmpty(targetFolder.getParentFileId()) ? "0" : "1";
        String fileCount = String.valueOf(scanFiles == null ? 0 : scanFiles.size());


        // The cached shared-save value is sent once and then reset to "0" so the next report
        // starts from it.
        String IS_SHARED_SAVE = AppUtils.cachedString;
        //处理vcode埋点
        VCodeTracker.INSTANCE.reportFileAction(fileId,
                hasSubFolder, fileCount, "", "", "0", IS_SHARED_SAVE);
        //重置为"0",以便下一次判断
        AppUtils.cachedString = "0";
    }

    public final void resetEditState() {
    }

    public final void resetViewState() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first gain of focus acts, in crop mode or not: hasWindowFocus is set true and
        // never cleared here, so later focus changes do nothing.
        if (!hasWindowFocus && hasFocus && isCropMode) {
            resetEditState();
            hasWindowFocus = hasFocus;
        } else if (!hasWindowFocus && hasFocus && !isCropMode) {
            resetEditState();
            hasWindowFocus = hasFocus;
        }
    }

    public final void applyPendingCrops() {
        // For each changed page, copies its crop JSON onto the ScanFile when the index is valid;
        // the visible page gets its corners parsed with Gson and applied to its CropImageView, or
        // reset when there are none or they equal PointConstants.DEFAULT_POINTS, while other pages
        // are only re-bound by the adapter.
        if (changedCropIndexesArray != null && changedCropIndexesArray.size() > 0) {
            for (int i = 0; i < changedCropIndexesArray.size(); i++) {
                int changedPos = changedCropIndexesArray.keyAt(i);
                if (AppUtils.isValidIndex(changedPos, scanFiles)) {
                    scanFiles.get(changedPos).cropCoords = cropPointsJsonArray.get(changedPos);
                }
                int cropCurrentPos = getCurrentPosition();
                if (changedPos == cropCurrentPos) {
                    //微调是对当前展示的页面进行的
                    PointList pointList = new Gson().fromJson(cropPointsJsonArray.get(changedPos), PointList.class);
                    Point[] corners = null;
                    if (pointList != null) {
                        corners = pointList.getPoints();
                    }
                    RecyclerView.LayoutManager layoutManager = resultRecyclerView.getLayoutManager();
                    View snapView = null;
                    CropImageView imageView = null;
                    if (layoutManager != null) {
                        snapView = snapHelper.findSnapView(layoutManager);
                        if (snapView != null) {
                            imageView = snapView.findViewById(R.id.iv_photoview);
                        }
                    }

                    if (imageView != null) {
                        if (corners != null && !Arrays.equals(PointConstants.DEFAULT_POINTS, corners)) {
                            imageView.setCropPoints(corners);
                        } else {
                            imageView.resetCropPoints();
                        }
                    }
                } else {
                    //非当前页面，通知刷新
                    if (imageAdapter != null) {
                        imageAdapter.notifyItemChanged(changedPos);
                    }
                }
            }
            // Cleared so each pending crop is applied only once.
            changedCropIndexesArray.clear();
        }
    }

    /**
     * Extra bottom padding lets the page scroll above the slide-up panel: panel min height minus
     * the space below the picture container plus 70 dp, e.g. 600 - (2400 - 2000) + 210 at density
     * 3 gives 410 px. Without a fragment or photo view it is 0.
     */
    public final void updateScrollPadding() {
        RecyclerView.LayoutManager layoutManager = resultRecyclerView.getLayoutManager();
        View snapView = null;
        PhotoView photoView = null;
        if (layoutManager != null) {
            snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                photoView = snapView.findViewById(R.id.iv_doc_content);
            }
        }
        int paddingBottom = 0;
        if (slideFragment != null && photoView != null) {
            int[] screenSized = ScreenUtils.getScreenSize(this);
            // A local value that hides the screenHeight field within this method.
            int screenHeight = screenSized[1];
            int slideHeight = slideFragment.mTextSlidUpLayout.getMinHeight() == 0 ? slideFragment.mTextSlidUpLayout.getMinHeight() : slideFragment.mTextSlidUpLayout.getMinHeight();
            paddingBottom = slideHeight - (screenHeight - flIdentifyPictures.getBottom()) + DensityUtils.dp2px(70f);
            photoView.updateScrollPadding(paddingBottom);
        }
        // The adapter also keeps the padding, so pages bound later use the same value.
        imageAdapter.scrollPadding = paddingBottom;
    }

    public final void setWatermarkButton(boolean hasWataMark) {
        // Swaps both the label and the top icon between the clear-watermark and add-watermark
        // actions.
        if (hasWataMark) {
            tvWatermark.setText(getString(R.string.clear_watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_clear_watermark), null, null);
        } else {
            tvWatermark.setText(getString(R.string.watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_edit_watermark), null, null);
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.Tertiary_background;
    }
}
