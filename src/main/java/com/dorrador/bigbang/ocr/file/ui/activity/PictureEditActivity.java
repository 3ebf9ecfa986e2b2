/*
 * Base editor screen for a document's scanned pictures: a horizontal snapping pager shows one page
 * at a time, and numbered edit modes swap the toolbar view for overlay tools, namely colour (3),
 * crop/adjust (4), repair (5), recognition menu (6), result panel (7) and signatures (8). onCreate
 * builds the pager and every tool controller, then enters mode 1. initView ties the view model's
 * LiveData streams to observers that feed page lists, positions and results back into scanFiles
 * and currentPosition. pushEditMode and popEditMode keep modeStack, and every mode change passes
 * through onEditModeChanged, which shows or hides the tools and the add-page item. Taps, back
 * presses, touches and EventBus signature-crop events all act on that shared page state, while
 * subclasses supply the page tag and override hooks such as isLandscapeLayout, hasAddButton or
 * setPanelVisible.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.loading.LoadingDialog;
import app.network.tip.MobileDataTip;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.TapThrottle;
import app.event2.SignCropImageEvent;
import app.scan.service.SignatureCache;
import app.scan.model.ImageSignature;
import app.file.task.EmptyScanHolder;
import app.file.task.IntHolder;
import app.file.task.CloneScanFilesTask;
import app.file.task.PreloadBitmapTask;
import app.file.task.RemoveItemTask;
import app.file.ui.listeners.ApplyPictureOperationClick;
import app.file.ui.listeners.CancelPictureDeleteClick;
import app.file.ui.listeners.CancelPictureEditClick;
import app.file.ui.listeners.PictureEditPageIndexUpdater;
import app.file.ui.listeners.PictureEditDataCallback;
import app.file.ui.listeners.PictureEditDataObserver;
import app.file.ui.listeners.PictureEditDeleteClickListener;
import app.file.ui.listeners.PictureEditFileProvider;
import app.file.ui.listeners.PictureEditFilesObserver;
import app.file.ui.listeners.PictureEditListObserver;
import app.file.ui.listeners.PictureEditMessageObserver;
import app.file.ui.listeners.PictureEditPageListener;
import app.file.ui.listeners.PictureEditPageChangedRunnable;
import app.file.ui.listeners.PictureEditReloadRunnable;
import app.file.ui.listeners.PictureIndexTextRunnable;
import app.file.ui.listeners.PictureFileListObserver;
import app.file.ui.listeners.PictureLoadingObserver;
import app.file.ui.listeners.PictureRecognitionLoadingObserver;
import app.file.ui.listeners.PictureEditControllerListener;
import app.file.ui.listeners.PictureRecognizeObserver;
import app.file.ui.listeners.PictureScrollObserver;
import app.file.ui.listeners.PictureEditPageEventListener;
import app.file.ui.listeners.RecognizeCallback;
import app.file.ui.listeners.RepairNoneListener;
import app.file.ui.listeners.SelectPageCallback;
import app.file.ui.listeners.SignAddRunnable;
import app.file.ui.listeners.PictureEditLayoutRunnable;
import app.file.ui.listeners.PictureEditIndexListener;
import app.file.ui.listeners.TableResultObserver;
import app.animation.VisibilityAnimationListener;
import app.edit.recognize.BaseOverlayController;
import app.edit.recognize.ColorEditPanel;
import app.edit.recognize.RecognitionMenuController;
import app.edit.recognize.RecognizeCropController;
import app.edit.recognize.SaveSignTask;
import app.edit.recognize.ScrollToPositionListener;
import app.edit.recognize.SignatureMarker;
import app.edit.recognize.WatermarkCancelListener;
import app.edit.recognize.WatermarkConfirmListener;
import app.edit.recognize.WatermarkController;
import app.main.ocr.scan.file.ui.fragment.TableContentReceiver;
import app.file.share.ValueReceiver;
import app.picture.ui.RepairPanel;
import app.share2.ResetItemScaleTask;
import app.share2.ScaleHelper;
import app.share2.ScaleScrollListener;
import app.share2.SignatureUtils;
import app.share2.ThumbnailCache;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.common.ui.third.photoview.PhotoView;
import com.dorrador.bigbang.ocr.common.ui.widget.TextButton;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.CustomHorizontalLayoutManager;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureImageAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.SignatureInfoAdapter;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.controller.SignatureController;
import com.dorrador.bigbang.ocr.file.ui.dialog.SelectPageDialog;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTableResultItem;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片编辑Activity
 */
public abstract class PictureEditActivity<VM extends PictureEditModel> extends BaseViewModelActivity<VM>
    implements View.OnTouchListener, SlideRecognitionResultFragment.RecognitionPageListener {
    /**
     * Horizontal margin of 20 dp, converted to pixels once when the class loads and handed to
     * DensityUtils.alignIndexBar whenever the index bar widths are recomputed.
     */
    public static final int INDEX_MARGIN = DensityUtils.dp2px(20f);
    /**
     * 编辑模式
     */
    public int editMode;
    public int defaultMode;
    /**
     * Read from the intent extra "type" in initIntent.
     */
    public String editType;
    /**
     * Built by createColorPanel in onCreate; refreshCurrentPage, onScreenStateChanged and
     * onEditModeChanged treat it as a ColorEditPanel, so an override of createColorPanel has to
     * return that type or null.
     */
    public BaseOverlayController colorPanel;
    /**
     * Stays -1 until a page is selected; lookups go through isValidPosition, so -1 yields null
     * files, a dimmed index text and hidden panels.
     */
    public int currentPosition = -1;
    public Folder folder;
    /**
     * Pages of the document as the calls here use them: get(i) gives the files of page i,
     * getItem(i) one file for that page, getAll() every file flattened; size() counts pages,
     * getAll().size() counts files.
     */
    public ScanFileList scanFiles;
    /**
     * Flat file list handed to the crop controller when mode 4 opens; updatePageState bounds the
     * arrows and total against it rather than against the pages.
     */
    public ArrayList<ScanFile> pageFiles;
    /**
     * Created in initPager; its item count can be one more than the page count while the add item
     * is shown, which is why updateIndexText and scrollPage bound moves by getItemCount.
     */
    public PicturePagerAdapter pagerAdapter;

    public CustomHorizontalLayoutManager pagerLayoutManager;

    /**
     * Taken from the intent extra "from_activity_path" in initIntent.
     */
    public String fromActivityPath;
    public int slotA;
    /**
     * The countA…countF and sumA…sumF fields pair with edit modes 0 to 5 in countEdit: each call
     * adds one to the count and the file count from getFileCountFor to the matching sum.
     */
    public int countA;
    public int sumA;
    public int pendingCountB;
    public int countB;
    public int sumB;
    public Runnable pendingAction;
    public int countC;
    public int pendingSlot;
    public int sumC;
    public int countD;
    public int sumD;
    public int countE;
    public int sumE;
    public int countF;
    public int sumF;
    /**
     * Sent as the "source" entry of every map built by getStatParams.
     */
    public String sourceTag = DensityUtils.getDefaultSource();

    public boolean inSlideMode = false;

    public AlertDialog colorApplyDialog;//颜色模式一键应用弹框
    /**
     * Built on the first showDeleteDialog call and reused afterwards, so the activity passed on
     * that first call remains its owner.
     */
    public AlertDialog deleteDialog;

    /**
     * Created in onCreate on the bottom bar container; visible only in mode 5, and its mode
     * follows the current file's repairFlag in refreshCurrentPage.
     */
    public RepairPanel repairPanel;
    /** The repair chosen in the repair panel (0 none, 1 de-moire, 2 de-shadow) and how often each was asked for. */
    public int repairMode;
    public int demoireCount;
    public int deshadowCount;
    /**
     * Created in onCreate with a PictureEditFileProvider callback, which the watermark tap casts
     * back to reach this activity's view model.
     */
    public WatermarkController watermarkController;
    /**
     * Shown only in mode 4; scrollPage hands arrow moves to it while that mode is active.
     */
    public RecognizeCropController cropController;
    /**
     * Shown only in mode 6.
     */
    public RecognitionMenuController menuController;
    @Nullable
    public SignatureController signatureController;
    /**
     * Attached to the main pager in initPager; getSnapView and getCurrentPosition depend on it, so
     * neither may run before initPager.
     */
    public PagerSnapHelper snapHelper;

    public SelectPageDialog selectPageDialog;//识别弹框
    public ArrayList<ScanFile> scanFileList = new ArrayList<>();

    /**
     * The sliding result panel; replaced on each showRecognizeResult and set back to null in
     * onSlideAnimationEnd.
     */
    public SlideRecognitionResultFragment resultFragment;
    @BindView(R.id.list_data_layout)
    public View mListDataLayout;
    @BindView(R.id.pager_recycler_view)
    public RecyclerView mPagerRecyclerView;
    @BindView(R.id.fragment_container)
    public ViewGroup mFragmentContainer;
    @Nullable
    @BindView(R.id.color_panel)
    public ViewGroup mColorPanel;

    @BindView(R.id.bottom_bar_container)
    public ViewGroup mBottomBarContainer;
    @Nullable
    @BindView(R.id.bottom_btn)
    public ViewGroup mEditBar;
    @BindView(R.id.ll_index)
    public LinearLayout mLlIndex;
    @BindView(R.id.iv_left_arrow)
    public ImageView ivLeftArrow;
    @BindView(R.id.iv_right_arrow)
    public ImageView ivRightArrow;
    @BindView(R.id.top_bar)
    public ViewGroup mToolbar;
    @BindView(R.id.tv_index)
    public TextView mTvIndex;
    @Nullable
    @BindView(R.id.fl_force_show_sign_border)
    public ViewGroup mSignBorderSwitchLayout;
    @Nullable
    @BindView(R.id.color_apply_all)
    public TextButton mColorApplyAll;
    /**
     * Guards onRefresh so that mode 7 is pushed once per result session; cleared in
     * onSlideAnimationEnd.
     */
    public boolean resultShown = false;
    public int lastSelectedIndex = -1;
    public int scrollOffset = 0;
    public int touchStartX = 0;
    public int touchStartY = 0;
    /**
     * One map reused by getStatParams, cleared and refilled on each call, so a caller's earlier
     * map changes under it on the next call.
     */
    public HashMap<String, String> statParams;
    /**
     * Modes to return to on back; pushEditMode pushes the old mode only when it is above 0 and
     * differs from the new one.
     */
    public final Stack<Integer> modeStack = new Stack<>();
    /**
     * Views whose taps onViewClicked drops before any handling; emptied in onDestroy.
     */
    public HashSet<View> ignoredViews = new HashSet<>();

    /**
     * Updated by onTitleChanged with any non-empty name.
     */
    public String folderName;
    public String pendingToken;
    public int pendingPosition;
    public long enterTime;
    public int pendingState;
    public boolean darkMode = false;
    /**
     * One cache shared by the view model (fileOperator), the pager adapter (bitmapCache) and the
     * watermark controller (toolbarHelper); cleared in onDestroy.
     */
    public final ThumbnailCache thumbnailCache = new ThumbnailCache();
    public int accumulatedCount;
    /**
     * Upper bound on pages for the add item; comes from the intent extra
     * "number_of_photos_allowed", falling back to getMaxPhotos.
     */
    public int maxPhotos;
    public int totalCount;
    public int pendingIndex;
    /**
     * File count from the latest countEdit call.
     */
    public int lastCount;
    public ArrayList<ScanFile> resultFiles;
    /** The colour filter last chosen in the colour panel; "apply to all" adds to its sum. */
    public int selectedColorIndex;
    /** A page picked for deletion; -1 deletes the current page. */
    public int deleteIndex = -1;
    public int deleteCount, rotateCount, cropCount, recognizeCount, recognizeClickCount, fileRequestCount;
    /** Whether the next page change is reported, and where the last forward move landed ("0" first, "1" middle, "2" last). */
    public boolean shouldTrackSlide;
    public String pagePositionFlag;
    /**
     * Dismissed in onDestroy when still showing.
     */
    public LoadingDialog tipDialog;

    public void initToolbar() {
    }

    /**
     * When true, initPager makes this activity the pager's touch listener, and a tap on
     * root_layout leaves mode 2 the way an index tap does.
     */
    public boolean isLandscapeLayout() {
        return false;
    }

    /**
     * 统计上报时使用的页面名
     *
     * @return pageTag
     */
    public abstract String getPageTag();

    public void onModeChanged(int mode) {
    }

    public void onPanelDismissed() {
    }

    /**
     * Receives the files whose OCR text onFilesChanged has just copied over; the base does nothing
     * with them.
     */
    public void onFilesSaved(ArrayList<ScanFile> files) {
    }

    /**
     * Null or empty names are ignored, so neither folderName nor the folder's name is ever cleared
     * here.
     */
    @Override
    public void onTitleChanged(String name) {
        if (!TextUtils.isEmpty(name)) {
            folderName = name;
            if (folder != null) {
                folder.setName(name);
            }
        }
    }

    public void onPageIndexChanged(int index) {
    }

    public void onPageChanged(int index) {
    }

    public boolean isSingleMode() {
        return false;
    }

    /**
     * Default for maxPhotos when the intent carries no "number_of_photos_allowed" extra.
     */
    public int getMaxPhotos() {
        return 10;
    }

    /**
     * While this is false, addPlaceholderPage returns at once and onEditModeChanged never removes
     * an add item.
     */
    public boolean hasAddButton() {
        return false;
    }

    public void addPage() {
    }

    /**
     * When true and the editor is in mode 1 with an empty mode stack, onBackPressed returns
     * without leaving.
     */
    public boolean hasLastPage() {
        return false;
    }

    /**
     * Opens crop/adjust (mode 4) on top of the current mode; the index text is refreshed only when
     * the current page holds more than one file, and currentPosition must be a valid page here.
     */
    public void onPruneClick() {
        pushEditMode(4);

        if (scanFiles.get(currentPosition).size() > 1) {
            updateIndexText(currentPosition);
        }

        VCodeTracker.INSTANCE.reportTapExtras("recpro_prune", getStatParams());
    }

    /**
     * Returns false so the pager still handles every touch it receives.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Both parameters are ignored; only the index bar alignment is redone for the current
     * orientation.
     */
    public void updateLayoutWidths(int pos, int offset) {
        DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
    }

    /**
     * shot_mode is "1" when the stored single_photo_select flag is true or missing (it defaults to
     * true), and "2" otherwise.
     */
    public HashMap<String, String> getStatParams() {
        if (statParams == null) {
            statParams = new HashMap<>();
        }

        statParams.clear();

        boolean single = MmkvStore.instance.getBoolean("single_photo_select", true);
        statParams.put("shot_mode", single ? "1" : "2");
        statParams.put("source", sourceTag);

        return statParams;
    }

    /**
     * The view model gets thumbnailCache as its fileOperator before initFromIntent runs, so the
     * cache is in place for anything that call does.
     */
    @Override
    public void initIntent(Intent args) {
        editType = args.getStringExtra("type");
        ((PictureEditModel) viewModel).fileOperator = thumbnailCache;
        fromActivityPath = args.getStringExtra("from_activity_path");
        ((PictureEditModel) viewModel).initFromIntent(args);

        // An extra of 0 or less is taken as given, which would keep addPlaceholderPage from ever
        // inserting the add item.
        maxPhotos = args.getIntExtra("number_of_photos_allowed", getMaxPhotos());
    }

    /**
     * Every view-model stream gets a dedicated observer bound to this activity's lifecycle, so
     * updates stop while the activity is destroyed; finishLiveData closes the screen through
     * onFinish.
     */
    @Override
    public void initView() {
        ((PictureEditModel) viewModel).scanFilesLiveData.observe(this, new PictureFileListObserver(this));
        ((PictureEditModel) viewModel).clonedFilesLiveData.observe(this, new PictureEditListObserver(this));
        ((PictureEditModel) viewModel).positionLiveData.observe(this, new PictureScrollObserver(this));
        ((PictureEditModel) viewModel).finishLiveData.observe(this, this::onFinish);
        ((PictureEditModel) viewModel).errorLiveData.observe(this, new PictureEditMessageObserver(this));
        ((PictureEditModel) viewModel).bundleLiveData.observe(this, new PictureRecognitionLoadingObserver(this));
        ((PictureEditModel) viewModel).pagesLiveData.observe(this, new PictureEditFilesObserver(this));
        ((PictureEditModel) viewModel).refreshLiveData.observe(this, new PictureEditDataObserver(this));
        ((PictureEditModel) viewModel).pendingFilesLiveData.observe(this, new TableResultObserver(this));
        ((PictureEditModel) viewModel).resultFilesLiveData.observe(this, new PictureRecognizeObserver(this));
        ((PictureEditModel) viewModel).booleanLiveData.observe(this, new PictureLoadingObserver(this));

        // 仅在观察者已绑定生命周期时注册事件回调
        BaseViewModel model = (PictureEditModel) viewModel;
        // put replaces any listener already stored for the same class, so a second initView leaves
        // one callback per event type.
        PictureEditPageEventListener resultCallback = new PictureEditPageEventListener(this);
        BaseViewModel.LiveEventObserver observer = model.liveEventObserver;
        if (observer.owner != null) {
            observer.listeners.put(IntHolder.class, resultCallback);
        }
        BaseViewModel emptyModel = (PictureEditModel) viewModel;
        PictureEditDataCallback emptyCallback = new PictureEditDataCallback(this);
        BaseViewModel.LiveEventObserver emptyObserver = emptyModel.liveEventObserver;
        if (emptyObserver.owner != null) {
            emptyObserver.listeners.put(EmptyScanHolder.class, emptyCallback);
        }
    }

    /**
     * Passes the current page's files, or null when no page is valid yet.
     */
    @Override
    public void onReady() {
        ((PictureEditModel) viewModel).cancelApplying(getCurrentFiles());
    }

    /**
     * Null or empty lists return early and leave any open panel untouched. An existing panel is
     * removed before the new one is added, and the new panel starts at the current file's index in
     * the given list. Example: list [a, b, c] with current file b starts at 1; if b is not in the
     * list it starts at 0.
     */
    public final void showRecognizeResult(ArrayList<ScanFile> scanFiles, String type) {
        if (scanFiles == null || scanFiles.size() < 1) {
            return;
        }

        mFragmentContainer.setVisibility(View.VISIBLE);
        if (resultFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(resultFragment).commitAllowingStateLoss();
            resultFragment.cancelAnimator();
        }

        int startPos = 0;
        ScanFile scanFile = getCurrentFile();
        if (scanFile != null) {
            int newPos = scanFiles.indexOf(scanFile);
            if (newPos >= 0) {
                startPos = newPos;
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        // Only the exact string "table" picks the table variant; null or any other type gets the
        // text variant.
        if ("table".equals(type)) {
            resultFragment = SlideRecognitionResultFragment.newTableInstance(fm, R.id.fragment_container, scanFiles, folder, startPos, true, "recognize_from_edit");
        } else {
            resultFragment = SlideRecognitionResultFragment.newTextInstance(fm, R.id.fragment_container, scanFiles, folder, startPos, true, "recognize_from_edit");
        }

        // Kept so that onPageChanged can map result positions back to pager pages.
        resultFiles = scanFiles;
    }

    /**
     * 结束页面
     */
    public void onFinish(Object args) {
        // Observer of finishLiveData; the value it carries is ignored.
        finish();
    }

    /**
     * Setting the mode already in effect returns before onEditModeChanged, so the tools are
     * neither re-shown nor reset.
     */
    public void setEditMode(int mode) {
        int oldMode = editMode;

        if (oldMode == mode) {
            return;
        }

        editMode = mode;

        onEditModeChanged(mode, oldMode);
    }

    /**
     * Each tool belongs to one mode (3 colour, 4 crop, 5 repair, 6 recognition menu, 8 signatures)
     * and is turned off whenever the new mode is a different one. Any of those modes hides the
     * toolbar and slides the edit bar away; every other mode brings both back and rescales the
     * pager. Colour, repair and menu modes also drop the add item, while every other mode, crop
     * and signature included, restores it.
     */
    public void onEditModeChanged(int newMode, int oldMode) {
        boolean showColorPanel = (newMode == 3);
        if (colorPanel != null && scanFiles != null) {
            if (showColorPanel) {
                ArrayList<ScanFile> scanFiles = this.scanFiles.getAll();
            }
        }

        boolean repairMode = newMode == 5;
        if (repairPanel != null) {
            repairPanel.setPanelVisible(repairMode);
        }

        boolean recognizeMenu = newMode == 6;
        if (menuController != null) {
            menuController.setMenuVisible(recognizeMenu);
        }

        boolean cropMode = newMode == 4;
        if (cropController != null) {
            if (cropMode) {
                // Crop works on the flat file list rather than on pages, so the current file is
                // found in it with indexOf before the crop pager and arrows are moved there.
                pageFiles = scanFiles.getAll();
                cropController.setScanFiles(pageFiles, isRecognizing());

                ScanFile scanFile = getCurrentFile();
                if (scanFile != null) {
                    int pos = pageFiles.indexOf(scanFile);
                    if (AppUtils.isValidIndex(pos, pageFiles)) {
                        cropController.scrollToPage(pos);
                        updatePageState(pos);
                    }
                }
            }
            // Called on every mode change, so crop mode is switched off whenever the new mode is
            // not 4.
            cropController.setCropMode(cropMode);
        }

        boolean signMode = newMode == 8;
        if (signatureController != null) {
            if (signMode) {
                // Each file's signatures are loaded into both addedSignatures and signaturesByFile
                // under its fileId, after both maps are emptied; a repeated fileId keeps the later
                // load.
                ArrayList<ScanFile> scanFiles = this.scanFiles.getAll();
                SignatureController controller = signatureController;
                controller.scanFiles = scanFiles;
                controller.addedSignatures.clear();
                controller.signaturesByFile.clear();
                for (ScanFile file : scanFiles) {
                    Map<String, List<ImageSignature>> originals = controller.addedSignatures;
                    originals.put(file.fileId, SignatureUtils.loadSignatures(file));
                    Map<String, List<ImageSignature>> edits = controller.signaturesByFile;
                    edits.put(file.fileId, SignatureUtils.loadSignatures(file));
                }
                SignatureImageAdapter imageAdapter = controller.imageAdapter;
                imageAdapter.scanFiles = scanFiles;
                imageAdapter.notifyDataSetChanged();

                ScanFile scanFile = getCurrentFile();
                if (scanFile != null) {
                    int pos = scanFiles.indexOf(scanFile);
                    if (AppUtils.isValidIndex(pos, scanFiles)) {
                        SignatureController current = signatureController;
                        List<? extends ScanFile> pictures = current.scanFiles;
                        // Jumps the signature pager without animation, so it opens on the same
                        // file the main pager showed; an out-of-range pos changes nothing.
                        if (pictures != null && pos >= 0 && pos < pictures.size()) {
                            current.currentIndex = pos;
                            current.pagerRecycler.scrollToPosition(pos);
                            LogUtils.logTagged(Log.DEBUG, current.tag, "setIndex: index = " + pos);
                        }
                        updateIndex(pos, scanFiles);
                    }
                }
            }
            SignatureController controller = signatureController;
            // Runs only when signature editing actually switches on or off; each switch empties
            // the added ids and resets the changed flag.
            if (signMode != controller.editing) {
                controller.editing = signMode;
                controller.addedSignIds.clear();
                controller.signatureChanged = false;
                if (signMode) {
                    ViewGroup borderLayout = controller.borderLayout;
                    if (borderLayout != null) {
                        borderLayout.setVisibility(View.VISIBLE);
                    }
                    controller.placeholderView.setVisibility(View.VISIBLE);
                    // On entry the signature pager takes over: layout manager, adapter, snapping
                    // and three listeners are attached, and the main pager is hidden through the
                    // index listener.
                    controller.pagerRecycler.setLayoutManager(controller.layoutManager);
                    controller.pagerRecycler.setAdapter(controller.imageAdapter);
                    controller.snapHelper.attachToRecyclerView(controller.pagerRecycler);
                    controller.pagerRecycler.addOnScrollListener(controller.pageChangeListener);
                    controller.pagerRecycler.addOnScrollListener(controller.scrollListener);
                    controller.pagerRecycler.addOnItemTouchListener(controller.itemTouchListener);
                    controller.pagerRecycler.setVisibility(View.VISIBLE);
                    CompoundButton borderSwitch = controller.borderSwitch;
                    if (borderSwitch != null) {
                        borderSwitch.setOnCheckedChangeListener(controller.borderCheckedListener);
                    }
                    // The scroll to the chosen position is deferred to a global layout listener so
                    // it happens after the pager has been laid out.
                    controller.pagerRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToPositionListener(controller));
                    // The confirm button starts disabled on every entry into signature mode.
                    controller.setSureEnabled(false);
                    SignatureMarker listener = controller.interaction;
                    if (listener != null) {
                        PictureEditIndexListener callback = (PictureEditIndexListener) listener;
                        View pager = callback.activity.mPagerRecyclerView;
                        if (pager != null) {
                            pager.setVisibility(View.GONE);
                        }
                        PictureEditActivity activity = callback.activity;
                        boolean multiple = activity.hasMultiplePages();
                        // The index bar stays visible only when the document has more than one
                        // page.
                        activity.mLlIndex.setAlpha(multiple ? 1f : 0f);
                    }
                    DensityUtils.animateShow(controller.toolbarBinding.getRoot(), true, true);
                    SignatureCache cache = SignatureCache.Companion.getInstance();
                    // Registers with the shared signature cache once and immediately passes the
                    // controller the cache's filtered signature list.
                    if (!cache.callbacks.contains(controller)) {
                        cache.callbacks.add(controller);
                        controller.onSignaturesChanged(cache.filterDisabled(cache.getSignatures()));
                    }
                    // 备份签名编辑状态，退出时可恢复
                    SignatureController.EditState state = controller.editState;
                    state.addedSigns.clear();
                    for (Map.Entry<String, Set<Long>> entry : state.savedAddedSigns.entrySet()) {
                        String key = entry.getKey();
                        Set<Long> value = entry.getValue();
                        if (value.isEmpty()) {
                            continue;
                        }
                        // The set is copied so that changes to addedSigns leave savedAddedSigns
                        // untouched. Pages whose saved set is empty get no key in addedSigns at
                        // all.
                        LinkedHashSet<Long> set = new LinkedHashSet<>(value);
                        state.addedSigns.put(key, set);
                    }
                    Map colors = state.savedColorChanges;
                    // The colour map is copied at the top level only; the values are shared with
                    // savedColorChanges.
                    state.colorChanges = new LinkedHashMap<>(colors);
                    state.editingPositions.clear();
                    for (Map.Entry<String, Map<Long, SignPosition>> entry : state.savedPositions.entrySet()) {
                        String key = entry.getKey();
                        Map<Long, SignPosition> value = entry.getValue();
                        if (value.isEmpty()) {
                            continue;
                        }
                        LinkedHashMap<Long, SignPosition> map = new LinkedHashMap<>(value);
                        // Each position is rebuilt as a new SignPosition, so moving a sign in
                        // editingPositions leaves the saved copy in place; replacing values of
                        // existing keys while iterating is allowed because the key set does not
                        // change.
                        for (Map.Entry<Long, SignPosition> item : map.entrySet()) {
                            long id = item.getKey();
                            SignPosition position = item.getValue();
                            map.put(id, new SignPosition(position.x, position.y));
                        }
                        state.editingPositions.put(key, map);
                    }
                } else {
                    // On exit the signature pager's snapping, listeners and switch callback are
                    // detached, the pager hides, item scales are reset on the next frame, and the
                    // main pager and index are restored and refreshed.
                    ViewGroup borderLayout = controller.borderLayout;
                    if (borderLayout != null) {
                        borderLayout.setVisibility(View.GONE);
                    }
                    controller.placeholderView.setVisibility(View.GONE);
                    controller.snapHelper.attachToRecyclerView(null);
                    controller.pagerRecycler.removeOnScrollListener(controller.pageChangeListener);
                    controller.pagerRecycler.removeOnScrollListener(controller.scrollListener);
                    controller.pagerRecycler.removeOnItemTouchListener(controller.itemTouchListener);
                    CompoundButton borderSwitch = controller.borderSwitch;
                    if (borderSwitch != null) {
                        borderSwitch.setOnCheckedChangeListener(null);
                    }
                    controller.pagerRecycler.setVisibility(View.GONE);
                    RecyclerView recycler = controller.pagerRecycler;
                    if (recycler != null) {
                        recycler.post(new ResetItemScaleTask(recycler));
                    }
                    SignatureMarker listener = controller.interaction;
                    if (listener != null) {
                        controller.getCurrentIndex();
                        PictureEditIndexListener callback = (PictureEditIndexListener) listener;
                        callback.activity.mPagerRecyclerView.post(new PictureEditLayoutRunnable(callback));
                        View pager = callback.activity.mPagerRecyclerView;
                        if (pager != null) {
                            pager.setVisibility(View.VISIBLE);
                        }
                        callback.activity.refreshCurrentPage();
                        callback.activity.refreshIndexVisibility();
                    }
                    DensityUtils.animateHide(controller.colorBarBinding.getRoot());
                    DensityUtils.animateHide(controller.toolbarBinding.getRoot());
                    SignatureCache cache = SignatureCache.Companion.getInstance();
                    cache.callbacks.remove(controller);
                    // 没有使用者时回收签名图片
                    if (cache.callbacks.size() < 1) {
                        // Bitmaps are recycled before the map is cleared, so no view may still
                        // draw them once the last callback has left.
                        for (Map.Entry<String, Pair<Boolean, Bitmap>> entry : cache.bitmapCache.entrySet()) {
                            Bitmap second = entry.getValue().getSecond();
                            if (second != null) {
                                second.recycle();
                            }
                        }
                        cache.bitmapCache.clear();
                    }
                }
            }
        }

        // True when the new mode opens any tool; this decides between hiding and showing the
        // toolbar and edit bar.
        boolean enter = showColorPanel || repairMode || recognizeMenu || cropMode || signMode;
        if (enter) {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
            if (mEditBar != null && mEditBar.getVisibility() != View.GONE) {
                // The bar slides down by its measured height over 300 ms with a
                // VisibilityAnimationListener attached; a bar that is already GONE is not
                // animated.
                float px = DensityUtils.measureHeight(mEditBar);
                TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, px);
                animation.setAnimationListener(new VisibilityAnimationListener(mEditBar, false));
                animation.setDuration(300);
                mEditBar.startAnimation(animation);
            }
        } else {
            DensityUtils.animateShow(mToolbar, true, false);
            DensityUtils.animateShow(mEditBar, true, true);
            ScaleHelper.scheduleScale(mPagerRecyclerView);
        }

        if (showColorPanel || repairMode || recognizeMenu) {
            // The add item is removed only when it is the adapter's last item; the index text is
            // updated afterwards on a posted runnable.
            if (hasAddButton() && pagerAdapter != null && pagerAdapter.hasAddItem()) {
                int addPos = pagerAdapter.pageItems.size() - 1;
                if (addPos >= 0 && pagerAdapter.pageItems.get(addPos).isAddButton) {
                    pagerAdapter.pageItems.remove(addPos);
                    pagerAdapter.notifyItemRemoved(addPos);
                }
                mLlIndex.post(new PictureEditPageChangedRunnable(this));
            }
        } else {
            addPlaceholderPage();
        }
    }

    /**
     * Arrow rule: at 0 only right is enabled, from 1 to size−2 both, and anything else (last file,
     * −1, or any nonzero pos with a null list) only left. Example with 4 files: 0 enables right, 2
     * both, 3 left. A null list is shown as a total of 1.
     */
    public void updateIndex(int pos, List<ScanFile> scanFiles) {
        if (pos == 0) {
            setArrowsEnabled(false, true);
        } else if (pos > 0 && pos <= (scanFiles != null ? scanFiles.size() - 2 : 0)) {
            setArrowsEnabled(true, true);
        } else {
            setArrowsEnabled(true, false);
        }

        int total = scanFiles != null ? scanFiles.size() : 1;
        mTvIndex.post(new PictureIndexTextRunnable(this, pos, total));
    }

    /**
     * A disabled arrow is drawn at 0.25 alpha and stops receiving taps.
     */
    public void setArrowsEnabled(boolean left, boolean right) {
        ivLeftArrow.setAlpha(left ? 1f : 0.25f);
        ivLeftArrow.setEnabled(left);
        ivRightArrow.setAlpha(right ? 1f : 0.25f);
        ivRightArrow.setEnabled(right);
    }

    public final void setIndexVisible(boolean visible) {
        mLlIndex.setAlpha(visible ? 1f : 0f);
    }

    /**
     * Arrows are bounded by the adapter's item count, so the add item counts as a next page, while
     * the shown number is clamped to 1…total. Example: 3 pages plus the add item at pos 2 passes 3
     * of 3 with the right arrow still enabled; pos −1 passes 1.
     */
    public void updateIndexText(int pos) {
        if (scanFiles == null) {
            return;
        }

        setArrowsEnabled(pos - 1 >= 0, pos + 1 < pagerAdapter.getItemCount());

        int total = scanFiles.size();
        int p = pos < 0 ? 1 : (pos >= total ? total : pos + 1);
        mTvIndex.post(new PictureEditPageIndexUpdater(this, p, total));
    }

    public boolean isValidPosition(int pos) {
        return this.scanFiles != null && pos >= 0 && pos < scanFiles.size();
    }

    /**
     * Out-of-range positions are ignored; the tool panels are refreshed only when the changed page
     * is the current one.
     */
    public final void notifyPageChanged(int pos) {
        if (!isValidPosition(pos)) {
            return;
        }
        pagerAdapter.notifyItemChanged(pos);
        ScaleHelper.scheduleScale(mPagerRecyclerView);
        if (pos == currentPosition) {
            refreshCurrentPage();
        }
    }

    /**
     * add picks the count of all files (true) or of the current page's files (false); the false
     * case requires a valid current page, since getCurrentFiles returns null without one.
     */
    public final void countEdit(int editMode, boolean add) {
        switch (editMode) {
            case 0:
                countA++;
                lastCount = getFileCountFor(add);
                sumA += lastCount;
                break;
            case 1:
                countB++;
                lastCount = getFileCountFor(add);
                sumB += lastCount;
                break;
            case 2:
                countC++;
                lastCount = getFileCountFor(add);
                sumC += lastCount;
                break;
            case 3:
                countD++;
                lastCount = getFileCountFor(add);
                sumD += lastCount;
                break;
            case 4:
                countE++;
                lastCount = getFileCountFor(add);
                sumE += lastCount;
                break;
            case 5:
                countF++;
                lastCount = getFileCountFor(add);
                sumF += lastCount;
                break;
            default:
                break;
        }
    }

    @OnClick({
        R.id.iv_left_arrow,
        R.id.iv_right_arrow,
        R.id.tv_color,
        R.id.tv_recognition,
        R.id.tv_watermark,
        R.id.tv_repair,
        R.id.root_layout,
        R.id.ll_index,
        R.id.list_data_layout,
        R.id.color_apply_all,
        R.id.tv_signature
    })
    @Optional
    public void onViewClicked(View view) {
        if (ignoredViews.contains(view)) {
            return;
        }
        handlerViewClick(view.getId());
    }

    /**
     * Arrows skip the throttle and page checks; every other id must pass isThrottled and need a
     * valid currentPosition. The result is true when the tap was handled, so a subclass can act on
     * the ids this returns false for.
     */
    public boolean handlerViewClick(int viewId) {
        if (R.id.iv_left_arrow == viewId) {
            scrollPage(-1);
            VCodeTracker.INSTANCE.reportTapExtras("click_flipover", getStatParams());
            return true;
        } else if (R.id.iv_right_arrow == viewId) {
            scrollPage(1);
            VCodeTracker.INSTANCE.reportTapExtras("click_flipover", getStatParams());
            return true;
        }

        if (isThrottled(viewId)) {
            return false;
        }

        if (!isValidPosition(currentPosition)) {
            return false;
        }

        if (viewId == R.id.tv_color) {
            pushEditMode(3);
            return true;
        } else if (viewId == R.id.tv_recognition) {
            // With several pages a page-selection dialog picks what to recognise; the dialog is
            // created once and reused, with a new listener on each tap.
            if (hasMultiplePages()) {
                SelectPageCallback selectPageListener = new SelectPageCallback(this);

                String text = getString(R.string.take_recognize);
                if (selectPageDialog == null) {
                    selectPageDialog = new SelectPageDialog(this);
                }

                selectPageDialog.titleTv.setText(text);
                SelectPageDialog dialog = selectPageDialog;
                dialog.listener = selectPageListener;
                selectPageDialog.show();

                VCodeTracker.INSTANCE.reportSubModeClick("textrec", false);
            } else {
                MobileDataTip.showMobileDataTip(this, getString(R.string.take_recognize), new RecognizeCallback(this, false));
            }

            VCodeTracker.INSTANCE.reportTapWithExtras("textrec", getStatParams());
            return true;
        } else if (viewId == R.id.tv_watermark) {
            WatermarkController controller = watermarkController;
            // When the current file has no watermark, the edit dialog opens (built on first use);
            // when it has one, the watermark is removed by syncing the current file with an empty
            // string and switching the watermark state off.
            if (controller != null) {
                ScanFile curFile = scanFiles.getItem(currentPosition);
                if (TextUtils.isEmpty(curFile.watermark)) {
                    Dialog watermarkDialog;
                    if (controller.dialogBuilder != null && (watermarkDialog = controller.editDialog) != null) {
                        watermarkDialog.show();
                    } else {
                        controller.dialogBuilder = new FolderEditDialog.Builder(controller.activity, "water_mark");
                        controller.editDialog = controller.dialogBuilder
                            .setTitle(controller.getStringById(R.string.watermark_dialog_title))
                            .setMessage(controller.getStringById(R.string.watermark_dialog_message))
                            .setLeftButton(controller.getStringById(R.string.cancel), new WatermarkCancelListener(controller))
                            .setRightButton(controller.getStringById(R.string.conform), new WatermarkConfirmListener(controller))
                            .create();
                        controller.editDialog.show();
                    }
                    VCodeTracker.INSTANCE.reportSubModeClick("add_watermk", false);
                    // The placeholder is the plural resource chosen for 30, with 30 as its
                    // argument.
                    controller.dialogBuilder.setPlaceholder(AppInfo.app.getResources()
                        .getQuantityString(R.plurals.keep_chars_water_mark_max_nums, 30, 30));
                    if (TextUtils.isEmpty(curFile.watermark)) {
                        controller.dialogBuilder.setEditInfo(controller.getStringById(R.string.default_watermark_text));
                    } else {
                        FolderEditDialog.Builder builder = controller.dialogBuilder;
                        String watermark = curFile.watermark;
                        builder.setSelectLocation(watermark, watermark.length());
                    }
                } else {
                    PictureEditFileProvider provider = (PictureEditFileProvider) controller.callback;
                    ((PictureEditModel) provider.activity.viewModel).syncTransform(DensityUtils.toSingleList(provider.activity.getCurrentFile()), "");
                    controller.applyWatermarkState(false);
                }
            }

            VCodeTracker.INSTANCE.reportTapExtras("recpro_water_mark", getStatParams());
            return true;
        } else if (viewId == R.id.tv_signature && !isThrottled(R.id.tv_adjust)) {
            PictureEditModel model = (PictureEditModel) this.viewModel;
            int pos = currentPosition;
            model.bitmapCache.clear();
            model.postHeavyTask(new PreloadBitmapTask(model, pos));
            VCodeTracker.INSTANCE.reportTapExtras("sign", getStatParams());
            return true;
        } else if (viewId == R.id.tv_repair) {
            // Mode 5 is pushed first; a clone of all files is then posted as a heavy task only
            // when there are files.
            pushEditMode(5);
            PictureEditModel model = (PictureEditModel) this.viewModel;
            List<ScanFile> files = getAllFiles();
            if (files != null && !files.isEmpty()) {
                model.postHeavyTask(new CloneScanFilesTask(model, files));
            }
            VCodeTracker.INSTANCE.reportTapExtras("repair", getStatParams());
            return true;
        } else if ((isLandscapeLayout() && R.id.root_layout == viewId) || viewId == R.id.ll_index || viewId == R.id.list_data_layout) {
            if (editMode == 2) {
                popEditMode();
            }
            return true;
        } else if (viewId == R.id.color_apply_all) {
            ScanFile scanFile = getCurrentFile();
            String colorStr;
            int type;
            if (scanFile == null) {
                LogUtils.logTagged(Log.ERROR, "PictureEditActivity", "showColorApplyAllDialog scanFile is null return");
            } else {
                // A dialog still open from an earlier tap is dismissed before a new one replaces
                // it.
                if (colorApplyDialog != null) {
                    colorApplyDialog.dismiss();
                }
                type = scanFile.color;
                // Colour types 0 to 5 each name a filter; any other value is shown as the
                // original.
                switch (type) {
                    case 0:
                        colorStr = DensityUtils.getString(R.string.color_original);
                        break;
                    case 1:
                        colorStr = DensityUtils.getString(R.string.color_rise_light);
                        break;
                    case 2:
                        colorStr = DensityUtils.getString(R.string.color_heighten);
                        break;
                    case 3:
                        colorStr = DensityUtils.getString(R.string.color_gray);
                        break;
                    case 4:
                        colorStr = DensityUtils.getString(R.string.color_soft);
                        break;
                    case 5:
                        colorStr = DensityUtils.getString(R.string.color_black_white);
                        break;
                    default:
                        colorStr = DensityUtils.getString(R.string.color_original);
                        break;
                }

                String msg = getString(R.string.confirm_apply_color_to_all_tips_pics, colorStr);
                // The highlight span covers the first place the colour name appears in the
                // formatted message.
                int index = msg.indexOf(colorStr);
                int end = index + colorStr.length();
                SpannableStringBuilder stylez = new SpannableStringBuilder(msg);
                int foreColor = getResources().getColor(R.color.Brand_function_txt);
                stylez.setSpan(new ForegroundColorSpan(foreColor), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Confirm passes the current file's colour type to ApplyPictureOperationClick.
                colorApplyDialog = AppUtils.showConfirmDialog(this, stylez,
                    getString(R.string.cancel), getString(R.string.conform),
                    new CancelPictureEditClick(this), new ApplyPictureOperationClick(this, type));

                VCodeTracker.INSTANCE.reportPopupEvent("apply_all", true, getStatParams());
                // The message is centred only when the dialog has a view with id content.
                TextView content = colorApplyDialog.findViewById(R.id.content);
                if (content != null) {
                    content.setGravity(Gravity.CENTER);
                }
            }

            // Reported on every tap, even when no current file was found.
            VCodeTracker.INSTANCE.reportClickWithSubMode("apply_all", true, getStatParams());
            return true;
        }
        return false;
    }

    /**
     * Counts files across all pages, whereas getPageCount counts pages.
     */
    public int getTotalCount() {
        if (scanFiles != null) {
            return scanFiles.getAll().size();
        }
        return 0;
    }

    public int getPageCount() {
        if (scanFiles != null) {
            return scanFiles.size();
        }
        return 0;
    }

    public boolean hasMultiplePages() {
        return scanFiles != null && scanFiles.size() > 1;
    }

    /**
     * Taps on the same view id within 400 ms count as repeats. A subclass asks again for a tap the
     * base did not handle; that second question gets the tap's first answer (asking the throttle
     * again a millisecond later would call the tap its own repeat).
     */
    public boolean isThrottled(int viewId) {
        if (viewId == checkedViewId) {
            return checkedThrottled;
        }
        checkedViewId = viewId;
        checkedThrottled = TapThrottle.isRepeatedKey(400L, String.valueOf(viewId));
        // The cached id is cleared on the next frame, so the shared answer only lasts for the
        // current tap's dispatch.
        getWindow().getDecorView().post(() -> checkedViewId = 0);
        return checkedThrottled;
    }

    private int checkedViewId;
    private boolean checkedThrottled;

    /**
     * Builds a new list holding getItem for each page in order; an unset page list gives an empty
     * list.
     */
    public ArrayList<ScanFile> copyFiles() {
        ArrayList<ScanFile> clonedFiles = new ArrayList<>();
        if (scanFiles != null) {
            for (int i = 0, size = scanFiles.size(); i < size; i++) {
                clonedFiles.add(scanFiles.getItem(i));
            }
        }
        return clonedFiles;
    }

    /**
     * Mode 0 and a repeat of the current mode are never pushed. Example: in mode 1, pushing 3
     * stacks [1]; pushing 3 again stacks nothing; pushing 5 then stacks [1, 3].
     */
    public void pushEditMode(int newMode) {
        int oldMode = editMode;
        if (oldMode > 0 && newMode != oldMode) {
            modeStack.push(oldMode);
        }
        setEditMode(newMode);
    }

    /**
     * Leaves the signature mode (8) for the mode under it, when the editor is still in it (back
     * may already have left it).
     */
    public void exitSignatureMode() {
        if (editMode == 8) {
            popEditMode();
        }
    }

    /**
     * Leaves the recognition menu mode (6) for the mode under it, only when the editor is still in
     * it.
     */
    public void exitRecognizeMode() {
        if (editMode == 6) {
            popEditMode();
        }
    }

    /**
     * Returns the mode being left, or 0 when the stack is empty, in which case the mode stays as
     * it is. Example: stack [1] in mode 5 sets mode 1 and returns 5.
     */
    public int popEditMode() {
        int oldMode = editMode;
        if (!modeStack.isEmpty()) {
            int newMode = modeStack.pop();
            setEditMode(newMode);
        } else {
            oldMode = 0;
        }
        return oldMode;
    }

    /**
     * The mode that was left decides the clean-up: 5 dispatches transforms for all files, 7 slides
     * the result panel down, 8 clears signature edits. With an empty stack, mode 1 plus a last
     * page ignores back; otherwise the activity leaves.
     */
    @Override
    public void onBackPressed() {
        if (!modeStack.isEmpty()) {
            int mode = popEditMode();
            if (mode == 5) {
                ((PictureEditModel) viewModel).dispatchTransform(getAllFiles());
            } else if (mode == 7) {
                if (resultFragment != null) {
                    resultFragment.slideDownPanelIfNeeded();
                }
            } else if (mode == 8) {
                if (signatureController != null) {
                    signatureController.clearEditState();
                }
            }
            return;
        }

        if (editMode == 1 && hasLastPage()) {
            return;
        }

        exitEditor();
    }

    public ScanFile getCurrentFile() {
        if (isValidPosition(currentPosition)) {
            return scanFiles.getItem(currentPosition);
        }
        return null;
    }

    /**
     * All files of the current page, or null without a valid page.
     */
    public ArrayList<ScanFile> getCurrentFiles() {
        if (isValidPosition(currentPosition)) {
            return scanFiles.get(currentPosition);
        }
        return null;
    }

    public ArrayList<ScanFile> getAllFiles() {
        if (scanFiles != null) {
            return scanFiles.getAll();
        }
        return null;
    }

    /**
     * Goes straight to the platform's back handling, skipping this class's mode stack.
     */
    public void exitEditor() {
        super.onBackPressed();
    }

    /**
     * The dialog is reused and shown only when not already showing, but the delete report is sent
     * on every call.
     */
    public void showDeleteDialog(Activity activity) {
        if (deleteDialog == null) {
            deleteDialog = AppUtils.showConfirmDialog(activity, getString(R.string.file_tips_delete_current_picture), getString(R.string.cancel), getString(R.string.delete),
                1, CancelPictureDeleteClick.INSTANCE, new PictureEditDeleteClickListener(this));
        }
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }

        VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
    }

    /**
     * The position is checked against this activity's pages and again against the view model's own
     * list before removal is posted as a heavy task.
     */
    public void deletePage(int pos) {
        if (isValidPosition(pos)) {
            PictureEditModel viewModel = (PictureEditModel) this.viewModel;
            ScanFileList scanFiles = viewModel.scanFileList;
            if (pos < 0 || pos >= scanFiles.size()) {
                return;
            }

            viewModel.postHeavyTask(new RemoveItemTask(viewModel, pos));
        }
    }

    public void deleteCurrentPage() {
        deletePage(currentPosition);
    }

    /**
     * Gives the adapter position of the snapped view, or 0 when nothing has snapped; it is worked
     * out from the pager and does not read currentPosition.
     */
    public int getCurrentPosition() {
        RecyclerView.LayoutManager layoutManager = mPagerRecyclerView.getLayoutManager();
        View snapView = getSnapView();
        return snapView != null && layoutManager != null ? layoutManager.getPosition(snapView) : 0;
    }

    public final View getSnapView() {
        RecyclerView.LayoutManager layoutManager = mPagerRecyclerView.getLayoutManager();
        return layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
    }

    /**
     * The index shows when there is more than one page or an add item, and the view model is told
     * the same flag.
     */
    public void refreshIndexVisibility() {
        if (scanFiles == null || pagerAdapter == null) {
            return;
        }

        if (scanFiles.size() > 1 || pagerAdapter.hasAddItem()) {
            setIndexVisible(true);
            ((PictureEditModel) viewModel).onSaveStateChanged(true);
        } else {
            setIndexVisible(false);
            ((PictureEditModel) viewModel).onSaveStateChanged(false);
        }
    }

    /**
     * Every file of every page except the current one, in page order; with currentPosition −1 it
     * returns all files.
     */
    public ArrayList<ScanFile> getOtherFiles() {
        ArrayList<ScanFile> otherFiles = new ArrayList<>();
        for (int i = 0; i < scanFiles.size(); i++) {
            if (i != currentPosition) {
                otherFiles.addAll(scanFiles.get(i));
            }
        }
        return otherFiles;
    }

    /**
     * Adds the add item at the end only when the subclass allows one, none is shown and pages are
     * below maxPhotos; the last-item check keeps it from appearing twice. Example: maxPhotos 10
     * with 9 pages adds it, with 10 pages it is not added.
     */
    public void addPlaceholderPage() {
        if (!hasAddButton() || pagerAdapter == null || scanFiles == null) {
            return;
        }

        if (!pagerAdapter.hasAddItem() && scanFiles.size() < maxPhotos) {
            int lastPos = pagerAdapter.pageItems.size() - 1;
            if (lastPos < 0 || !pagerAdapter.pageItems.get(lastPos).isAddButton) {
                int addPos = lastPos + 1;
                pagerAdapter.pageItems.add(addPos, new PicturePagerAdapter.PageItem(true));
                pagerAdapter.notifyItemInserted(addPos);
            }
            mLlIndex.post(new PictureEditReloadRunnable(this));
        }
    }

    /**
     * With a valid page, the colour panel selection, watermark state and repair mode are set from
     * the current file's stored values. Without one, the index dims, panels are hidden, an open
     * tool mode is left, and leaving repair (5) also dispatches transforms for all files.
     */
    public final void refreshCurrentPage() {
        updateIndexText(currentPosition);

        if (isValidPosition(currentPosition)) {
            mTvIndex.setAlpha(1f);

            ScanFile file = scanFiles.getItem(currentPosition);

            if (colorPanel != null) {
                ColorEditPanel panel = (ColorEditPanel) colorPanel;
                // Both the selected and the clicked position take the panel index mapped from the
                // file's colour type, and the list scrolls to it.
                panel.selectedPosition = panel.clickedPosition = panel.mapIndexToType(file.color);
                panel.setSelectedColor(panel.mapIndexToType(file.color));
                RecyclerView colorList = panel.colorList;
                if (colorList != null) {
                    colorList.smoothScrollToPosition(panel.clickedPosition);
                }
            }

            if (watermarkController != null) {
                watermarkController.applyWatermarkState(!TextUtils.isEmpty(file.watermark));
            }

            if (repairPanel != null) {
                int mode = file.repairFlag;
                // Icons are redrawn only when the mode changes and only once the panel view
                // exists.
                if (mode != repairPanel.mode) {
                    repairPanel.mode = mode;
                    if (repairPanel.panel != null) {
                        repairPanel.updateIcons();
                    }
                }
            }

            setPanelVisible(true);
        } else {
            mTvIndex.setAlpha(0.25f);

            setPanelVisible(false);
            if (isEditingMode() && popEditMode() == 5) {
                ((PictureEditModel) viewModel).dispatchTransform(getAllFiles());
            }
        }
    }

    /**
     * Modes 1, 2 and 7 do not count as tool modes here, so refreshCurrentPage leaves them open.
     */
    public boolean isEditingMode() {
        return editMode == 3 ||
            editMode == 4 ||
            editMode == 5 ||
            editMode == 6 ||
            editMode == 8;
    }

    /**
     * Uses pageFiles, the crop list, for the arrow bounds and the total.
     */
    public void updatePageState(int pos) {
        updateIndex(pos, pageFiles);
    }

    public void setPanelVisible(boolean visible) {
    }

    /** The edit bar (bottom_btn), not the container the panels and signature views share. */
    public void setBottomBarVisibility(int visibility) {
        if (mEditBar != null) {
            mEditBar.setVisibility(visibility);
        }
    }

    /** Takes color as the chosen filter, from the panel or (init) from the first page loaded. */
    public void setColorMode(int color, boolean init) {
        selectedColorIndex = color;
    }

    /** The watermark goes on the current page only, unless a subclass edits all pages at once. */
    public boolean isApplyToAll() {
        return false;
    }

    public boolean isReportEnabled() {
        return true;
    }

    /**
     * Maps a position in the result panel to the pager page holding the same file and scrolls by
     * the difference. Example: results [b, d] and pos 1 gives d; if d is page 3 while the current
     * page is 1, scrollPage(2) runs.
     */
    @Override
    public void onFlipTo(int pos) {
        if (resultFiles == null || pos < 0 || pos >= resultFiles.size()) {
            return;
        }

        ScanFile resultFile = resultFiles.get(pos);
        int index = scanFiles.indexOf(resultFile);
        if (index < 0 || index >= scanFiles.size()) {
            return;
        }

        if (index != currentPosition) {
            scrollPage(index - currentPosition);
        }
    }

    /**
     * Copies the OCR text and formatted result onto the file in this activity's list with the same
     * fileId, first match only; unmatched files are skipped, and subclasses then get the updated
     * instances.
     */
    @Override
    public void onFilesChanged(List<ScanFile> files) {
        if (files == null) {
            return;
        }
        ArrayList<ScanFile> changedFiles = new ArrayList<>();
        for (ScanFile file : files) {
            for (ScanFile current : scanFiles.getAll()) {
                if (TextUtils.equals(file.fileId, current.fileId)) {
                    current.ocrResult = file.ocrResult;
                    current.formatOcrResult = file.formatOcrResult;
                    changedFiles.add(current);
                    break;
                }
            }
        }
        onFilesSaved(changedFiles);
    }

    /**
     * Routed by mode: in crop and signature modes their own pagers move by the offset; otherwise
     * the main pager moves. In mode 8 an out-of-range target returns without any change.
     */
    public void scrollPage(int offset) {
        if (editMode == 4 && cropController != null) {
            int current = cropController.getCurrentPosition();
            current = current + offset;
            cropController.smoothScrollToPage(current);
            return;
        }

        if (editMode == 8 && signatureController != null) {
            int current = signatureController.getCurrentIndex();
            current = current + offset;
            SignatureController controller = signatureController;
            if (current >= 0) {
                List<? extends ScanFile> pictures = controller.scanFiles;
                if (current < (pictures != null ? pictures.size() : 0)) {
                    controller.currentIndex = current;
                    controller.pagerRecycler.smoothScrollToPosition(current);
                    SignatureMarker listener = controller.interaction;
                    if (listener != null) {
                        ((PictureEditIndexListener) listener).onIndexChange(controller.currentIndex);
                    }
                    LogUtils.logTagged(Log.DEBUG, controller.tag,
                        "scrollPage: offset = " + current + ", mCurrentIndex = " + controller.currentIndex);
                    return;
                }
            }
            return;
        }

        // Example: at page 2 with 4 adapter items, offset 1 goes to 3, while offset 2 (target 4)
        // is ignored.
        int current = currentPosition + offset;
        if (current < 0 || current >= pagerAdapter.getItemCount()) {
            return;
        }

        mPagerRecyclerView.smoothScrollToPosition(current);
    }

    /**
     * Table counts add up across result sessions, while slideCount comes only from the fragment
     * being closed. Example: closing with tableCount 2 and slideCount 1 gives accumulated 2 and
     * total 3; a later close with tableCount 1 and slideCount 4 gives accumulated 3 and total 7.
     */
    @Override
    public void onSlideAnimationEnd() {
        if (resultFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(resultFragment).commitAllowingStateLoss();
            resultFragment.cancelAnimator();

            accumulatedCount += resultFragment.tableCount;
            totalCount = accumulatedCount + resultFragment.slideCount;

            resultFragment = null;
            resultFiles = null;
        }

        // This pops even when no fragment was present, to undo the mode 7 pushed in
        // onRefresh.
        popEditMode();
        resultShown = false;
        updateScrollPadding();
    }

    /**
     * Called as the result panel opens; the picture's bottom padding is recomputed each time, mode
     * 7 only on the first call of a session.
     */
    @Override
    public void onRefresh() {
        if (!resultShown) {
            pushEditMode(7);
            resultShown = true;
        }
        updateScrollPadding();
    }

    @Override
    public void onExit() {
        updateScrollPadding();
    }

    /**
     * Cancels applying for the current page's files, or passes null without a valid page.
     */
    @Override
    public void onSlideDown() {
        ((PictureEditModel) this.viewModel).cancelApplying(getCurrentFiles());
    }

    /**
     * Padding = panel minimum height − (screen height − bottom of the list area) − 10 dp. Example:
     * screen 2400, list bottom 2200, minimum 600, 10 dp as 30 px gives 600 − 200 − 30 = 370. With
     * the panel closed the thumbnail and the adapter both get 0.
     */
    public final void updateScrollPadding() {
        getSnapView();
        View v = getSnapView();
        PhotoView thumbnail = v == null ? null : v.findViewById(R.id.iv_doc_content);
        int paddingBottom = 0;
        if (resultFragment != null && resultShown && thumbnail != null) {
            int screenHeight = ScreenUtils.getScreenSize(this)[1];
            int resultHeightMin = resultFragment.mTextSlidUpLayout.getMinHeight() == 0 ? paddingBottom : resultFragment.mTextSlidUpLayout.getMinHeight();
            paddingBottom = resultHeightMin - (screenHeight - mListDataLayout.getBottom()) - DensityUtils.dp2px(10f);
            thumbnail.updateScrollPadding(paddingBottom);
        } else if (thumbnail != null) {
            thumbnail.updateScrollPadding(0);
        }

        pagerAdapter.scrollPadding = paddingBottom;
    }

    /**
     * Acts only when the device is folded or large: the pager scroll resets to the current page,
     * crop relays out, the colour menu goes wide on foldables, and the table reloads its content
     * when its H5 view has focus.
     */
    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean folded, boolean large) {
        if (folded || large) {
            AppUtils.resetScroll(mPagerRecyclerView, currentPosition);
            if (cropController != null) {
                cropController.onDisplayChanged();
            }

            if (colorPanel != null) {
                ColorEditPanel panel = (ColorEditPanel) colorPanel;
                boolean foldable = AppUtils.isFoldable(deviceInfo);
                ColorMenuAdapter colorAdapter = panel.colorAdapter;
                if (colorAdapter != null) {
                    colorAdapter.isWide = foldable;
                    colorAdapter.notifyDataSetChanged();
                }
            }

            if (resultFragment != null) {
                resultFragment.onScreenStateChanged(deviceInfo, folded, large);
                SlideTableResultItem table = resultFragment.getTableItem(resultFragment.currentPosition);
                TableContentReceiver receiver = new TableContentReceiver(table);
                if (table != null && table.h5Focused) {
                    table.getH5Content(new ValueReceiver(resultFragment, receiver));
                }
            }
        }
    }

    /**
     * Only ACTION_DOWN during signature editing is examined, and every path still dispatches the
     * event normally; the checks only change the deleting state or the selected signature.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SignatureController sc = signatureController;
            if (sc != null && sc.editing) {
                float x = ev.getRawX();
                float y = ev.getRawY();

                if (sc.infoAdapter.isDeleting()) {
                    // 批量删除时点击工具栏以外区域退出删除状态
                    View rv = sc.toolbarBinding.getRoot();
                    int[] loc = new int[]{0, 0};
                    rv.getLocationOnScreen(loc);
                    // The bounds add the view's screen location to its edges minus padding; inside
                    // them the touch passes on unchanged, anywhere else it ends the deleting
                    // state.
                    int l = loc[0] + rv.getLeft();
                    if (!(x < l + rv.getPaddingLeft())) {
                        if (!(x > loc[0] + rv.getRight() - rv.getPaddingRight())) {
                            int t = loc[1] + rv.getTop();
                            if (!(y < t + rv.getPaddingTop())) {
                                if (!(y > loc[1] + rv.getBottom() - rv.getPaddingBottom())) {
                                    return super.dispatchTouchEvent(ev);
                                }
                            }
                        }
                    }
                    SignatureInfoAdapter infoAdapter = sc.infoAdapter;
                    if (infoAdapter.isDeleting()) {
                        infoAdapter.setDeleting(false);
                    }
                } else {
                    View cv = sc.colorBarBinding.getRoot();
                    if (cv.getVisibility() == View.VISIBLE) {
                        // 点击图片与颜色栏之间的区域时清除当前选中的签名
                        ViewGroup sv = sc.pagerRecycler;
                        int[] loc0 = new int[]{0, 0};
                        sv.getLocationOnScreen(loc0);
                        View rv = sc.colorBarBinding.getRoot();
                        int[] loc1 = new int[]{0, 0};
                        rv.getLocationOnScreen(loc1);
                        // A touch must fall below the bottom of the pager and above the top
                        // padding of the colour bar. pendingZoom −999 together with the current
                        // file id marks "no signature selected" for that page. pos must be a valid
                        // index into pictures, because get is called before the null checks.
                        if (y > loc0[1] + sv.getBottom() - sv.getTop()) {
                            int ct = loc1[1] + rv.getTop();
                            if (y < ct + rv.getPaddingTop()) {
                                SignatureImageAdapter adapter = sc.imageAdapter;
                                int pos = sc.currentIndex;
                                List<? extends ScanFile> pictures = adapter.scanFiles;
                                ScanFile file;
                                String id;
                                if (pictures == null || (file = pictures.get(pos)) == null || (id = file.fileId) == null) {
                                    id = "";
                                }
                                adapter.pendingFileId = id;
                                adapter.pendingZoom = -999L;
                                adapter.notifyItemChanged(pos);
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Delivered on the main thread. During signature editing it shows loading and saves the
     * cropped image in the background with SignAddRunnable as the finish callback; otherwise the
     * cropped file is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignCropFinishEvent(SignCropImageEvent event) {
        if (event == null) {
            return;
        }
        String from = event.getImageFrom();
        String path = event.getSignCropImgPath();
        LogUtils.logTagged(Log.DEBUG, "PictureEditActivity", "event imgpath:" + path);
        SignatureController sc = signatureController;
        if (sc != null && sc.editing) {
            showLoading("");
            SignatureController controller = signatureController;
            SignAddRunnable finishCallback = new SignAddRunnable(this, from);
            ThreadUtils.execute(new SaveSignTask(controller, path, finishCallback));
        } else {
            AppUtils.deletePath(path);
        }
    }

    /**
     * Passed to the crop controller together with the file list when mode 4 opens.
     */
    public boolean isRecognizing() {
        return false;
    }

    /**
     * darkMode is captured here for later comparison in onConfigurationChanged, and the snap
     * helper must exist before the page-change listener, which receives it.
     */
    public void initPager() {
        darkMode = AppInfo.darkMode;
        pagerLayoutManager = new CustomHorizontalLayoutManager(this);
        mPagerRecyclerView.setLayoutManager(pagerLayoutManager);

        pagerAdapter = createPagerAdapter();
        mPagerRecyclerView.setAdapter(pagerAdapter);
        pagerAdapter.bitmapCache = thumbnailCache;

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mPagerRecyclerView);

        RecyclerView recyclerView = mPagerRecyclerView;
        if (recyclerView != null) {
            ScaleHelper.updateDeviceInfo(recyclerView.getContext());
            recyclerView.addOnScrollListener(new ScaleScrollListener());
        }

        mPagerRecyclerView.addOnScrollListener(new RvViewPageChangeListener(snapHelper, new PictureEditPageListener(this)));
        if (isLandscapeLayout()) {
            mPagerRecyclerView.setOnTouchListener(this);
        }

        pagerAdapter.editCallback = new PicturePagerAdapter.EditCallback() {};
    }

    /**
     * Hook for subclasses that need a different pager adapter; initPager calls it once.
     */
    public PicturePagerAdapter createPagerAdapter() {
        return new PicturePagerAdapter(this);
    }

    /**
     * The colour panel uses its wide layout on foldable devices.
     */
    public BaseOverlayController createColorPanel() {
        return new ColorEditPanel(this, mColorPanel, AppUtils.isFoldable(getDeviceInfo(this)), new ColorPanelCallback(this));
    }

    public RecognitionMenuController createRecognizeMenu() {
        return new RecognitionMenuController(this, mBottomBarContainer, new RecognitionCallback(this));
    }

    /**
     * Saved fragment state is removed before super.onCreate, so fragments such as the result panel
     * are not restored and showRecognizeResult builds them fresh. Then the pager and tool
     * controllers are built in order, mode 1 is entered (onEditModeChanged runs since editMode
     * starts at 0), and EventBus registration is last.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int defaultIndex = SlideRecognitionResultFragment.defaultZero;
        if (savedInstanceState != null && savedInstanceState.containsKey("android:support:fragments")) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        initPager();

        colorPanel = createColorPanel();

        WatermarkController watermark = new WatermarkController(this, new PictureEditFileProvider(this));
        watermark.toolbarHelper = thumbnailCache;
        watermarkController = watermark;

        menuController = createRecognizeMenu();

        repairPanel = new RepairPanel(this, mBottomBarContainer, new RepairNoneListener(this));

        RecognizeCropController crop = new RecognizeCropController(this, mBottomBarContainer, new PictureEditControllerListener(this));
        String title = DensityUtils.getString(R.string.adjust_picture);
        TextView titleView = crop.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
        crop.initRecycler();
        cropController = crop;

        // A controller assigned before onCreate runs is kept; otherwise a new one is created.
        SignatureController controller = signatureController;
        if (controller == null) {
            controller = new SignatureController(this, mBottomBarContainer, mSignBorderSwitchLayout, new PictureEditIndexListener(this));
            signatureController = controller;
        }
        signatureController = controller;

        setEditMode(1);

        EventBus.getDefault().register(this);
    }

    /**
     * enterTime is reset on every resume; the page report counts files across all pages, 0 before
     * any data arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        enterTime = System.currentTimeMillis();
        boolean single = MmkvStore.instance.getBoolean("single_photo_select", true);
        HashMap<String, String> map = new HashMap<>();
        map.put("sub_mode", DensityUtils.getSubMode());
        map.put("pic_num", String.valueOf(scanFiles != null ? scanFiles.getAll().size() : 0));
        map.put("shot_mode", single ? "1" : "2");
        VCodeTracker.INSTANCE.reportPageWithExtras(getPageTag(), map);
        map.clear();
    }

    /**
     * Undoes onCreate's EventBus registration, clears caches and all signature edit state, and
     * dismisses any dialogs still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        thumbnailCache.clear();
        if (watermarkController != null) {
            if (watermarkController.source != null) {
                watermarkController.toolbarHelper.clear();
            }
            final Dialog watermarkDialog = watermarkController.editDialog;
            if (watermarkDialog != null && watermarkDialog.isShowing()) {
                watermarkController.editDialog.dismiss();
            }
        }
        if (signatureController != null) {
            SignatureController.EditState state = signatureController.editState;
            state.savedAddedSigns.clear();
            state.addedSigns.clear();
            state.savedColorChanges.clear();
            state.colorChanges.clear();
            state.savedPositions.clear();
            state.editingPositions.clear();
            // Removes the controller from the shared cache's callback list, which would otherwise
            // still hold it after the activity is gone.
            SignatureCache.Companion.getInstance().callbacks.remove(signatureController);
        }
        if (selectPageDialog != null && selectPageDialog.isShowing()) {
            selectPageDialog.dismiss();
            selectPageDialog = null;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (colorApplyDialog != null) {
            colorApplyDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        ignoredViews.clear();
    }

    /**
     * Acts only when the night flag differs from darkMode, then redraws repair icons, the
     * watermark state and the border switch drawables for the new theme; the watermark step needs
     * a valid current page.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean sys = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        LogUtils.logTagged(Log.INFO, "PictureEditActivity", "onConfigurationChanged " + "isNightModeCurConfig():" + sys + ",isDarkMode:" + darkMode);
        if (darkMode ^ sys) {
            darkMode = sys;
            if (this.repairPanel != null) {
                this.repairPanel.updateIcons();
            }
            if (watermarkController != null) {
                ScanFile scanFile = scanFiles.getItem(currentPosition);
                if (TextUtils.isEmpty(scanFile.watermark)) {
                    watermarkController.applyWatermarkState(false);
                } else {
                    watermarkController.applyWatermarkState(true);
                }
            }
            SignatureController controller = signatureController;
            if (controller != null && DensityUtils.isVisible(controller.borderLayout)) {
                SwitchCompat borderSwitch = controller.borderSwitch;
                if (borderSwitch != null) {
                    borderSwitch.setThumbDrawable(ContextCompat.getDrawable(controller.activity, R.drawable.switch_thum));
                }
                SwitchCompat trackSwitch = controller.borderSwitch;
                if (trackSwitch != null) {
                    trackSwitch.setTrackTintList(ContextCompat.getColorStateList(controller.activity,
                        R.drawable.switch_track_color_filter));
                }
            }
        }
    }

    /**
     * true counts all files across pages, false the current page's files; both rely on scanFiles
     * and, for false, a valid current page.
     */
    public final int getFileCountFor(boolean all) {
        if (all) {
            return getAllFiles().size();
        }
        return getCurrentFiles().size();
    }

    /** The colour panel's way back to the editor. */
    public static class ColorPanelCallback implements ColorEditPanel.ColorPanelListener {
        public final PictureEditActivity activity;

        public ColorPanelCallback(PictureEditActivity activity) {
            this.activity = activity;
        }
    }

    /** The recognition menu's way back to the editor. */
    public static class RecognitionCallback implements RecognitionMenuController.RecognitionMenuCallback {
        public final PictureEditActivity activity;

        public RecognitionCallback(PictureEditActivity activity) {
            this.activity = activity;
        }
    }

    /** The page pager's way back to the editor (its add item). */
    public static class PictureEditCallback implements PicturePagerAdapter.EditCallback {
        public final PictureEditActivity activity;

        public PictureEditCallback(PictureEditActivity activity) {
            this.activity = activity;
        }
    }

    // listedit: the result panel's collapse (RecognitionPageListener), which every concrete editor
    // must answer; the picture's bottom padding follows the panel, as on exit.
    @Override
    public void onSlideCollapsed() {
        updateScrollPadding();
    }
}
