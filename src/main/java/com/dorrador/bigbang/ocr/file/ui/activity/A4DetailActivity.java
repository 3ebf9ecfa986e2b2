/*
 * Shows the pages of a scanned folder in a horizontally snapping RecyclerView pager, and switches
 * the bottom area between a normal toolbar and crop, color, recognition and repair editors.
 * initIntent builds a PageRepository and the starting page index from the intent extras. onCreate
 * then wires the adapter, snap helper, controllers and watermark cache, and posts background load
 * tasks through the view model. The page index in position and the Status value are the shared
 * state: most actions read the current page's files from the repository at position, and setStatus
 * decides which controller and which chrome are visible. Back navigation may first save pending
 * rotations or close the recognition result fragment, then finishes with the folder and its
 * displayed name as the result.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.util.AppUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.CustomHorizontalLayoutManager;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.A4DetailViewModel;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.dorrador.bigbang.ocr.file.views.SimplePhotoView;
import com.xiaojinzi.component.anno.RouterAnno;

import app.loading.viewmodel.ViewModelLoadingRunnable;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import ext.ocr.app.base.file.data.PageRepository;
import app.scan.lib.core.file.task.ImageTask;
import app.scan.lib.core.file.ui.activity.ColorEditCallback;
import app.scan.lib.core.file.ui.activity.CropCallback;
import app.scan.lib.core.file.ui.activity.CurrentReformObserver;
import app.scan.lib.core.file.ui.activity.DeleteCancelListener;
import app.scan.lib.core.file.ui.activity.DeleteConfirmListener;
import app.scan.lib.core.file.ui.activity.EditEnableObserver;
import app.scan.lib.core.file.ui.activity.FileChangedObserver;
import app.scan.lib.core.file.ui.activity.FileErrorObserver;
import app.scan.lib.core.file.ui.activity.FileUpdatedObserver;
import app.scan.lib.core.file.ui.activity.FolderReformObserver;
import app.scan.lib.core.file.ui.activity.HideFinishCallback;
import app.scan.lib.core.file.ui.activity.IndexTextRunnable;
import app.scan.lib.core.file.ui.activity.IndexVisibilityRunnable;
import app.scan.lib.core.file.ui.activity.PageChangeCallback;
import app.scan.lib.core.file.ui.activity.PageErrorObserver;
import app.scan.lib.core.file.ui.activity.PageLoadedCallback;
import app.scan.lib.core.file.ui.activity.PageReformObserver;
import app.scan.lib.core.file.ui.activity.PagerActionListener;
import app.scan.lib.core.file.ui.activity.RecognizeCallback;
import app.scan.lib.core.file.ui.activity.RenameCancelListener;
import app.scan.lib.core.file.ui.activity.RenameConfirmListener;
import app.scan.lib.core.file.ui.activity.RepairCallback;
import app.scan.lib.core.file.ui.activity.SaveResultObserver;
import app.scan.lib.core.file.ui.activity.WatermarkCallback;
import app.scan.lib.core.file.ui.activity.WatermarkErrorObserver;
import app.scan.lib.core.file.ui.activity.WatermarkResultObserver;
import lib.scanner.app.core.file.ui.controller.ColorEditController;
import ext.ocr.app.base.file.ui.helper.PhotoLayoutHelper;
import lib.scanner.app.core.file.ui.controller.RecognizeController;
import ext.ocr.app.base.file.ui.helper.WatermarkCache;
import ext.ocr.app.base.file.ui.page.PageItem;
import lib.scanner.app.core.file.ui.repair.RepairController;
import com.dorrador.bigbang.ocr.file.utils.ScreenLayoutUtils;
import app.scan.lib.core.file.viewmodel.LoadFilesTask;
import app.scan.lib.core.file.viewmodel.LoadPageTask;
import app.scan.lib.core.file.viewmodel.ReleaseTask;
import app.scan.lib.core.file.viewmodel.RepairTask;
import app.scan.lib.core.file.viewmodel.SaveResultsTask;
import app.scan.lib.core.file.viewmodel.SaveRotationTask;
import app.network.NetworkRepository;

import java.util.ArrayList;
import java.util.List;

@RouterAnno(
        path = "a4picture_detail_activity", desc = "详情界面")
public class A4DetailActivity extends BaseViewModelActivity<A4DetailViewModel>
        implements View.OnTouchListener {
    public A4PagerAdapter pagerAdapter;
    /** 当前要显示的文件List */
    public ArrayList<ScanFile> scanFiles;
    /**
     * Built from scanFiles in initIntent; position indexes its pages, and getPageFiles returns
     * every file on one page, so a single page can hold more than one file.
     */
    public PageRepository pageRepository;
    /**
     * The color, crop, recognize and repair controllers all draw into mBottomBarContainer, and
     * setStatus turns on at most one of them for the current Status.
     */
    public ColorEditController colorEditController;
    public PhotoLayoutHelper photoLayoutHelper;
    public CropController cropController;
    /**
     * Handed to pagerAdapter in onCreate and updated with a file by refreshCurrentFile and
     * notifyDataItemChanged.
     */
    public WatermarkCache watermarkCache;
    public RecognizeController recognizeController;
    public RepairController repairController;
    @BindView(R2.id.tv_doc_name)
    public TextView mTvDocName;

    @BindView(R2.id.fragment_container)
    public ViewGroup mFragmentContainer;
    @BindView(2868)
    public ViewGroup mBottomBarContainer;
    @BindView(2870)
    public ViewGroup mEditBar;
    @BindView(R2.id.include_minor_menu)
    public LinearLayout mIncludeMinorMenu;
    @BindView(R2.id.toolbar)
    public LinearLayout mToolbar;
    @BindView(R2.id.tv_delete)
    public TextView mTvDelete;
    @BindView(R2.id.tv_retake)
    public TextView mTvRetake;
    @BindView(R2.id.root_layout)
    public LinearLayout mRootLayout;
    @BindView(R2.id.ll_index)
    public LinearLayout mLlIndex;
    @BindView(R2.id.tv_repair)
    public TextView mTvRepair;
    @BindView(3415)
    public RecyclerView mPagerRecyclerView;
    @BindView(R2.id.iv_left_arrow)
    public ImageView ivLeftArrow;
    @BindView(R2.id.iv_right_arrow)
    public ImageView ivRightArrow;
    @BindView(R2.id.tv_index)
    public TextView mTvIndex;
    /**
     * Null until onCreate calls setStatus(NORMAL); setStatus compares the old value with the new
     * one to decide whether browser chrome is entered or left.
     */
    public Status status;
    public AlertDialog deleteDialog;
    /** 当前所在条目 */
    public int position = 0;
    public Folder folder;
    public PagerSnapHelper snapHelper;
    public FolderEditDialog folderEditDialog;
    public LoadingDialog loadingDialog;
    /**
     * Set to true only by cancelServerRequest, together with the view model's requestCancelled
     * flag.
     */
    public boolean cancelled;
    /**
     * 当前识别类型
     */
    public String recognizeType;

    /**
     * Non-null while a recognition result fragment is attached; closeWithResultFragment closes it
     * before finishing, and onFragmentDismiss removes it and drops resultFiles with it.
     */
    public SlideRecognitionResultFragment resultFragment;
    /** 缓存的识别结果 */
    public ArrayList<ScanFile> resultFiles;
    /**
     * Toggled only by onFragmentShow and onFragmentDismiss.
     */
    public boolean fragmentVisible;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Takes the activity as a parameter and asks the watermark cache whether its entry for the
     * file at the current page still matches the content area, whose height is derived from the
     * content width.
     */
    public static boolean isCurrentFileValid(A4DetailActivity activity) {
        WatermarkCache watermarkCache = activity.watermarkCache;
        ScanFile file = activity.pageRepository.getPageFile(activity.position);
        int width = ScreenLayoutUtils.getContentWidth();
        return watermarkCache.isValid(file, width, ScreenLayoutUtils.getContentHeight(width));
    }

    /**
     * Set on the pager in onCreate; getCurrentPagerPosition reads the manager back from the
     * RecyclerView rather than from this field.
     */
    public CustomHorizontalLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_a4_detail;
    }

    /**
     * An empty name is ignored and the rename dialog stays open; only a non-empty name updates the
     * title and closes the dialog.
     */
    public void onFolderRenamed(String name) {
        if (!TextUtils.isEmpty(name)) {
            mTvDocName.setText(name);
            dismissFolderEditDialog();
        }
    }

    /**
     * The reference is cleared only when the dialog was showing, so a dialog that is already
     * hidden keeps its reference.
     */
    public final void dismissFolderEditDialog() {
        if ((folderEditDialog != null) && (folderEditDialog.isShowing())) {
            folderEditDialog.dismiss();
            folderEditDialog = null;
        }
    }

    /**
     * Drives the bottom area: onViewClicked moves into the edit states, and onBackPressed brings
     * every state except NORMAL back to NORMAL. setStatus applies the matching visibility.
     */
    public enum Status {
        /**
         * 正常情况下的底部操作
         */
        NORMAL,
        /**
         * 裁剪编辑
         */
        ROTATE_CROP_EDIT,
        /**
         * 颜色编辑
         */
        COLOR_EDIT,
        /**
         * 以浏览模式显示
         */
        BROWSER,
        /**
         * 识别编辑
         */
        RECOGNIZE_EDIT,
        /**
         * 修复编辑
         */
        REPAIR_EDIT
    }

    /**
     * Returning false leaves the event unconsumed, so the RecyclerView still scrolls and snaps
     * normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void initIntent(Intent intent) {
        scanFiles = intent.getParcelableArrayListExtra("path_data_list");
        intent.getStringExtra("page_id");
        pageRepository = PageRepository.of(scanFiles);
        int currentIndex = intent.getIntExtra("current_position", 0);
        // The list index from the intent is turned into a repository page index. With
        // current_position 2, scanFiles.get(2) is looked up with indexOf, and that result becomes
        // position. A missing extra defaults to 0, the first file.
        position = pageRepository.indexOf(scanFiles.get(currentIndex));
        if (pageRepository.getPageCount() == 1){
            // With only one page the delete action is hidden. initIntent depends on the views
            // already being bound.
            mTvDelete.setVisibility(View.GONE);
        }
        // A missing extra leaves folder null, which onCreate treats as fatal and finishes.
        folder = (Folder) intent.getSerializableExtra("folder");
    }

    /**
     * Each observer receives this activity and is bound to its lifecycle; fileError and
     * tableFileError share the same observer type.
     */
    @Override
    public void initView() {
        viewModel.fileChanged.observe(this, new FileChangedObserver(this));
        viewModel.fileUpdated.observe(this, new FileUpdatedObserver(this));
        viewModel.fileError.observe(this, new FileErrorObserver(this));
        viewModel.pageError.observe(this, new PageErrorObserver(this));
        viewModel.tableFileError.observe(this, new FileErrorObserver(this));
        viewModel.watermarkError.observe(this, new WatermarkErrorObserver(this));
        viewModel.watermarkResult.observe(this, new WatermarkResultObserver(this));
        viewModel.currentReformTask.observe(this, new CurrentReformObserver(this));
        viewModel.pageReformTask.observe(this, new PageReformObserver(this));
        viewModel.editEnable.observe(this, new EditEnableObserver(this));
        viewModel.saveResult.observe(this, new SaveResultObserver(this));
        viewModel.folderReform.observe(this, new FolderReformObserver(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it removes from the bundle is gone before the
        // superclass reads it.
        SlideRecognitionResultFragment.clearSavedState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // pageRepository and folder are assigned only in initIntent, so this check relies on
        // super.onCreate having already called it. A null or empty repository, or a missing
        // folder, closes the screen before any view or controller is set up.
        if ((pageRepository == null) || (pageRepository.isEmpty()) || (folder == null)) {
            LogUtils.log(Log.ERROR, "ScanFileList or mFolder is null, finish Activity");
            finish();
            return;
        }
        LogUtils.log(Log.DEBUG, "A4DetailActivity onCreate");
        // The starting arrow state: left dimmed to 25% alpha and disabled, right fully opaque and
        // enabled.
        setArrowState(0.25f, false, 1f, true);
        mTvDocName.setText(folder.getName());
        mTvRetake.setVisibility(View.GONE);

        layoutManager = new CustomHorizontalLayoutManager(this);
        mPagerRecyclerView.setLayoutManager(layoutManager);
        pagerAdapter = new A4PagerAdapter(this, pageRepository);
        mPagerRecyclerView.setAdapter(pagerAdapter);
        pagerAdapter.actionListener = new PagerActionListener(this);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mPagerRecyclerView);
        mPagerRecyclerView.setOnTouchListener(this);
        ViewUtils.setupRecyclerView(mPagerRecyclerView);
        // The snap helper makes each fling settle on a single page, and the scroll listener uses
        // the same helper to report page changes to PageChangeCallback.
        mPagerRecyclerView.addOnScrollListener(new RvViewPageChangeListener(snapHelper, new PageChangeCallback(this)));
        // Jumps to the starting page without animation, before any page content has loaded.
        mPagerRecyclerView.scrollToPosition(position);
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.cancelable = true;
        builder.message = getString(R.string.recognizing);
        builder.canceledOnTouchOutside = true;
        // Backing out of the loading dialog or touching outside it cancels the running recognition
        // request through cancelServerRequest.
        builder.cancelCallback = this::cancelServerRequest;
        loadingDialog = builder.create();
        mTvRepair.setVisibility(View.VISIBLE);
        colorEditController = new ColorEditController(this, mBottomBarContainer, new ColorEditCallback(this));
        colorEditController.editable = true;
        photoLayoutHelper = new PhotoLayoutHelper(this);
        cropController = new CropController(this, mBottomBarContainer, new CropCallback(this));
        cropController.initPager();
        watermarkCache = new WatermarkCache(this, new WatermarkCallback(this));
        watermarkCache.enabled = true;
        // The adapter gets the same cache instance, so watermark state seen by the page views and
        // by this activity stays in step.
        pagerAdapter.watermarkCache = watermarkCache;
        recognizeController = new RecognizeController(this, mBottomBarContainer, new RecognizeCallback(this));
        repairController = new RepairController(this, mBottomBarContainer, new RepairCallback(this));
        // The current page is loaded first with a completion callback; all files are loaded after
        // setStatus and refreshCurrentFile have prepared the screen.
        viewModel.postHeavyTask(new LoadPageTask(viewModel, pageRepository, position, new PageLoadedCallback(this)));
        // Must come after every controller is built: setStatus calls recognizeController and
        // repairController without null checks.
        setStatus(Status.NORMAL);
        refreshCurrentFile();
        viewModel.postHeavyTask(new LoadFilesTask(viewModel, pageRepository.getAllFiles()));

        VCodeTracker.INSTANCE.reportPageOnly(ResourceUtils.getString(R.string.vcode_page_fscan_fview_pic));
        // With more than one page the index strip is shown; with one page it is made invisible but
        // keeps its space.
        updateIndexVisibility();
    }

    /**
     * Every non-NORMAL state returns to NORMAL instead of leaving. Only NORMAL leads to closing,
     * possibly after saving rotations.
     */
    @Override
    public void onBackPressed() {
        switch (status) {
            case BROWSER:
                setStatus(Status.NORMAL);
                break;
            case COLOR_EDIT:
            case ROTATE_CROP_EDIT:
            case RECOGNIZE_EDIT:
                setStatus(Status.NORMAL);
                break;
            case REPAIR_EDIT:
                setStatus(Status.NORMAL);
                // Leaving repair also asks the view model to restore the current page, so repair
                // changes are taken back on back navigation.
                viewModel.restorePage(pageRepository, position);
                break;
            case NORMAL:
                // rotatedIds is filled by the rotate button. Any pending rotation means the screen
                // is not closed directly here.
                if (!viewModel.rotatedIds.isEmpty() && (pagerAdapter != null)) {
                    List<PageItem> pages = pagerAdapter.pages;
                    // Rotations are saved only when the adapter's page list lines up one-to-one
                    // with the repository. For example, 5 repository pages and 5 adapter pages
                    // pass this check.
                    if ((pageRepository != null) && (pages != null) && (pageRepository.getPageCount() == pages.size())) {
                        SaveRotationTask task = new SaveRotationTask(viewModel, pageRepository, pages);
                        viewModel.loadingMessage.setValue(viewModel.appContext.getString(R.string.saving));
                        // The save runs on the shared async operation thread with the saving
                        // message shown; returning here leaves closing to the task's outcome.
                        BaseViewModel.AsyncOperationThread.getHandler().post(new ViewModelLoadingRunnable(viewModel, task));
                        return;
                    }
                    // Mismatched page lists skip the save and signal finish through saveResult,
                    // which SaveResultObserver handles.
                    viewModel.saveResult.setValue(BaseViewModel.ACTION_FINISH);
                } else {
                    closeWithResultFragment();
                }
                break;
            default:
                closeWithResultFragment();
                break;
        }
    }

    /**
     * A visible result fragment is closed first, and HideFinishCallback continues once it is
     * hidden; without a fragment the result is returned at once.
     */
    public final void closeWithResultFragment() {
        if (resultFragment != null) {
            resultFragment.close(new HideFinishCallback(this));
        } else {
            finishWithResult();
        }
    }

    /**
     * Returns the folder, plus the title text as folder_rename when it is not empty, so the caller
     * can apply a rename done here.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("folder", folder);
        if (!TextUtils.isEmpty(mTvDocName.getText())) {
            data.putExtra("folder_rename", mTvDocName.getText());
        }
        setResult(Activity.RESULT_OK, data);
        // Calls the superclass directly, because this class's own onBackPressed would re-enter the
        // status switch instead of finishing.
        super.onBackPressed();
    }

    /**
     * Chooses the event key by the recent-document channel: 1 reports personalCloudKey, 2 reports
     * fileCloudKey, and any other value reports nothing.
     */
    public final void trackEvent(String personalCloudKey, String fileCloudKey) {
        int channel = ViewUtils.getRecentDocument();
        if (1 == channel) {
            VCodeTracker.INSTANCE.reportClick(personalCloudKey);
        } else if (2 == channel) {
            VCodeTracker.INSTANCE.reportClick(fileCloudKey);
        }
    }

    /**
     * One click handler for all bound views; it dispatches on the view id and routes most actions
     * through setStatus.
     */
    @OnClick({R2.id.btn_back, R2.id.tv_doc_name, R2.id.iv_left_arrow, R2.id.iv_right_arrow, R2.id.tv_recognition,
            R2.id.tv_crop_rotate, R2.id.tv_color,
            R2.id.tv_watermark, R2.id.root_layout, R2.id.tv_repair,
            R2.id.tv_rotate, R2.id.tv_delete})
    public void onViewClicked(View v) {

        int id = v.getId();
        // Arrow taps are handled before the throttle check, so they scroll even during rapid
        // tapping; later branches never match the arrow ids.
        if (id == R.id.iv_left_arrow) {
            scrollByOffset(-1);
        } else if (id == R.id.iv_right_arrow) {
            scrollByOffset(1);
        }
        // Any other tap within 100 ms of the previous one is dropped.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (id == R.id.btn_back) {
            VCodeTracker.INSTANCE.reportClick("page_fscan_fview_pic_back");
            onBackPressed();
        } else if (id == R.id.tv_crop_rotate) {
            trackEvent("page_fscan_fview_pic_crop", "page_farch_fview_pic_crop");
            setStatus(Status.ROTATE_CROP_EDIT);
            // setStatus has already pointed the crop pager at the page's first file. For a page
            // with 3 files, the arrows are reset and the index text shows file 0 of 3.
            if (pageRepository.getPageFiles(position).size() > 1) {
                setArrowState(0.25f, false, 1f, true);
                updateIndexText(0);
            }
        } else if (id == R.id.tv_color) {
            trackEvent("page_fscan_fview_pic_color", "page_farch_fview_pic_color");
            setStatus(Status.COLOR_EDIT);
        } else if (id == R.id.tv_recognition) {
            setStatus(Status.RECOGNIZE_EDIT);
            VCodeTracker.INSTANCE.reportClick("recognize");
        } else if (id == R.id.tv_watermark) {
            VCodeTracker.INSTANCE.reportClick("page_fscan_fview_pic_water_mark");
            // The watermark is added to the file at the current page index.
            watermarkCache.addWatermark(pageRepository.getPageFile(position));
        } else if (R.id.tv_doc_name == id) {
            // The rename action is throttled a second time, on top of the 100 ms check above.
            if (TapThrottle.isRapidTap()) {
                return;
            }
            VCodeTracker.INSTANCE.reportClick("page_fscan_fview_pic_rename");
            Folder currentFolder = folder;
            FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
            folderEditDialog = builder.setTitle(getString(R.string.folder_rename_dialog_title))
                    .setMessage(getString(R.string.folder_rename_dialog_message))
                    .setLeftButton(getString(R.string.cancel), new RenameCancelListener(this))
                    .setRightButton(getString(R.string.conform), new RenameConfirmListener(this, builder)).create();
            VCodeTracker.INSTANCE.reportRenamed("rename", "other");
            // setEditInfo runs after create, and only a non-empty current name is filled in as the
            // starting text.
            if (!TextUtils.isEmpty(currentFolder.getName())) {
                builder.setEditInfo(currentFolder.getName());
            }
            folderEditDialog.show();
        } else if (id == R.id.root_layout || id == R.id.ll_index || id == R.id.toolbar || id == R.id.list_data_layout) {
            if (status == Status.BROWSER) {
                setStatus(Status.NORMAL);
            }
        } else if (id == R.id.tv_repair) {
            setStatus(Status.REPAIR_EDIT);
            // The status switches first, so the repair controller is visible while the repair of
            // every file on the page runs in the background.
            viewModel.postHeavyTask(new RepairTask(viewModel, pageRepository.getPageFiles(position)));
        } else if (id == R.id.tv_rotate) {
            VCodeTracker.INSTANCE.reportClick("recpro_rotate");
            ArrayList<ScanFile> files = new ArrayList<>();
            ArrayList<SimplePhotoView> photoViews = new ArrayList<>();
            // Fills two parallel lists, files and their photo views, matched by index. The loop
            // below pairs them by that index.
            pagerAdapter.collectSelectedViews(position, mPagerRecyclerView, files, photoViews);
            for (int index = 0; index < files.size(); index++) {
                photoLayoutHelper.applyAction(files.get(index), photoViews.get(index), "rotate_anticlockwise");
            }
            // Recording the ids is what makes onBackPressed save the rotations later.
            for (ScanFile file : files) {
                viewModel.rotatedIds.add(file.fileId);
            }
        } else if (id == R.id.tv_delete) {
            // The confirm dialog is created once and reused, and show is skipped while it is
            // already on screen.
            if (deleteDialog == null) {
                deleteDialog = AppUtils.createConfirmDialog(this,
                        getString(R.string.color_delete_dialog_msg),
                        getString(R.string.cancel),
                        getString(R.string.sure),
                        1,
                        DeleteCancelListener.INSTANCE,
                        new DeleteConfirmListener(this)
                );
            }
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        }
    }

    /**
     * A single page always gives 0 without touching the views. Otherwise it returns the adapter
     * position of the view the snap helper would settle on, or 0 when there is no layout manager
     * or no snap view yet.
     */
    public final int getCurrentPagerPosition() {
        if ((pageRepository != null) && (pageRepository.getPageCount() == 1)) {
            return 0;
        }
        int position = 0;
        RecyclerView.LayoutManager layoutManager = mPagerRecyclerView.getLayoutManager();
        RecyclerView.LayoutManager lr = mPagerRecyclerView.getLayoutManager();
        View snapView = lr == null ? null : snapHelper.findSnapView(lr);
        if ((layoutManager != null) && (snapView != null)) {
            position = layoutManager.getPosition(snapView);
        }
        return position;
    }

    /**
     * Alpha only changes how each arrow looks; the enabled flag decides whether it reacts to taps.
     */
    public final void setArrowState(float left, boolean leftEnable, float right, boolean rightEnable) {
        ivLeftArrow.setAlpha(left);
        ivLeftArrow.setEnabled(leftEnable);
        ivRightArrow.setAlpha(right);
        ivRightArrow.setEnabled(rightEnable);
    }

    /**
     * In crop mode the step moves within the current page's files through the crop controller,
     * with no bounds check here. Otherwise it moves between pages, starting from the snapped pager
     * position.
     */
    public final void scrollByOffset(int src) {
        if (status == Status.ROTATE_CROP_EDIT) {
            int offset = cropController.getCurrentPosition();
            int target = offset + src;
            cropController.jumpToPage(target);
        } else {
            int offset = getCurrentPagerPosition();
            int target = offset + src;
            // Out-of-range targets are ignored. With 4 pages and the pager on page 3, an offset of
            // +1 gives 4 and nothing happens, while −1 gives 2 and scrolls.
            if ((target >= 0) && (target < pageRepository.getPageCount())) {
                position = target;
                mPagerRecyclerView.smoothScrollToPosition(target);
                // position is updated before the smooth scroll finishes, so the refresh already
                // uses the target page.
                refreshCurrentFile();
            }
        }
    }

    public final void refreshCurrentFile() {
        // Posting to the index view defers the visibility update until after the current layout
        // pass.
        mTvIndex.post(new IndexVisibilityRunnable(this));
        ScanFile file = pageRepository.getPageFile(position);
        colorEditController.setCurrentFile(file, position);
        watermarkCache.update(file);
    }

    /**
     * 多页时显示索引，否则隐藏
     */
    public final void updateIndexVisibility() {
        if ((pageRepository != null) && (pageRepository.getPageCount() > 1)) {
            mLlIndex.setVisibility(View.VISIBLE);
        } else {
            mLlIndex.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新当前索引的文本
     */
    public final void updateIndexText(final int index) {
        mTvIndex.setVisibility(View.VISIBLE);
        // The total is the number of files on the current page, not the number of pages; the text
        // itself is set from a posted runnable.
        final int total = pageRepository.getPageFiles(position).size();
        mTvIndex.post(new IndexTextRunnable(this, index, total));
    }

    /**
     * Entering or leaving BROWSER only swaps the colors and chrome and returns early. Every other
     * change also resets the title and shows or hides the minor menu and each controller for the
     * new state.
     */
    public final void setStatus(Status newStatus) {
        Status oldStatus = status;
        status = newStatus;
        // Browser mode turns the status bar, navigation bar and background black, and hides the
        // menus, toolbar, index and edit bar.
        if ((oldStatus != Status.BROWSER) && (newStatus == Status.BROWSER)) {
            int color = getColor(R.color.black);
            Window window = getWindow();
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            mRootLayout.setBackgroundColor(color);
            mIncludeMinorMenu.setVisibility(View.INVISIBLE);
            mToolbar.setVisibility(View.INVISIBLE);
            mLlIndex.setVisibility(View.INVISIBLE);
            mEditBar.setVisibility(View.INVISIBLE);
            mIncludeMinorMenu.setVisibility(View.INVISIBLE);
            return;
        } else if ((oldStatus == Status.BROWSER) && (newStatus != Status.BROWSER)) {
            int color = getColor(R.color.Primary_background);
            Window window = getWindow();
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            mRootLayout.setBackgroundColor(color);
            mToolbar.setVisibility(View.VISIBLE);
            mIncludeMinorMenu.setVisibility(View.VISIBLE);
            updateIndexVisibility();
            mEditBar.setVisibility(View.VISIBLE);
            mIncludeMinorMenu.setVisibility(View.VISIBLE);
            return;
        } else if (newStatus == Status.ROTATE_CROP_EDIT) {
            if ((pageRepository != null) && (position < pageRepository.getPageCount())) {
                if (pageRepository.getPageFiles(position).size() > 1) {
                    mLlIndex.setVisibility(View.VISIBLE);
                } else {
                    mLlIndex.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            updateIndexVisibility();
        }
        mTvDocName.setText(folder.getName());
        mTvDocName.setEnabled(true);
        boolean isCrop = false;
        // The minor menu is removed from layout in all four edit states and is visible in NORMAL.
        int visibility = newStatus == Status.ROTATE_CROP_EDIT
                || newStatus == Status.COLOR_EDIT
                || newStatus == Status.RECOGNIZE_EDIT
                || newStatus == Status.REPAIR_EDIT ? View.GONE : View.VISIBLE;
        mIncludeMinorMenu.setVisibility(visibility);
        boolean isColorEdit = status == Status.COLOR_EDIT;
        boolean isRepairEdit = status == Status.REPAIR_EDIT;
        boolean isRecognizeEdit = status == Status.RECOGNIZE_EDIT;
        if (status == Status.ROTATE_CROP_EDIT) {
            isCrop = true;
        }
        // Entering crop hands the crop controller the current page's files and starts at the first
        // one; any other state takes it out of edit mode.
        if (cropController != null) {
            if (isCrop) {
                cropController.setScanFiles(pageRepository.getPageFiles(position));
                cropController.jumpToPage(0);
            }
            cropController.setEditMode(isCrop);
        }
        if (colorEditController != null) {
            // The color editor takes its file from the repository at the snapped pager position,
            // while refreshCurrentFile uses the repository at position.
            colorEditController.setCurrentFile(pageRepository.getPageFile(getCurrentPagerPosition()), getCurrentPagerPosition());
            colorEditController.setScanFiles(scanFiles);
            colorEditController.setVisible(isColorEdit);
        }

        recognizeController.setVisible(isRecognizeEdit);
        repairController.setVisible(isRepairEdit);
        // Without an edit state the toolbar and edit bar are made visible before the exit
        // animation plays; in any edit state the enter animation runs instead.
        boolean isFeatureEdit = isRepairEdit || isColorEdit || isRecognizeEdit || isCrop;
        if (!isFeatureEdit) {
            mToolbar.setVisibility(View.VISIBLE);
            mEditBar.setVisibility(View.VISIBLE);
            ViewUtils.exitEditAnimation(mToolbar, mEditBar);
        } else {
            ViewUtils.enterEditAnimation(mToolbar, mEditBar);
        }
    }

    /**
     * The release task is posted after super.onDestroy, and each helper is guarded, so the early
     * finish in onCreate, which never creates them, is handled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.postHeavyTask(new ReleaseTask(viewModel, pageRepository));
        if (photoLayoutHelper != null) {
            photoLayoutHelper.release();
        }
        if (watermarkCache != null) {
            watermarkCache.release();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        dismissFolderEditDialog();
    }

    /**
     * A null list is ignored.
     */
    public void onResultsUpdated(List<ScanFile> files) {
        if (files == null) {
            return;
        }
        // Each result is matched to the first scanFiles entry with the same fileId, and its result
        // is copied onto that entry (the stored ScanFile keeps no recognition status). Results
        // without a match are dropped. If nothing matches, nothing is saved.
        ArrayList<ScanFile> resultList = new ArrayList<>();
        // With result ids [b, x] and scanFiles ids [a, b, c], only b matches: b's recognize value
        // is copied and resultList holds that one entry.
        for (ScanFile resultFile : files) {
            for (ScanFile file : scanFiles) {
                if (TextUtils.equals(resultFile.fileId, file.fileId)) {
                    file.recognize = resultFile.recognize;
                    resultList.add(file);
                    break;
                }
            }
        }
        if (resultList.size() != 0) {
            SaveResultsTask task = new SaveResultsTask(resultList);
            // 主线程时交给后台执行，否则直接在当前线程执行
            if (Looper.getMainLooper() == Looper.myLooper()) {
                viewModel.postHeavyTask(task);
            } else {
                task.run();
            }
        }
    }


    /**
     * Indexes that are out of range, or that point to a file not in the repository, are ignored,
     * as is the page already shown.
     */
    public void onResultItemSelected(int itemIndex) {
        if ((resultFiles != null) && (itemIndex >= 0) && (itemIndex < resultFiles.size())) {
            ScanFile file = resultFiles.get(itemIndex);
            int index = pageRepository.indexOf(file);
            if ((index >= 0) && (index < pageRepository.getPageCount()) && (index != position)) {
                // The difference becomes a relative step. From position 1 to page 4 this calls
                // scrollByOffset(3), which counts from the snapped pager position.
                scrollByOffset(index - position);
            }
        }
    }

    public void onCancelRequest() {
        cancelServerRequest();
    }

    /**
     * Only tasks still running for the current page's files are cancelled; finished tasks are left
     * alone.
     */
    public void cancelPageTasks() {
        for (ScanFile file : pageRepository.getPageFiles(position)) {
            ImageTask task = viewModel.getImageTask(file);
            if (task.running) {
                task.cancel();
            }
        }
    }

    /**
     * Rebinds only the page that holds the file and then refreshes the pager. The watermark cache
     * is updated even when there is no adapter.
     */
    public final void notifyDataItemChanged(ScanFile file) {
        RecyclerView.Adapter adapter = pagerAdapter;
        if (adapter != null) {
            int index = pageRepository.indexOf(file);
            adapter.notifyItemChanged(index);
            ViewUtils.refreshRecyclerView(mPagerRecyclerView);
        }
        watermarkCache.update(file);
    }


    /**
     * 取消服务端请求
     */
    public final void cancelServerRequest() {
        cancelled = true;
        LogUtils.log(Log.DEBUG, "cancelServerRequest on pictureDetailActivity");
        LogUtils.log(Log.DEBUG, "cancelServerRequest");
        viewModel.requestCancelled = true;
        // Both the table and recognize types cancel the same network tag. Any other type only sets
        // the cancel flags.
        switch (recognizeType) {
            case "table":
                NetworkRepository.getInstance().cancelCall("a4picture_detail_activity_tag");
                break;
            case "recognize":
                NetworkRepository.getInstance().cancelCall("a4picture_detail_activity_tag");
                break;
            default:
                break;
        }
    }

    public void onFragmentShow() {
        fragmentVisible = true;
    }

    /**
     * Removing the fragment also drops the cached results, so onResultItemSelected ignores
     * selections after this.
     */
    public void onFragmentDismiss() {
        fragmentVisible = false;
        if (resultFragment != null) {
            resultFragment.remove(getSupportFragmentManager());
            resultFragment = null;
            resultFiles = null;
        }
    }
}
