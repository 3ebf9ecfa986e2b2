/*
 * Drives the editing screen for a list of ScanFile pages, shown one at a time in a horizontal
 * RecyclerView that a PagerSnapHelper snaps to single pages, with a trailing add item while the
 * page limit allows. Taps in onClick switch the screen into crop, repair or recognize editing;
 * each has its own controller sharing bottomBarContainer, and isEditMode together with those
 * controllers' flags decides what onBackAction undoes. Image work (color, crop, rotate, repair,
 * save, temporary bitmaps, release) goes to ColorAdjustPresenter tasks run on ThreadPool, which
 * answer through ColorAdjustView callbacks that hop back to the UI thread. Edit counters are
 * compared against clones of the starting pages and sent to VCodeTracker by reportEditTracking.
 * initView has to run before initData, because initData writes into pictureAdapter and tvIndex,
 * which initView creates.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import app.storage.MmkvStore;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.thread.ThreadPool;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import app.mvp.view.LoadingView;
import app.ui.loading.LoadingDialog;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import app.common.ui.TapThrottle;
import app.bitmap.util.BitmapUtil;
import app.common.ui.ToastUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.share.ShareOption;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorAdjustAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.CustomHorizontalLayoutManager;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.presenter.ColorAdjustPresenter;
import com.dorrador.bigbang.ocr.file.ui.presenter.ColorCropTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.ReleaseTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.RepairTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.RotateTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.SaveTask;
import com.dorrador.bigbang.ocr.file.ui.presenter.TempBitmapTask;
import lib.scanner.app.core.file.ui.controller.RecognizeController;
import lib.scanner.app.core.file.ui.repair.RepairController;
import com.dorrador.bigbang.ocr.file.ui.view.ColorAdjustView;
import com.dorrador.bigbang.ocr.file.utils.SnackbarUtils;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import app.network.NetworkRepository;
import scanner.lib.app.core.service.exit.ExitInterceptor;
import ext.ocr.app.module.file.ui.action.ColorAdjustAddListener;
import ext.ocr.app.module.file.ui.action.ColorAdjustCropListener;
import lib.ocr.app.main.file.ui.color.BackCancelListener;
import lib.ocr.app.main.file.ui.color.BackConfirmListener;
import lib.ocr.app.main.file.ui.color.CancelEnhanceListener;
import lib.ocr.app.main.file.ui.color.CropCallback;
import lib.ocr.app.main.file.ui.color.HideLoadingRunnable;
import lib.ocr.app.main.file.ui.color.OnColorMenuListener;
import lib.ocr.app.main.file.ui.color.OnRecognizeFinishListener;
import lib.ocr.app.main.file.ui.color.PageSelectedListener;
import lib.ocr.app.main.file.ui.color.PicturesUpdatedRunnable;
import lib.ocr.app.main.file.ui.color.RecognizeCallback;
import lib.ocr.app.main.file.ui.color.RecognizeCancelListener;
import lib.ocr.app.main.file.ui.color.RepairCallback;
import lib.ocr.app.main.file.ui.color.RepairResultRunnable;
import lib.ocr.app.main.file.ui.color.RetakeCancelListener;
import lib.ocr.app.main.file.ui.color.RetakeConfirmListener;
import lib.ocr.app.main.file.ui.color.RotateEndListener;
import lib.ocr.app.main.file.ui.color.ShowLoadingRunnable;
import lib.ocr.app.main.file.ui.color.UpdateIndexRunnable;
import lib.ocr.app.main.file.ui.color.WatermarkCancelListener;
import lib.ocr.app.main.file.ui.color.WatermarkConfirmListener;
import lib.scanner.app.core.file.ui.activity.RotateUpdateListener;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Action;

import app.util.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Registered with the component Router under this path, so other modules open the screen by route
 * instead of by class.
 */
@RouterAnno(
        path = "color_filter_activity",
        desc = "颜色改变界面"
)
public class ColorAdjustActivity extends BaseMvpActivity<ColorAdjustPresenter> implements View.OnClickListener,
        ColorAdjustView, CompoundButton.OnCheckedChangeListener, SlideRecognitionResultFragment.SlideResultListener {
    public static final int REQUEST_NONE = 0;

    /**
     * Every current-page lookup asks this helper for the snapped child, so it has to be attached
     * to recyclerView before any position query.
     */
    public PagerSnapHelper pagerSnapHelper;
    public RecyclerView recyclerView;
    public ColorAdjustAdapter pictureAdapter;
    public LoadingDialog progressDialog;
    public LoadingDialog recognizeDialog;
    /**
     * Pages being edited, taken from the path_data_list extra; adapter items mirror it index for
     * index, plus an optional trailing add item, so an adapter position equal to its size is the
     * add page.
     */
    public ArrayList<ScanFile> scanFiles;
    public ArrayList<Integer> multiPostions = new ArrayList<>();
    public String type;
    public AlertDialog alertDialog;
    public CheckBox ckColorBatch;
    /**
     * 上个界面传递过来的是否是单张拍照模式
     **/
    public boolean isSingleShoot;
    /**
     * Last color menu index passed to applyColorFilter; stays -1 until a color is picked.
     */
    public int selectedPosition = -1;
    /**
     * Page to open on, read from the retake_pos extra with 0 as default.
     */
    public int retakePosition;
    /**
     * Bitmaps that onResume gives to pages still lacking a tempBitmap, paired by index; recycled
     * and set to null in onDestroy.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Cached page index that refreshColorMenu and deleteCurrentPicture work from, unlike
     * getCurrentPosition, which asks the snap helper for the live one.
     */
    public int currentPosition = 0;
    /**
     * Furthest page index passed to updateArrowButtons so far; while an unvisited page lies to the
     * right, the right arrow keeps its highlight background.
     */
    public int maxReachedPosition = 0;
    public String fromDocListActivity;
    public TextView tvIndex;
    /**
     * Sent as repair_res with the finish-tap event.
     */
    public int repairCount = 0;
    /**
     * When set by the larger_picture extra, initData hides the page counter.
     */
    public boolean isLargerPicture;
    /**
     * Rotation animator; a new rotate tap ends a running one first, and onDestroy cancels it.
     */
    public ValueAnimator animator;
    public boolean isFromAlbum;
    public AlertDialog retakeDialog;
    public AlertDialog backDialog;
    public TextView tvRetake;
    public TextView tvRotate;
    public TextView tvCropRotate;
    public TextView tvRecognition;
    public TextView tvWatermark;
    public ViewGroup topBar;
    /**
     * 点击底部导航栏内容
     **/
    public View tvBottomBarEdit;
    public ImageView ivLeftArrow;
    public ImageView ivRightArrow;
    public ImgButton btnBack;
    public FrameLayout flRightArrow;
    public ButtonLayout btnColorCheckbox;
    public ButtonLayout btnRecognizeCheckbox;
    public TextView tvMore;
    public ViewGroup bottomBtnLayout;
    /**
     * Starts true so that the showDefaultBottomBar call at the end of initView runs its body once.
     * After that, true means the second button line is open and the color panel hidden; false
     * means the compact bar with the color panel.
     */
    public boolean isDefaultBar = true;
    /**
     * Height of the button layout plus the color panel, captured once after layout; while it is 0,
     * collapsing the bar leaves the top margin unchanged.
     */
    public int bottomBarHeight = 0;
    /**
     * Unconstrained measured height of the button layout alone, cached the first time the bar
     * collapses.
     */
    public int bottomBarMeasuredHeight = 0;
    public ViewGroup colorPanel;
    public RecyclerView rvColor;
    /**
     * Five color options in menu order: original, soft, heighten, rise light, gray.
     * syncColorMenuWithFile depends on these indexes 0 to 4.
     */
    public List<ShareOption> colorItems;
    /**
     * Kept here so onPageSelected can hand it back to colorMenuAdapter after the add page has set
     * the adapter's listener to null.
     */
    public ScrollMenuAdapter.MenuListener colorMenuListener;
    public ColorMenuAdapter colorMenuAdapter;
    public ViewGroup bottomBarSecondLine;
    public View downArrow;
    public View divisionLine1;
    public View divisionLine2;
    public long lastEditTime;
    public View snackBarContainer;
    public Snackbar snackbar;
    /**
     * Saved and restored through instance state, so the enhance snackbar in onResume appears only
     * once for this screen, even after recreation.
     */
    public boolean isSnackbarInited;
    /**
     * Set on entering crop mode and cleared by exitEditMode; applyCropResult starts a crop save
     * only while it is true.
     */
    public boolean isCropChanged = false;
    public String documentType;
    public int cardType;
    public LinearLayout indexLayout;
    /**
     * Cleared by the first finish tap, so later taps return before starting another save.
     */
    public boolean canSubmit = true;
    public CheckBox ckRecognizeBatch;
    public LoadingDialog recognizingDialog;
    /**
     * Set by cancelServerRequest when the user cancels a recognize request.
     */
    public boolean isRequestCancelled;
    /**
     * Chooses in cancelServerRequest whether a network call is cancelled; only "table" and
     * "recognize" cancel one.
     */
    public String recognizeType;
    public ViewGroup bottomBarContainer;
    public View repairView;
    public RepairController repairController;
    public ViewGroup fragmentContainer;
    /**
     * 编辑模式显示，非编辑模式隐藏
     **/
    public boolean isEditMode;
    /**
     * Watermark text handed to SaveTask; setWatermarkText updates it only with non-empty text.
     */
    public String watermarkText;
    /**
     * Reset on every onResume; calcElapsedTime falls back to it when no global edit start time is
     * set.
     */
    public long startTime;
    /**
     * Clones of the pages as they were at start; reportEditTracking compares them index by index
     * with scanFiles and then clears the list.
     */
    public ArrayList<ScanFile> copyPictures = new ArrayList<>();

    /**
     * Tracking counters. reportEditTracking sends each pair as an "events-changes" string and then
     * zeroes the field, save, crop, color, watermark, rotate and batch-recognize counters and
     * originPhotoCount. It leaves the angle, color menu, recognize, retake, delete, repair and
     * watermark-clear counters as they are.
     */
    public int fieldEventCount = 0;
    public int fieldEditCount = 0;
    public int saveCount = 0;
    public int cropChangeCount = 0;
    public int colorEventCount = 0;
    public int colorChangeCount = 0;
    public int watermarkCount = 0;
    public int watermarkChangeCount = 0;
    public int watermarkClearCount;
    public int repairEditCount;
    public int angleEventCount;
    public int angleChangeCount;
    public int colorMenuEventCount;
    public int colorMenuChangeCount;
    public int recognizeEventCount;
    public int recognizeChangeCount;
    public int retakeEventCount;
    public int retakeChangeCount;
    public int deleteEventCount;
    public int deleteChangeCount;
    /**
     * "1" when the card type at the last compared index differs from the first page's, otherwise
     * "0".
     */
    public String isCropEdited;
    public int rotateChangeCount;
    public int rotateEventCount;
    public int originPhotoCount;
    public int batchRecognizeCount;
    /**
     * "1" or "0" from the batch recognize checkbox, captured in reportEditTracking.
     */
    public String isCheckedRecognizeBatch;
    public String isCheckedColorBatch;
    public int addWaterMarkState;
    /**
     * "0" when the intent supplied at least one page and "2" when the list is empty; set in
     * initData.
     */
    public String pageStatus;
    public RecognizeController recognizeController;
    public CropController cropController;
    /**
     * While this fragment is open, the finish tap closes it through OnRecognizeFinishListener
     * instead of saving directly.
     */
    public SlideRecognitionResultFragment slideResultFragment;
    public ArrayList<ScanFile> slideResultList;
    public CustomHorizontalLayoutManager horizontalLayoutManager;
    /**
     * Map reused by every buildShotModeParams call; each call overwrites its shot_mode entry.
     */
    public HashMap<String, String> shotModeMap;
    public int recognizeIndex;
    //最初图片数
    public int photoCountBase;
    //过程中的图片数
    public int totalPhotoCount;
    /**
     * Run at most once by runPendingAction, which clears it afterwards.
     */
    public Runnable pendingAction;
    /**
     * Page limit from the number_of_photos_allowed extra, 10 by default; the add item is offered
     * only below both this and 10.
     */
    public int maxPhotoCount;
    public boolean isSinglePhotoFromScan; // 是否为单张拍照后进入

    public ColorAdjustActivity() {
        new Gson();
    }

    /**
     * Puts every page whose item view is currently laid out back into plain image display: crop
     * view gone, image visible. Positions the layout manager has no view for come back null and
     * are skipped. Delete icons stay invisible in single-photo mode; otherwise they are hidden
     * while isEditMode is true and shown when it is false.
     */
    public final void updateItemViews() {
        if (scanFiles == null) {
            return;
        }
        for (int i = 0; i < scanFiles.size(); i++) {
            View deleteIcon = findDeleteIcon(i);
            View cropView = findItemCropView(i);
            View imageView = findItemImageView(i);
            // 隐藏裁切视图
            if (cropView != null) {
                cropView.setVisibility(View.GONE);
            }
            if (isSinglePhotoFromScan) {
                // 单张模式下始终隐藏删除按钮
                if (deleteIcon != null) {
                    deleteIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // 多张模式下根据编辑状态显示/隐藏
                int visibility = isEditMode ? View.INVISIBLE : View.VISIBLE;
                if (deleteIcon != null) {
                    deleteIcon.setVisibility(visibility);
                }
            }
            // 显示图片视图
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Undoes only one edit mode, checked in a fixed order: recognize first, then repair, then
     * crop. Leaving repair also asks the presenter to cancel repair for the current page. Leaving
     * crop this way calls applyCropResult(false), which drops the crop and rolls back any
     * temporary rotation.
     */
    public final void onBackAction() {
        // 根据当前处于编辑状态的模式返回
        RecognizeController recognize = recognizeController;
        if (recognize != null && recognize.isEditing) {
            restoreEditView();
            restoreBottomBar();
        } else {
            RepairController repair = repairController;
            if (repair != null && repair.isEditing) {
                exitRepairMode();
                ViewUtils.exitEditAnimation(topBar, bottomBtnLayout);
                presenter.cancelRepair(getCurrentScanFile());
            } else {
                CropController crop = cropController;
                if (crop != null && crop.editMode) {
                    applyCropResult(false);
                }
            }
        }
    }

    /**
     * Leaves recognize editing. The color panel comes back only if the compact bar was showing.
     * Delete icons and the add item are restored before showDefaultBottomBar collapses any open
     * second line.
     */
    public final void restoreEditView() {
        isEditMode = false;
        if (!isDefaultBar) {
            colorPanel.setVisibility(View.VISIBLE);
        }
        topBar.setVisibility(View.VISIBLE);
        bottomBtnLayout.setVisibility(View.VISIBLE);
        if (recognizeController != null) {
            recognizeController.setEditing(false);
        }
        updateDeleteIcons(true);
        // 恢复+号图标
        addTrailingAddButton();
        showDefaultBottomBar();
    }

    /**
     * Repair counterpart of restoreEditView. It calls repairController directly, so it needs the
     * controller that initView creates.
     */
    public final void exitRepairMode() {
        isEditMode = false;
        if (!isDefaultBar) {
            colorPanel.setVisibility(View.VISIBLE);
        }
        topBar.setVisibility(View.VISIBLE);
        bottomBtnLayout.setVisibility(View.VISIBLE);
        repairController.setEditing(false);
        updateDeleteIcons(true);
        // 恢复+号图标
        addTrailingAddButton();
        showDefaultBottomBar();
    }

    /**
     * Reads single_photo_select from MMKV, true by default, and maps true to shot_mode "1" and
     * false to "2". It returns the shared field map, so a caller that adds entries changes what
     * later calls return.
     */
    public final HashMap<String, String> buildShotModeParams() {
        if (shotModeMap == null) {
            shotModeMap = new HashMap<>();
        }
        boolean isSingleReshoot = MmkvStore.instance.getBoolean("single_photo_select", true);
        shotModeMap.put("shot_mode", isSingleReshoot ? "1" : "2");
        return shotModeMap;
    }

    /**
     * Returns the iv_content image of the snapped page, or null when there is no layout manager or
     * no snapped child. The cast assumes the CustomHorizontalLayoutManager installed in initView.
     */
    public final ImageView getSnapImageView() {
        CustomHorizontalLayoutManager lm = (CustomHorizontalLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return null;
        }
        View snapView = pagerSnapHelper.findSnapView(lm);
        if (snapView != null) {
            return snapView.findViewById(R.id.iv_content);
        }
        return null;
    }

    /**
     * Same lookup as getSnapImageView, but for the page's iv_photoview CropImageView.
     */
    public CropImageView getSnapCropView() {
        CustomHorizontalLayoutManager lm = (CustomHorizontalLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return null;
        }
        View snapView = pagerSnapHelper.findSnapView(lm);
        if (snapView != null) {
            return snapView.findViewById(R.id.iv_photoview);
        }
        return null;
    }

    @Override
    public void onCancelRequest() {
        cancelServerRequest();
    }

    /**
     * Null when scanFiles is null or the live position is the add page, so callers get no ScanFile
     * on the add item.
     */
    public final ScanFile getCurrentScanFile() {
        if (scanFiles == null) {
            return null;
        }
        int currentPosition = getCurrentPosition();
        if (currentPosition >= 0 && currentPosition < scanFiles.size()) {
            return scanFiles.get(currentPosition);
        }
        return null;
    }

    /**
     * 获取当前页面展示item位置
     */
    public int getCurrentPosition() {
        RecyclerView.LayoutManager lm = (CustomHorizontalLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return 0;
        }
        View snapView = pagerSnapHelper.findSnapView(lm);
        if (snapView != null) {
            return lm.getPosition(snapView);
        }
        return 0;
    }

    /**
     * Milliseconds since the global edit start, or since this screen's last onResume when none is
     * set. Example: editStartTime 0, startTime 1000, now 4500 gives "3500".
     */
    public final String calcElapsedTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long editStartTime = AppUtils.editStartTime;
        return String.valueOf(currentTimeMillis - (editStartTime == 0L ? startTime : editStartTime));
    }

    /**
     * Number of pages a recognize acts on: all pages while batch recognize is checked, otherwise
     * 1, and 0 when there are no pages.
     */
    public final int getSelectedCount() {
        if (scanFiles == null) {
            return 0;
        }
        return ckRecognizeBatch.isChecked() ? scanFiles.size() : 1;
    }

    /**
     * findViewByPosition only returns views currently laid out, so off-screen positions yield null
     * and callers skip them.
     */
    public View findDeleteIcon(int index) {
        LinearLayoutManager lm = (CustomHorizontalLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return null;
        }
        View itemView = lm.findViewByPosition(index);
        if (itemView != null) {
            return itemView.findViewById(R.id.delete_icon);
        }
        return null;
    }

    public final ImageView findItemImageView(int index) {
        LinearLayoutManager lm = (CustomHorizontalLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return null;
        }
        View itemView = lm.findViewByPosition(index);
        if (itemView != null) {
            return itemView.findViewById(R.id.iv_content);
        }
        return null;
    }

    public CropImageView findItemCropView(int index) {
        LinearLayoutManager lm = (CustomHorizontalLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return null;
        }
        View itemView = lm.findViewByPosition(index);
        if (itemView != null) {
            return itemView.findViewById(R.id.iv_photoview);
        }
        return null;
    }

    /**
     * Removes the snapped page from both the adapter items and scanFiles, then reselects a clamped
     * position. Example: 3 pages plus the add item, deleting page 1, leaves 3 items; maxPosition
     * is 2, page 1 stays selected and onPageSelected(1) refreshes the arrows and the color menu.
     * Nothing happens on the add page or before the adapter exists.
     */
    @Override
    public void deleteCurrentPicture() {
        int currentPos = getCurrentPosition();
        if (!isValidPosition(currentPos)) {
            return;
        }
        if (pictureAdapter == null) {
            return;
        }
        int itemCount = pictureAdapter.getItemCount();
        // 删除的是最后一项时，移到倒数第二项
        if (currentPos == itemCount - 1) {
            currentPosition = itemCount - 2;
        } else {
            currentPosition = currentPos;
        }

        List<ColorAdjustAdapter.ListItem> items = pictureAdapter.items;
        items.remove(items.get(currentPos));
        pictureAdapter.notifyItemRemoved(currentPos);
        // Rebinds every remaining item so bound views pick up their shifted adapter positions.
        pictureAdapter.notifyItemRangeChanged(0, pictureAdapter.items.size());

        // 同时删除scanFiles中的数据
        scanFiles.remove(currentPos);
        // Puts the add item back if the deletion dropped the page count under the limits, for
        // example from 10 pages to 9.
        addTrailingAddButton();

        int maxPosition = pictureAdapter.getItemCount() - 1;
        if (currentPos >= maxPosition) {
            currentPos = maxPosition;
        }
        currentPosition = currentPos;
        onPageSelected(currentPosition);
    }

    /**
     * Drops the add item, which is recognized by item type 1 and only ever as the last item, so
     * that edit modes show pages only; then the arrows are recomputed for the shorter list.
     */
    public final void removeTrailingAddButton() {
        if (pictureAdapter == null || scanFiles == null) {
            return;
        }
        if (pictureAdapter.hasAddItem()) {
            List<ColorAdjustAdapter.ListItem> items = pictureAdapter.items;
            int lastIndex = items.size() - 1;
            if (lastIndex >= 0 && items.get(lastIndex).type == 1) {
                items.remove(lastIndex);
                pictureAdapter.notifyItemRemoved(lastIndex);
            }
            updateArrowButtons(getCurrentPosition());
        }
    }

    /**
     * Appends instead of replacing; reportEditTracking clears the list after each report.
     */
    @Override
    public void setCopyPictures(ArrayList<ScanFile> pictures) {
        copyPictures.addAll(pictures);
    }

    /**
     * Plays the exit animation for the top and bottom bars, and reverses the recognize animation
     * only when both the batch recognize button and the index layout are visible.
     */
    public final void restoreBottomBar() {
        ViewUtils.exitEditAnimation(topBar, bottomBtnLayout);
        if (DensityUtils.isVisible(btnRecognizeCheckbox) && DensityUtils.isVisible(indexLayout)) {
            ViewUtils.exitRecognizeAnimation(null, btnRecognizeCheckbox, indexLayout);
        }
    }

    /**
     * Switches from the expanded two-line bar to the compact bar with the color panel, and only
     * does so when the expanded bar is showing. setBottomBarExpanded(true) then clears any top
     * margin the collapsed state added.
     */
    public final void showDefaultBottomBar() {
        if (isDefaultBar) {
            isDefaultBar = false;
            tvMore.setVisibility(View.VISIBLE);
            tvRecognition.setVisibility(View.GONE);
            downArrow.setVisibility(View.GONE);
            bottomBarSecondLine.setVisibility(View.GONE);
            colorPanel.setVisibility(View.VISIBLE);

            divisionLine1.setVisibility(View.GONE);
            divisionLine2.setVisibility(View.GONE);

            setBottomBarExpanded(true);
        }
    }

    /**
     * Closes DocPictureListActivity, shows progress through the presenter's attached view, then
     * stores a SaveTask on presenter.saveTask before running it on ThreadPool. The task gets the
     * pages, a default file name from resources and the current watermarkText.
     */
    public final void saveEditedPictures() {
        AppUtils.finishActivity(DocPictureListActivity.class);
        ColorAdjustPresenter presenter = this.presenter;
        ArrayList<ScanFile> files = scanFiles;
        String name = getString(R.string.file_temporary_name);
        String watermark = watermarkText;
        LoadingView view = presenter.view;
        if (view != null) {
            ((ColorAdjustView) view).showProgressDialog();
        }
        presenter.saveTask = new SaveTask(presenter, files, name, watermark);
        ThreadPool.getInstance().execute(presenter.saveTask);
    }

    /**
     * Applies the chosen menu index to every page while batch color is checked, otherwise to the
     * current page only; on the add page nothing is applied, though selectedPosition is still
     * updated.
     */
    public final void applyColorFilter(int position) {
        selectedPosition = position;
        if (ckColorBatch.isChecked()) {
            presenter.applyColor(position, scanFiles);
        } else {
            ScanFile file = getCurrentScanFile();
            if (file != null) {
                presenter.applyColor(position, Collections.singletonList(file));
            }
        }
    }

    /**
     * Compares each starting clone with the page at the same index, stopping at the shorter list.
     * Changes in recognized text, crop coordinates, color, watermark and angle raise the matching
     * change counters. It then reports everything through VCodeTracker.reportEditAll and resets
     * the global edit start and most counters. For text, empty versus non-empty counts as a
     * change, as does "a" versus "b"; two empty values do not.
     */
    public final void reportEditTracking(String btnName) {
        String pattern = "0";
        if (copyPictures != null && scanFiles != null) {
            for (int i = 0; i < copyPictures.size(); i++) {
                if (i < scanFiles.size()) {
                    ScanFile copyFile = copyPictures.get(i);
                    ScanFile scanFile = scanFiles.get(i);

                    // 识别内容是否改变
                    if (TextUtils.isEmpty(scanFile.recognize) != TextUtils.isEmpty(copyFile.recognize)) {
                        fieldEditCount++;
                    } else if (!TextUtils.isEmpty(scanFile.recognize)
                            && !scanFile.recognize.equals(copyFile.recognize)) {
                        fieldEditCount++;
                    }
                    // 裁边是否改变
                    if (!TextUtils.isEmpty(scanFile.cropCoords)
                            && !scanFile.cropCoords.equals(copyFile.cropCoords)) {
                        cropChangeCount++;
                    }
                    // 颜色是否改变
                    if (copyFile.color != scanFile.color) {
                        colorChangeCount++;
                    }
                    // 水印是否改变
                    if (TextUtils.isEmpty(copyFile.watermark) != TextUtils.isEmpty(scanFile.watermark)) {
                        watermarkChangeCount++;
                    } else if (!TextUtils.isEmpty(scanFile.watermark)
                            && !scanFile.watermark.equals(copyFile.watermark)) {
                        watermarkChangeCount++;
                    }
                    // 旋转是否改变
                    if (copyFile.angle != scanFile.angle) {
                        rotateChangeCount++;
                    }
                    // 判断图片类别是否改变
                    if (scanFiles.get(0).cardType != scanFiles.get(i).cardType) {
                        isCropEdited = "1";
                    } else {
                        isCropEdited = "0";
                    }
                }
            }
            isCheckedRecognizeBatch = ckRecognizeBatch.isChecked() ? "1" : "0";
            isCheckedColorBatch = ckColorBatch.isChecked() ? "1" : "0";
        } else {
            LogUtils.logTagged(Log.DEBUG, "ColorAdjustActivity",
                    "error : calculateEventTrackingValue : mCopyPictures == null || mPictures == null");
        }
        // "0" when btnName is "2" or "3", "1" for anything else; the finish tap passes "1" and the
        // back key passes "3".
        String cropChanged = !btnName.equals("3") && !btnName.equals("2") ? "1" : pattern;
        String costTime = calcElapsedTime();
        // Uses AppUtils.editPhotoCount while a global edit session is running, otherwise this
        // screen's originPhotoCount.
        String photoCount = String.valueOf(AppUtils.editStartTime == 0L ? originPhotoCount : AppUtils.editPhotoCount);
        ArrayList<ScanFile> files = scanFiles;
        String editNumber = files == null ? String.valueOf(0) : String.valueOf(files.size());

        // Each pair is joined as "events-changes": 2 rotate taps with 1 page found rotated gives
        // "2-1".
        String fieldTotal = fieldEventCount + "-" + fieldEditCount;
        String cropSaveTotal = saveCount + "-" + cropChangeCount;
        String colorTotal = colorEventCount + "-" + colorChangeCount;
        String watermarkTotal = watermarkCount + "-" + watermarkChangeCount;
        String rotateTotal = rotateEventCount + "-" + rotateChangeCount;
        String photoTotal = photoCount + "-" + photoCount;
        String batchRecognize = batchRecognizeCount + "-" + batchRecognizeCount;
        String version = AppInfo.getVersionName();
        String stampRemove = repairEditCount + "-" + watermarkClearCount;
        String watermarkClear = watermarkClearCount + "-" + watermarkClearCount;
        String angleTotal = angleEventCount + "-" + angleChangeCount;
        String colorMenuTotal = colorMenuEventCount + "-" + colorMenuChangeCount;
        String recognizeTotal = recognizeEventCount + "-" + recognizeChangeCount;
        String retakeTotal = retakeEventCount + "-" + retakeChangeCount;
        String deletePicNum = deleteEventCount + "-" + deleteChangeCount;
        String originPicNum = photoCountBase + "-" + photoCountBase;
        String picNumAfterEdit = totalPhotoCount + "-" + totalPhotoCount;

        VCodeTracker.INSTANCE.reportEditAll(editNumber, btnName, cropChanged, costTime,
                fieldTotal, cropSaveTotal, colorTotal, watermarkTotal,
                rotateTotal, photoTotal, batchRecognize,
                isCropEdited, isCheckedRecognizeBatch, isCheckedColorBatch,
                pageStatus, version, stampRemove, watermarkClear,
                angleTotal, colorMenuTotal, recognizeTotal,
                retakeTotal, deletePicNum,
                originPicNum, picNumAfterEdit
        );
        // Clears the global session values, so the next elapsed time falls back to startTime and
        // the next photo count to originPhotoCount.
        AppUtils.editStartTime = 0L;
        AppUtils.editPhotoCount = 0;
        // The clones are used once; a later report compares nothing until setCopyPictures adds new
        // ones.
        copyPictures.clear();

        fieldEventCount = 0;
        fieldEditCount = 0;
        saveCount = 0;
        cropChangeCount = 0;
        colorEventCount = 0;
        colorChangeCount = 0;
        watermarkCount = 0;
        watermarkChangeCount = 0;
        rotateChangeCount = 0;
        rotateEventCount = 0;
        originPhotoCount = 0;
        batchRecognizeCount = 0;
    }

    /**
     * Copies recognized text onto pages with the same fileId, stopping at the first match per
     * result. Results whose fileId matches no page are ignored, and a null list changes nothing.
     */
    @Override
    public void updateRecognizeResult(List<ScanFile> recFiles) {
        if (recFiles != null) {
            for (ScanFile recFile : recFiles) {
                for (ScanFile scanFile : scanFiles) {
                    if (TextUtils.equals(recFile.fileId, scanFile.fileId)) {
                        scanFile.recognize = recFile.recognize;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Disabled arrows are dimmed to 25% opacity and stop taking clicks.
     */
    public final void setArrowEnabled(boolean leftEnabled, boolean rightEnabled) {
        ivLeftArrow.setAlpha(leftEnabled ? 1.0f : 0.25f);
        ivLeftArrow.setEnabled(leftEnabled);
        ivRightArrow.setAlpha(rightEnabled ? 1.0f : 0.25f);
        ivRightArrow.setEnabled(rightEnabled);
    }

    /**
     * Enabling re-binds this activity as the click listener; disabling removes it, so the dimmed
     * view ignores taps.
     */
    public final void setViewEnabled(View view, boolean enabled) {
        view.setAlpha(enabled ? 1.0f : 0.25f);
        view.setOnClickListener(enabled ? this : null);
    }

    /**
     * Marks exactly the item at the given index as selected; an index outside 0 to 4 leaves all
     * five unselected. The whole menu is rebound.
     */
    public void selectColorMenuItem(int selected) {
        if (colorItems != null && colorItems.size() != 0) {
            for (int i = 0; i < colorItems.size(); i++) {
                colorItems.get(i).selected = selected == i;
            }
            ColorMenuAdapter adapter = colorMenuAdapter;
            adapter.items = colorItems;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes isEditMode to the adapter as hideSelectView so items bound later match, then sets the
     * icons of items currently laid out. Single-photo mode keeps icons invisible whatever show is.
     */
    public final void updateDeleteIcons(boolean show) {
        if (scanFiles == null) {
            return;
        }
        // 同步hideSelectView状态到adapter
        if (pictureAdapter != null) {
            pictureAdapter.hideSelectView = isEditMode;
        }
        for (int i = 0; i < scanFiles.size(); i++) {
            View deleteIcon = findDeleteIcon(i);
            // 单张模式下始终隐藏关闭图标
            if (isSinglePhotoFromScan) {
                if (deleteIcon != null) {
                    deleteIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                int visibility = show ? View.VISIBLE : View.INVISIBLE;
                if (deleteIcon != null) {
                    deleteIcon.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Works from the cached currentPosition, not the snapped view, so callers set that field first
     * when the page changes.
     */
    public void refreshColorMenu() {
        if (isValidPosition(currentPosition)) {
            syncColorMenuWithFile(scanFiles.get(currentPosition));
        }
    }

    /**
     * Maps the page's stored color code to a menu index in the order built in initView: 1 gives
     * rise light (3), 2 heighten (2), 3 gray (4), 4 soft (1), and any other value original (0).
     */
    public final void syncColorMenuWithFile(ScanFile file) {
        // 图片颜色模式对应的菜单项位置
        int selected;
        switch (file.color) {
            case 1:
                selected = 3;
                break;
            case 2:
                selected = 2;
                break;
            case 3:
                selected = 4;
                break;
            case 4:
                selected = 1;
                break;
            default:
                selected = 0;
                break;
        }
        selectColorMenuItem(selected);
    }

    /**
     * Adds the add item only when none exists, single-photo mode is off, and the page count is
     * below both 10 and maxPhotoCount. Example: with maxPhotoCount 5, four pages get an add item
     * and five do not.
     */
    public final void addTrailingAddButton() {
        if (pictureAdapter == null || scanFiles == null) {
            return;
        }
        // 仅当没有+号且图片数量未到上限时添加
        if (!pictureAdapter.hasAddItem() && scanFiles.size() < 10 && !isSinglePhotoFromScan
                && scanFiles.size() < maxPhotoCount) {
            List<ColorAdjustAdapter.ListItem> items = pictureAdapter.items;
            int lastIndex = items.size() - 1;
            if (lastIndex < 0 || items.get(lastIndex).type != 1) {
                // Inserted just after the last page, so it is the final adapter position.
                items.add(lastIndex + 1, pictureAdapter.new ListItem());
                pictureAdapter.notifyItemInserted(lastIndex + 1);
            }
            updateArrowButtons(getCurrentPosition());
        }
    }

    /**
     * 切换裁边模式：当前视图显示方框，其他显示图片
     */
    public final void switchCropMode() {
        if (scanFiles == null) {
            return;
        }
        // Every loaded page is visited; the snapped one switches to its CropImageView in frame
        // mode, the others back to their plain image with frame mode off.
        for (int i = 0; i < scanFiles.size(); i++) {
            if (getCurrentPosition() == i) {
                CropImageView cropImageView = getSnapCropView();
                if (cropImageView != null) {
                    cropImageView.setVisibility(View.VISIBLE);
                    cropImageView.setCropFrameMode(true);
                }
                ImageView imageView = getSnapImageView();
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                ImageView imageView = findItemImageView(i);
                CropImageView cropImageView = findItemCropView(i);
                if (cropImageView != null) {
                    cropImageView.setVisibility(View.GONE);
                    cropImageView.setCropFrameMode(false);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Posted to the UI thread so presenter tasks running on ThreadPool can call it.
     */
    @Override
    public void showLoading() {
        runOnUiThread(new ShowLoadingRunnable(this));
    }

    /**
     * Enables the left arrow past page 0 and the right arrow while any item follows, counting the
     * add item. It highlights the right arrow when the next item is an unvisited real page, then
     * posts the clamped counter. Example: 3 pages plus add item at position 1: both arrows
     * enabled, and with maxReachedPosition 1, page 2 is unvisited, so it is highlighted. At
     * position 3, the add page, the counter reads 3 of 3.
     */
    public final void updateArrowButtons(int position) {
        if (isSinglePhotoFromScan) {
            // Single-photo mode hides the whole counter and arrow area by making it transparent,
            // and skips the rest.
            indexLayout.setAlpha(0.0f);
            return;
        }
        int index = position + 1;
        boolean rightShow = false;
        boolean leftShow = position - 1 >= 0;
        if (index < pictureAdapter.getItemCount()) {
            rightShow = true;
        }
        setArrowEnabled(leftShow, rightShow);
        if (maxReachedPosition < position) {
            maxReachedPosition = position;
        }
        if (rightShow && index > maxReachedPosition && isValidPosition(index)) {
            // 右侧还有未浏览过的图片时使用提示背景
            flRightArrow.setBackground(getDrawable(R.drawable.bg_bottom_first_back));
        } else {
            flRightArrow.setBackground(getDrawable(R.drawable.bg_bottom_back));
        }
        int totalCount = scanFiles.size();
        if (position < 0) {
            index = 1;
        } else if (position >= totalCount) {
            index = totalCount;
        }
        // Posted to tvIndex, so the text update runs on the UI thread after pending layout work.
        tvIndex.post(new UpdateIndexRunnable(this, index, totalCount));
    }

    /**
     * Posted to the UI thread for the same reason as showLoading.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(new HideLoadingRunnable(this));
    }

    /**
     * A position outside scanFiles is the "+" page. There every edit action is dimmed and unbound,
     * the color menu listener is detached, and any edit mode in progress is left through
     * onBackAction.
     */
    public final void onPageSelected(int position) {
        updateArrowButtons(position);
        refreshColorMenu();
        if (isValidPosition(position)) {
            tvIndex.setAlpha(1.0f);
            setViewEnabled(tvRotate, true);
            setViewEnabled(tvCropRotate, true);
            setViewEnabled(tvRetake, true);
            setViewEnabled(tvMore, true);
            setViewEnabled(tvRecognition, true);
            setViewEnabled(tvWatermark, true);
            setViewEnabled(repairView, true);
            setViewEnabled(downArrow, true);
            rvColor.setAlpha(1.0f);
            colorMenuAdapter.listener = colorMenuListener;
        } else {
            tvIndex.setAlpha(0.25f);
            setViewEnabled(tvRotate, false);
            setViewEnabled(tvCropRotate, false);
            setViewEnabled(tvRetake, false);
            setViewEnabled(tvMore, false);
            setViewEnabled(tvRecognition, false);
            setViewEnabled(tvWatermark, false);
            setViewEnabled(repairView, false);
            setViewEnabled(downArrow, false);
            rvColor.setAlpha(0.25f);
            colorMenuAdapter.listener = null;
            if (isEditMode) {
                onBackAction();
            }
        }
    }

    /**
     * Switches the button between its clear form and its add form, with the matching top icon.
     */
    public final void updateWatermarkButton(boolean hasWatermark) {
        if (hasWatermark) {
            tvWatermark.setText(getString(R.string.clear_watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_clear_watermark), null, null);
        } else {
            tvWatermark.setText(getString(R.string.watermark));
            tvWatermark.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.svg_edit_watermark), null, null);
        }
    }

    @Override
    public void createFolderSuccess(Folder folder) {
        LogUtils.log(Log.DEBUG, "alexkimcreateFolderSuccess");
        if (!"from_doc_list_activity".equals(fromDocListActivity)) {
            Router.with(this).host("file").path("scan_file_complete_activity").putSerializable("folder", folder)
                    .afterAction(new Action() {
                        @Override
                        public void run() {
                            ViewUtils.reset();
                            AppUtils.finishActivity(DocumentEditActivity.class);
                            ExitInterceptor api = ServiceManager.get(ExitInterceptor.class);
                            if (api == null) {
                                LogUtils.log(Log.DEBUG, "createFolderSuccess: scan model api is null");
                                return;
                            }
                            api.onExit();
                            ColorAdjustActivity.this.finish();
                        }
                    }).forward();
        } else {
            Intent intent = new Intent();
            intent.putExtra("from_modify_activity", true);
            setResult(301, intent);
            finish();
        }
    }

    /**
     * True only for indexes of real pages, so the add item's position counts as invalid.
     */
    public final boolean isValidPosition(int position) {
        ArrayList<ScanFile> files = scanFiles;
        return files != null && position >= 0 && position < files.size();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void refreshPictures() {
        RecyclerView.Adapter adapter = pictureAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if the dialog was already released in onDestroy.
     */
    @Override
    public void hideRecognizeDialog() {
        Dialog dialog = recognizeDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void showRecognizeDialog() {
        if (!recognizeDialog.isShowing()) {
            recognizeDialog.show();
        }
    }

    /**
     * Removes the recognition result fragment and folds its counts into the photo totals. Example:
     * base 2, slideCount 3, editedCount 1 gives base 5 and total 6. Both references are cleared,
     * so the finish tap saves directly next time.
     */
    @Override
    public void closeSlideResult() {
        SlideRecognitionResultFragment fragment = slideResultFragment;
        if (fragment != null) {
            fragment.remove(getSupportFragmentManager());
            int recognizedCount = slideResultFragment.slideCount;
            int editedCount = slideResultFragment.editedCount;
            photoCountBase += recognizedCount;
            totalPhotoCount = photoCountBase + editedCount;
            slideResultFragment = null;
            slideResultList = null;
        }
    }

    @Override
    public String getFromPage() {
        return fromDocListActivity;
    }

    /**
     * In an edit mode, back only leaves that mode. Otherwise the edit report is sent with button
     * "3" before the confirm dialog shows; the dialog is built once, with the multi-page message
     * when more than one page exists, and reused.
     */
    @Override
    public void onBackPressed() {
        // 处于编辑模式时先退出编辑模式
        if (isEditMode) {
            onBackAction();
        } else {
            reportEditTracking("3");
            if (backDialog == null) {
                backDialog = AppUtils.createConfirmDialog(this,
                        scanFiles != null && scanFiles.size() > 1 ? getString(R.string.more_edit_back_dialog_msg)
                                : getString(R.string.edit_back_dialog_msg),
                        getString(R.string.cancel), getString(R.string.conform),
                        new BackCancelListener(this), new BackConfirmListener(this));
            }
            if (!backDialog.isShowing()) {
                backDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("back", "other");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int viewId = button.getId();
        ScanFile file = getCurrentScanFile();
        if (viewId == R.id.ck_color_batch && file != null && isChecked) {
            int row = 0;
            while (row < ColorAdjustPresenter.ROW_COLORS.length && ColorAdjustPresenter.ROW_COLORS[row] != file.color) {
                row++;
            }
            presenter.applyColor(row, scanFiles);
        }
    }

    /**
     * Arrow paging runs before the tap throttle. Bar-level actions (finish, back, more, collapse)
     * run next, and page actions only after the live position is confirmed to be a real page.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.iv_left_arrow == viewId) {
            VCodeTracker.INSTANCE.reportTapExtras("click_flipover", buildShotModeParams());
            int position = getCurrentPosition() - 1;
            if (position >= 0) {
                ivRightArrow.setAlpha(1.0f);
                // Restores the right arrow's opacity at once; updateArrowButtons sets the final
                // state when the new page is selected.
                recyclerView.smoothScrollToPosition(position);
            }
        } else if (R.id.iv_right_arrow == viewId) {
            VCodeTracker.INSTANCE.reportTapExtras("click_flipover", buildShotModeParams());
            int position = getCurrentPosition() + 1;
            if (position < pictureAdapter.getItemCount()) {
                recyclerView.smoothScrollToPosition(position);
            }
        }

        // When TapThrottle reports a repeat within 400 ms, everything below is skipped; arrow
        // paging above is not throttled.
        if (TapThrottle.isRapidTapWithin(400L)) {
            return;
        }
        if (viewId == R.id.tv_bottom_bar_edit) {
            VCodeTracker tracker = VCodeTracker.INSTANCE;
            String repairRes = String.valueOf(repairCount);
            HashMap<String, String> shotModeParams = buildShotModeParams();
            HashMap<String, String> variableOne = new HashMap<>();
            VCodeTracker.INSTANCE.reportClick("recpro_finish");
            String subMode = DensityUtils.getSubMode();
            variableOne.put("page_id", DensityUtils.getPageId());
            variableOne.put("btn", "recpro_finish");
            variableOne.put("repair_res", repairRes);
            variableOne.put("sub_mode", subMode);
            if (shotModeParams != null && shotModeParams.size() > 0) {
                variableOne.putAll(shotModeParams);
            }
            tracker.sendEvent("A553|2|2|10", variableOne);

            // The finish event and edit report are sent before the canSubmit check, so repeat taps
            // still report.
            reportEditTracking("1");
            if (!canSubmit) {
                return;
            }
            canSubmit = false;
            if (scanFiles == null) {
                ToastUtils.show("图片为空");
                return;
            }
            // 识别结果页面存在时，先由其确认再保存
            if (slideResultFragment != null) {
                slideResultFragment.close(new OnRecognizeFinishListener(this));
            } else {
                saveEditedPictures();
            }
        } else if (viewId == R.id.btn_back) {
            VCodeTracker.INSTANCE.reportTapExtras("recpro_back", buildShotModeParams());
            onBackPressed();
        } else if (viewId == R.id.more) {
            VCodeTracker.INSTANCE.reportTapExtras("more", buildShotModeParams());
            // Opens the second button line and hides the color panel, then shifts the bar down so
            // the total height stays the same.
            if (!isDefaultBar) {
                isDefaultBar = true;
                tvMore.setVisibility(View.GONE);
                tvRecognition.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.VISIBLE);
                bottomBarSecondLine.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);

                divisionLine1.setVisibility(View.VISIBLE);
                divisionLine2.setVisibility(View.VISIBLE);
                setBottomBarExpanded(false);
            }
        } else if (viewId == R.id.down_arrow) {
            VCodeTracker.INSTANCE.reportTapExtras("pack_up", buildShotModeParams());
            showDefaultBottomBar();
        }

        // The add page stops here, so crop, repair, rotate, watermark, retake and recognize need a
        // real page.
        if (!isValidPosition(getCurrentPosition())) {
            return;
        }
        // Any page action dismisses the enhance snackbar first.
        SnackbarUtils.dismiss(snackbar);
        if (R.id.tv_crop_rotate == viewId) {
            VCodeTracker.INSTANCE.reportTapExtras("recpro_prune", buildShotModeParams());
            if (getCurrentScanFile() != null) {
                colorPanel.setVisibility(View.GONE);
                isEditMode = true;
                if (cropController != null) {
                    // The crop controller gets the live list and page before entering edit mode,
                    // so it edits the page on screen.
                    cropController.setScanFiles(scanFiles);
                    cropController.jumpToPage(getCurrentPosition());
                    cropController.setEditMode(true);
                }
                isCropChanged = true;
                indexLayout.setVisibility(View.VISIBLE);
                // 当前选中页显示 CropImageView（方框），其他显示图片
                switchCropMode();
                enterEditMode();
            }
            ViewUtils.enterEditAnimation(topBar, bottomBtnLayout);
        } else if (R.id.tv_repair == viewId) {
            VCodeTracker.INSTANCE.reportTapExtras("repair", buildShotModeParams());
            isEditMode = true;
            colorPanel.setVisibility(View.GONE);
            // The controller is set to editing before the task starts, so onBackAction can find
            // repair mode while the task runs.
            repairController.setEditing(true);
            updateDeleteIcons(false);
            // 移除+号图标
            removeTrailingAddButton();
            ColorAdjustPresenter presenter = this.presenter;
            ScanFile file = getCurrentScanFile();
            if (file != null) {
                ThreadPool.getInstance().execute(new RepairTask(presenter, file));
            }
            // 隐藏顶部和底部栏
            ViewUtils.enterEditAnimation(topBar, bottomBtnLayout);
        } else if (R.id.tv_rotate == viewId) {
            VCodeTracker.INSTANCE.reportTapExtras("recpro_rotate", buildShotModeParams());
            ImageView imageView = getSnapImageView();
            if (imageView != null) {
                // Ending a running animation first applies its final rotation, so the rotation
                // read below is the settled value.
                if (animator != null && animator.isRunning()) {
                    animator.end();
                }

                int originWidth = imageView.getWidth();
                int originHeight = imageView.getHeight();
                LogUtils.log(Log.DEBUG, "viewRotate: viewWidth=" + originWidth + ", viewHeight=" + originHeight);

                int targetWidth;
                int targetHeight;
                // 旋转后宽高互换
                if (imageView.getRotation() / 90.0F % 2.0F == 0.0F) {
                    targetWidth = pictureAdapter.photoHeight;
                    targetHeight = pictureAdapter.photoWidth;
                } else {
                    targetWidth = pictureAdapter.photoWidth;
                    targetHeight = pictureAdapter.photoHeight;
                }

                float rotate = imageView.getRotation();
                LogUtils.log(Log.DEBUG, "viewRotate: rotation=" + rotate + ", targetWidth=" + targetWidth + ", targetHeight=" + targetHeight);
                animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.addUpdateListener(new RotateUpdateListener(originWidth, targetWidth, originHeight, targetHeight,
                        imageView, "rotate_anticlockwise", rotate));
                animator.setDuration(100L);
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(new RotateEndListener(this, "rotate_anticlockwise"));
                animator.start();
            }
            // Counts every rotate tap, even when no snapped image view is found.
            rotateEventCount++;
        } else if (R.id.tv_watermark == viewId) {
            VCodeTracker.INSTANCE.reportTapExtras("recpro_water_mark", buildShotModeParams());
            ArrayList<ScanFile> scanFiles = this.scanFiles;
            if (scanFiles != null && scanFiles.size() > 0) {
                // The first page's watermark decides for the whole document: none opens the input
                // dialog, and one present clears the watermark on every page.
                if (TextUtils.isEmpty(this.scanFiles.get(0).watermark)) {
                    FolderEditDialog.Builder builder = new FolderEditDialog.Builder(this);
                    builder.setTitle(getString(R.string.watermark_dialog_title))
                            .setMessage(getString(R.string.watermark_dialog_message))
                            .setLeftButton(getString(R.string.cancel), new WatermarkCancelListener(this, builder))
                            .setRightButton(getString(R.string.conform), new WatermarkConfirmListener(this, builder))
                            .create().show();
                    VCodeTracker.INSTANCE.reportSubModeClick("add_watermk", false);
                    if (TextUtils.isEmpty(this.scanFiles.get(0).watermark)) {
                        builder.setEditInfo(getString(R.string.default_watermark_text));
                    } else {
                        builder.setSelectLocation(this.scanFiles.get(0).watermark, this.scanFiles.get(0).watermark.length());
                    }
                } else {
                    // 已有水印时去除水印
                    watermarkCount++;
                    updateWatermarkButton(false);
                    // Passing an empty string clears the watermark; setWatermarkText ignores empty
                    // text, so watermarkText keeps its last value.
                    presenter.setWatermark("", this.scanFiles);
                }
            }
            // Collapses the second button line after either watermark path.
            showDefaultBottomBar();
        } else if (viewId == R.id.tv_retake) {
            VCodeTracker.INSTANCE.reportTapExtras("recpro_retry", buildShotModeParams());
            // Built on first use and reused; its listeners handle the retake itself.
            if (retakeDialog == null) {
                retakeDialog = AppUtils.createConfirmDialog(
                        this,
                        getString(R.string.edit_retake_dialog_msg),
                        getString(R.string.cancel),
                        getString(R.string.conform),
                        new RetakeCancelListener(this),
                        new RetakeConfirmListener(this)
                );
            }
            if (!retakeDialog.isShowing()) {
                retakeDialog.show();
            }
            VCodeTracker.INSTANCE.reportRenamed("retake", "other");
        } else if (R.id.tv_recognition == viewId) {
            VCodeTracker tracker = VCodeTracker.INSTANCE;
            HashMap<String, String> mapReg = buildShotModeParams();
            tracker.reportRecognize("recognize", "", "", "", -1, "", DensityUtils.getSubMode(), "", "", mapReg);
            isEditMode = true;
            colorPanel.setVisibility(View.GONE);
            // 多张图片时显示批量识别选项
            if (scanFiles != null && scanFiles.size() > 1) {
                if (btnRecognizeCheckbox != null) {
                    btnRecognizeCheckbox.setVisibility(View.VISIBLE);
                }
            }
            if (DensityUtils.isVisible(btnRecognizeCheckbox) && DensityUtils.isVisible(indexLayout)) {
                ViewUtils.enterRecognizeAnimation(null, btnRecognizeCheckbox, indexLayout);
            }
            if (recognizeController != null) {
                recognizeController.setEditing(true);
            }
            updateDeleteIcons(false);
            if (btnColorCheckbox != null) {
                btnColorCheckbox.setVisibility(View.GONE);
            }
            // 移除+号图标
            removeTrailingAddButton();
            // 隐藏顶部和底部栏
            ViewUtils.enterEditAnimation(topBar, bottomBtnLayout);
            if (DensityUtils.isVisible(btnRecognizeCheckbox) && DensityUtils.isVisible(indexLayout)) {
                ViewUtils.enterRecognizeAnimation(null, btnRecognizeCheckbox, indexLayout);
            }
        } else if (R.id.iv_edit_recognize_close == viewId) {
            // 关闭识别编辑，恢复界面
            restoreEditView();
            restoreBottomBar();
        } else if (R.id.iv_edit_recognize_sure == viewId) {
            restoreEditView();
            restoreBottomBar();
        } else if (viewId == R.id.btn_color_checkbox) {
            // Toggling the real checkbox fires onCheckedChanged, which applies the current color
            // to all pages when checked.
            ckColorBatch.setChecked(!ckColorBatch.isChecked());
        } else if (viewId == R.id.btn_recognize_checkbox) {
            // The batch recognize checkbox has no change listener; getSelectedCount and
            // reportEditTracking read its state.
            ckRecognizeBatch.setChecked(!ckRecognizeBatch.isChecked());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it acts on the bundle before the framework restores from
        // it.
        SlideRecognitionResultFragment.clearSavedState(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the page list to a ReleaseTask on ThreadPool after the base class has torn down.
        ThreadPool.getInstance().execute(new ReleaseTask(presenter, scanFiles));
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (recognizeDialog != null) {
            recognizeDialog.dismiss();
            recognizeDialog = null;
        }
        AppCompatDialog dialog = alertDialog;
        if (dialog != null) {
            dialog.dismiss();
            alertDialog = null;
        }
        if (bitmaps != null) {
            // Recycled before the list is dropped, so page tempBitmaps that onResume took from
            // this list must not be drawn afterwards.
            BitmapUtil.recycleBitmaps(bitmaps);
            bitmaps.clear();
            bitmaps = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (recognizingDialog != null) {
            recognizingDialog.dismiss();
            recognizingDialog = null;
        }
        if (snackbar != null) {
            snackbar = null;
        }
        if (copyPictures != null) {
            copyPictures = null;
        }
        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag so onResume does not show the enhance snackbar again after
            // recreation.
            isSnackbarInited = savedInstanceState.getBoolean("is_inited_snackbar");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new timing window for calcElapsedTime.
        startTime = System.currentTimeMillis();

        boolean singleSel = MmkvStore.instance.getBoolean("single_photo_select", true);
        HashMap<String, String> variableOne = new HashMap<>();
        variableOne.put("sub_mode", DensityUtils.getSubMode());
        variableOne.put("pic_num", String.valueOf(scanFiles != null ? scanFiles.size() : 0));
        variableOne.put("shot_mode", singleSel ? "1" : "2");
        VCodeTracker.INSTANCE.reportPageWithExtras(ResourceUtils.getString(R.string.vcode_page_recpro), variableOne);
        variableOne.clear();
        if (!isSnackbarInited) {
            isSnackbarInited = true;
            VCodeTracker.INSTANCE.reportSubModeClick("default_enhance", false);
            snackbar = Snackbar.make(snackBarContainer, getString(R.string.enhance_photo_down), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.cancel_action), new CancelEnhanceListener(this));
            // The explicit 5000 ms replaces the LENGTH_LONG given at creation.
            snackbar.setDuration(5000);

            BaseTransientBottomBar snackView = snackbar;
            Drawable snackBg = getDrawable(R.drawable.bottom_snackbar_shape);
            View snackViews = snackView.getView();
            if (snackViews != null) {
                snackViews.setBackground(snackBg);
            }

            snackbar.show();
        }
        if (this.bitmaps != null && this.bitmaps.size() != 0
                && this.scanFiles != null && this.scanFiles.size() != 0) {
            // Fills each page lacking a temporary bitmap with the bitmap at the same index, and
            // keeps pages that already have one.
            for (int i = 0; i < this.scanFiles.size(); i++) {
                ScanFile scanFile = this.scanFiles.get(i);
                if (scanFile.tempBitmap == null) {
                    scanFile.tempBitmap = this.bitmaps.get(i);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("is_inited_snackbar", isSnackbarInited);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebinds the whole list, so batch and single color changes both redraw every loaded page.
     */
    @Override
    public void onColorApplied(List<ScanFile> files) {
        if (scanFiles != null) {
            pictureAdapter.notifyDataSetChanged();
            if (isSingleShoot) {
                int pos = selectedPosition;
            }
        }
    }

    @Override
    public void runPendingAction() {
        // Cleared only after it runs, so the action itself may set a new pendingAction only to
        // have it cleared here.
        Runnable action = pendingAction;
        if (action != null) {
            action.run();
            pendingAction = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_adjust;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            scanFiles = intent.getParcelableArrayListExtra("path_data_list");
            type = intent.getStringExtra("type");
            documentType = intent.getStringExtra("document_type");
            cardType = intent.getIntExtra("card_type", -1);
            isSingleShoot = intent.getBooleanExtra("is_single_shoot", false);
            isFromAlbum = intent.getBooleanExtra("is_from_album", false);
            retakePosition = intent.getIntExtra("retake_pos", 0);
            fromDocListActivity = intent.getStringExtra("from_doc_list_activity");
            isLargerPicture = intent.getBooleanExtra("larger_picture", false);
            isSinglePhotoFromScan = intent.getBooleanExtra("is_single_photo_from_scan", false);
            // Set before setData so the first bind already hides actions in single-photo mode.
            pictureAdapter.hideActionView = isSinglePhotoFromScan;
            maxPhotoCount = intent.getIntExtra("number_of_photos_allowed", 10);
            pictureAdapter.setData(scanFiles);
            // Runs after setData so the add item goes after the pages.
            addTrailingAddButton();
            currentPosition = retakePosition;
            // currentPosition is set first because onPageSelected reads it through
            // refreshColorMenu.
            onPageSelected(currentPosition);
            recyclerView.scrollToPosition(retakePosition);
            int size = scanFiles.size();
            pageStatus = size > 0 ? "0" : "2";
            ColorAdjustPresenter presenter = this.presenter;
            ArrayList<ScanFile> files = scanFiles;
            if (files != null && files.size() != 0) {
                ThreadPool.getInstance().execute(new TempBitmapTask(presenter, files));
            } else {
                LogUtils.log(Log.DEBUG, "initTempBitmap: mPictures is null!! ");
            }
            try {
                // 保存一份初始数据的副本，用于统计编辑改动
                if (files != null) {
                    ArrayList<ScanFile> list = new ArrayList<>();
                    for (ScanFile file : files) {
                        list.add(file.clone());
                    }
                    // The clones reach setCopyPictures through the presenter's attached view,
                    // which is this activity when attached; if no view is attached, no snapshot is
                    // kept.
                    LoadingView view = presenter.view;
                    if (view != null) {
                        ((ColorAdjustView) view).setCopyPictures(list);
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Keeps the existing value when no global edit session is running, otherwise takes the
            // session's photo count.
            originPhotoCount = AppUtils.editStartTime == 0L ? originPhotoCount : AppUtils.editPhotoCount;
        }
        if (isLargerPicture) {
            tvIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgressDialog() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void setWatermarkText(String watermarkText) {
        // Empty text is ignored, so clearing a watermark does not blank the text used for saving.
        if (!TextUtils.isEmpty(watermarkText)) {
            this.watermarkText = watermarkText;
        }
    }

    @Override
    public void createPresenter() {
        (presenter = new ColorAdjustPresenter()).context = getApplicationContext();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        btnBack = findViewById(R.id.btn_back);
        tvIndex = findViewById(R.id.tv_index);
        topBar = findViewById(R.id.top_bar);
        indexLayout = findViewById(R.id.include_index);
        ckColorBatch = findViewById(R.id.ck_color_batch);
        ckRecognizeBatch = findViewById(R.id.ck_recognize_batch);
        tvRetake = findViewById(R.id.tv_retake);
        tvCropRotate = findViewById(R.id.tv_crop_rotate);
        tvRotate = findViewById(R.id.tv_rotate);
        tvRecognition = findViewById(R.id.tv_recognition);
        tvWatermark = findViewById(R.id.tv_watermark);
        tvBottomBarEdit = findViewById(R.id.tv_bottom_bar_edit);
        ivLeftArrow = findViewById(R.id.iv_left_arrow);
        ivRightArrow = findViewById(R.id.iv_right_arrow);
        tvMore = findViewById(R.id.more);
        bottomBtnLayout = findViewById(R.id.bottom_btn);
        colorPanel = findViewById(R.id.color_panel);
        rvColor = findViewById(R.id.rv_color);
        bottomBarSecondLine = findViewById(R.id.bottom_bar_second_line);
        divisionLine1 = findViewById(R.id.division_line_1);
        divisionLine2 = findViewById(R.id.division_line_2);
        downArrow = findViewById(R.id.down_arrow);

        // Starts on page 0: left arrow off, right arrow on and highlighted as unvisited.
        setArrowEnabled(false, true);
        btnColorCheckbox = findViewById(R.id.btn_color_checkbox);
        btnRecognizeCheckbox = findViewById(R.id.btn_recognize_checkbox);
        snackBarContainer = findViewById(R.id.snack_bar_container);
        bottomBarContainer = findViewById(R.id.bottom_bar_container);
        repairView = findViewById(R.id.tv_repair);
        flRightArrow = findViewById(R.id.fl_right_arrow);
        flRightArrow.setBackground(getDrawable(R.drawable.bg_bottom_first_back));
        fragmentContainer = findViewById(R.id.fragment_container);
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // The getters all cast the layout manager to this type, so replacing it breaks every
        // position lookup.
        horizontalLayoutManager = new CustomHorizontalLayoutManager(this);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        ViewUtils.setupRecyclerView(recyclerView);

        pictureAdapter = new ColorAdjustAdapter(getApplicationContext());
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.cropListener = new ColorAdjustCropListener(this);

        colorItems = new ArrayList<>();
        ShareOption originColorItem = new ShareOption(getString(R.string.color_original), getDrawable(R.drawable.ic_color_original));
        originColorItem.selected = true;
        colorItems.add(originColorItem);
        colorItems.add(new ShareOption(getString(R.string.color_soft), getDrawable(R.drawable.ic_color_soft)));
        colorItems.add(new ShareOption(getString(R.string.color_heighten), getDrawable(R.drawable.ic_color_heighten)));
        colorItems.add(new ShareOption(getString(R.string.color_rise_light), getDrawable(R.drawable.ic_color_rise_light)));
        colorItems.add(new ShareOption(getString(R.string.color_gray), getDrawable(R.drawable.ic_color_gray)));
        colorMenuAdapter = new ColorMenuAdapter(this, false, colorItems);
        rvColor.setAdapter(colorMenuAdapter);
        // Stored but not attached here; onPageSelected attaches it on real pages and removes it on
        // the add page.
        colorMenuListener = new OnColorMenuListener(this);

        ivLeftArrow.setOnClickListener(this);
        ivRightArrow.setOnClickListener(this);
        btnColorCheckbox.setOnClickListener(this);
        btnRecognizeCheckbox.setOnClickListener(this);
        ckColorBatch.setOnCheckedChangeListener(this);
        btnBack.setOnClickListener(this);
        tvBottomBarEdit.setOnClickListener(this);

        progressDialog = new LoadingDialog.Builder(this).create();
        LoadingDialog.Builder recognizeBuilder = new LoadingDialog.Builder(this);
        recognizeBuilder.cancelable = true;
        recognizeBuilder.canceledOnTouchOutside = true;
        recognizeBuilder.cancelCallback = new RecognizeCancelListener(this);
        recognizeDialog = recognizeBuilder.create();
        recyclerView.addOnScrollListener(new RvViewPageChangeListener(pagerSnapHelper, new PageSelectedListener(this)));
        pictureAdapter.addListener = new ColorAdjustAddListener(this);

        LoadingDialog.Builder recognizingBuilder = new LoadingDialog.Builder(this);
        recognizingBuilder.cancelable = true;
        recognizingBuilder.message = getString(R.string.recognizing);
        recognizingBuilder.canceledOnTouchOutside = true;
        // Cancelling the recognizing dialog cancels the running network request.
        recognizingBuilder.cancelCallback = this::cancelServerRequest;
        recognizingDialog = recognizingBuilder.create();
        recognizeController = new RecognizeController(this, bottomBarContainer, new RecognizeCallback(this));
        (cropController = new CropController(this, bottomBarContainer, new CropCallback(this)))
                .status = "doc_edid_status";
        repairView.setVisibility(View.VISIBLE);
        repairController = new RepairController(this, bottomBarContainer, new RepairCallback(this));
        findViewById(R.id.top_button_area).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_left_title)).setText("");
        // isDefaultBar starts true, so this call collapses to the compact bar and records the
        // expanded height once laid out.
        showDefaultBottomBar();
    }

    @Override
    public void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 设置底部栏在展开和折叠状态下的位置
     * @param expanded true为展开状态，false为折叠状态
     */
    public final void setBottomBarExpanded(boolean expanded) {
        if (expanded) {
            if (bottomBarHeight == 0) {
                // 记录底部栏与颜色面板的总高度
                bottomBtnLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on first call so the heights are recorded once, not on every
                        // layout.
                        bottomBtnLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = bottomBtnLayout.getHeight();
                        bottomBarHeight = colorPanel.getHeight() + height;
                    }
                });
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomBtnLayout.getLayoutParams();
            if (params.topMargin != 0) {
                params.topMargin = 0;
                bottomBtnLayout.setLayoutParams(params);
            }
        } else {
            if (bottomBarMeasuredHeight == 0) {
                bottomBtnLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                bottomBarMeasuredHeight = bottomBtnLayout.getMeasuredHeight();
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomBtnLayout.getLayoutParams();
            // 折叠时让底部栏下移，保持总高度不变
            if (params.topMargin == 0 && bottomBarMeasuredHeight != 0 && bottomBarHeight != 0) {
                params.topMargin = bottomBarHeight - bottomBarMeasuredHeight;
                bottomBtnLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Marks the request cancelled on both activity and presenter, then cancels calls tagged
     * color_filter_activity_tag for table and recognize types; other types only set the flags.
     */
    public final void cancelServerRequest() {
        isRequestCancelled = true;
        LogUtils.log(Log.DEBUG, "cancelServerRequest on pictureDetailActivity");
        ColorAdjustPresenter presenter = this.presenter;
        String recognizeTypeValue = recognizeType;
        LogUtils.log(Log.DEBUG, "cancelServerRequest");
        presenter.isCancelled = true;
        switch (recognizeTypeValue) {
            case "table":
                NetworkRepository.getInstance().cancelCall("color_filter_activity_tag");
                break;
            case "recognize":
                NetworkRepository.getInstance().cancelCall("color_filter_activity_tag");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRepairResult(boolean success, String message, ArrayList<ScanFile> files) {
        // Only the success flag and files go to the UI-thread runnable; message is not passed on.
        runOnUiThread(new RepairResultRunnable(this, success, files));
    }

    /**
     * Removes the add item, then shows the crop view and hides the delete icon and plain image for
     * every loaded page. After switchCropMode, only the snapped page is in frame mode.
     */
    public final void enterEditMode() {
        if (scanFiles == null) {
            return;
        }
        // 移除+号图标
        removeTrailingAddButton();
        for (int i = 0; i < scanFiles.size(); i++) {
            View deleteIcon = findDeleteIcon(i);
            View cropView = findItemCropView(i);
            View imageView = findItemImageView(i);
            if (cropView != null) {
                cropView.setVisibility(View.VISIBLE);
            }
            if (deleteIcon != null) {
                deleteIcon.setVisibility(View.GONE);
            }
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPicturesUpdated() {
        // Posted to the UI thread because presenter tasks call back from ThreadPool threads.
        runOnUiThread(new PicturesUpdatedRunnable(this));
    }

    /**
     * Leaves crop mode: clears both flags and turns off the controller's edit mode. It restores
     * the snapped page's plain image, then updateItemViews covers the rest before the add item and
     * compact bar return.
     */
    public final void exitEditMode() {
        isEditMode = false;
        isCropChanged = false;
        if (!isDefaultBar) {
            colorPanel.setVisibility(View.VISIBLE);
        }
        topBar.setVisibility(View.VISIBLE);
        bottomBtnLayout.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.VISIBLE);
        if (cropController != null) {
            cropController.setEditMode(false);
        }

        ImageView cropView = getSnapCropView();
        ImageView imageView = getSnapImageView();
        if (cropView != null) {
            cropView.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }

        updateItemViews();
        // 恢复+号图标
        addTrailingAddButton();
        showDefaultBottomBar();
    }

    @Override
    public void onWatermarkChanged() {
        // Uses the live position; on the add page nothing is refreshed.
        int currentPos = getCurrentPosition();
        if (!isValidPosition(currentPos)) {
            return;
        }
        // 刷新当前 item，防止水印叠加
        RecyclerView.Adapter adapter = pictureAdapter;
        if (adapter != null) {
            // Rebinds only the current item so its image is redrawn from the page data and not
            // stacked on the previous watermark.
            adapter.notifyItemChanged(currentPos);
            ViewUtils.refreshRecyclerView(recyclerView);
        }
        updateWatermarkButton(!TextUtils.isEmpty(scanFiles.get(currentPos).watermark));
        refreshColorMenu();
    }

    @Override
    public void onSlidePageSelected(int position) {
        ArrayList<ScanFile> resultList = slideResultList;
        if (resultList != null && position >= 0 && position < resultList.size()) {
            ScanFile file = slideResultList.get(position);
            // indexOf relies on ScanFile equality to find the result's page; it scrolls only when
            // that page differs from the one on screen.
            int index = scanFiles.indexOf(file);
            if (index >= 0 && index < scanFiles.size() && index != getCurrentPosition()) {
                recyclerView.smoothScrollToPosition(index);
            }
        }
    }

    /**
     * Confirming with a crop change counts a save, gathers files and bitmaps from the crop
     * controller, and runs a ColorCropTask stored on the presenter. Cancelling, or confirming
     * without a change, runs a RotateTask only when the current page has a non-zero tempAngle.
     * Either way the screen leaves crop mode at once, without waiting for the task.
     */
    public final void applyCropResult(boolean confirm) {
        if (confirm && isCropChanged) {
            saveCount++;
            ArrayList<ScanFile> filesToSave = new ArrayList<>();
            ArrayList bitmapsToSave = new ArrayList<>();
            cropController.collectCrops(filesToSave, bitmapsToSave);
            ColorAdjustPresenter presenter = this.presenter;
            LoadingView view = presenter.view;
            if (view != null) {
                ((ColorAdjustView) view).showProgressDialog();
            }
            presenter.cropTask = new ColorCropTask(presenter, filesToSave, bitmapsToSave);
            ThreadPool.getInstance().execute(presenter.cropTask);
        } else {
            // 取消时，如果当前图片已经旋转过，需要恢复到原始状态
            ColorAdjustPresenter presenter = this.presenter;
            ScanFile currentFile = getCurrentScanFile();
            if (currentFile != null && currentFile.tempAngle != 0) {
                LoadingView view = presenter.view;
                if (view != null) {
                    ((ColorAdjustView) view).showProgressDialog();
                }
                ThreadPool.getInstance().execute(new RotateTask(presenter, currentFile));
            }
        }
        exitEditMode();
        ViewUtils.exitEditAnimation(topBar, bottomBtnLayout);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }
}
