/*
 * Edit screen for photographed pages, extending the shared picture-scan edit activity. It inflates
 * and docks its own bottom bar, installs a pager adapter with per-page delete icons and a gallery
 * border decoration, and relays screen-size changes to all three. Adding a page and retaking a
 * page both build a Runnable. That Runnable runs at once when there are no files; otherwise it is
 * parked in pendingAction while the view model exports the current files. saveWithStatus compares
 * scanFileList with the current files page by page, reports the totals through VCodeTracker, and
 * then zeroes its counters.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.popup.NoticePopup;
import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.storage.MmkvStore;
import app.fileops.VCodeTracker;
import app.file.ui.listeners.A4AppendTask;
import app.file.ui.listeners.A4CropTipRunnable;
import app.file.ui.listeners.A4DeleteCancelClickListener;
import app.file.ui.listeners.A4DeleteClickListener;
import app.file.ui.listeners.PageIndexUpdater;
import app.file.ui.listeners.RetakeRunnable;
import app.file.ui.listeners.RetakeSelectListener;
import app.edit.recognize.ColorEditPanel;
import app.util.AppUtils;

import butterknife.BindView;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.file.ui.adapter.FeatureDelPicPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.dialog.RetakeSelectPageDialog;
import com.dorrador.bigbang.ocr.file.ui.view.GalleryBorderDecoration;
import com.dorrador.bigbang.ocr.file.ui.view.ScanBottomBar;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;

/**
 * 卡证拍照的编辑界面
 */
@RouterAnno(path = "a4_scan_edit_activity", desc = "卡证拍照图片编辑")
public class A4ScanEditActivity extends PictureScanEditActivity<PictureScanEditModel>
        implements PicturePagerAdapter.PageClickListener, View.OnClickListener {

    /**
     * Used as the length when emptying eventTrackingBuffer after a report.
     */
    public static final int DEFAULT_ZERO = 0;

    public FeatureDelPicPagerAdapter deleteAdapter;
    public RetakeSelectPageDialog retakePageDialog;
    public GalleryBorderDecoration borderDecoration;
    public final String logTag = getClass().getSimpleName();

    /**
     * Rebuilt on each save from the crop controller's per-page select state, with the states
     * joined by "-".
     */
    public StringBuffer eventTrackingBuffer;

    public ScanBottomBar bottomBar;
    public NoticePopup popupWindow;

    /**
     * This and the next four counters tally changed pages during saveWithStatus and are zeroed
     * after reporting. This one counts recognize-text changes.
     */
    public int gChangeCount = 0;

    /**
     * Pages whose non-empty crop coordinates changed.
     */
    public int xChangeCount = 0;

    /**
     * Pages whose color value changed.
     */
    public int yChangeCount = 0;

    /**
     * Pages whose watermark was added, removed or changed.
     */
    public int bChangeCount = 0;

    /**
     * Pages whose rotation angle changed.
     */
    public int zChangeCount = 0;
    /**
     * Set to "1" or "0" by the groupId comparison. The two event values below are set to "0" only
     * when both file lists exist.
     */
    public String firstPageFlag;
    public String firstPageEventValue;
    public String secondPageEventValue;
    @BindView(R2.id.top_button_area)
    public ButtonLayout topButtonArea;
    @BindView(R2.id.tv_left_title)
    public TextView tvLeftTitle;

    @Override
    public int getMaxPhotos() {
        // addPage checks the maxPhotos field, but its toast prints 10 itself. Keep the three
        // in step.
        return 10;
    }

    /**
     * Resets the recycler's scroll state before the smooth scroll, so the animation starts from a
     * known offset.
     */
    public void scrollToPage(int index) {
        AppUtils.resetScroll(mPagerRecyclerView, index);
        mPagerRecyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void addPage() {
        // Records "4" as the source of the add-page action.
        DensityUtils.recordAddPageFrom("4");
        ArrayList<ScanFile> documentFiles = getAllFiles();
        int size = getPageCount();
        // Compares against the inherited maxPhotos field, not getMaxPhotos(). The toast passes 10
        // as both the plural count and the format argument.
        if (size >= maxPhotos) {
            ToastUtils.show(getResources().getQuantityString(R.plurals.scan_max_num_common_tips, 10, 10));
            return;
        }
        // With no files, the append runs now. Otherwise it is stored in pendingAction before the
        // export call.
        Runnable addTask = new A4AppendTask(this, documentFiles);
        if (documentFiles.isEmpty()) {
            addTask.run();
        } else {
            pendingAction = addTask;
            viewModel.exportIfNotEmpty(documentFiles);
        }
    }

    /**
     * Marks the color panel as edited, but only when it is a ColorEditPanel.
     */
    public void markEditChanged() {
        if (colorPanel instanceof ColorEditPanel) {
            ((ColorEditPanel) colorPanel).selected = true;
        }
    }

    @Override
    public void setPanelVisible(boolean enabled) {
        // The bottom bar and color panel are enabled or disabled together. A null bottom bar is
        // skipped because it is created only in initView.
        if (enabled) {
            if (bottomBar != null) {
                bottomBar.enableFunctionButtons(this);
            }
            if (colorPanel instanceof ColorEditPanel) {
                ((ColorEditPanel) colorPanel).setPanelEnabled(true);
            }
        } else {
            if (bottomBar != null) {
                bottomBar.disableFunctionButtons();
            }
            if (colorPanel instanceof ColorEditPanel) {
                ((ColorEditPanel) colorPanel).setPanelEnabled(false);
            }
        }
    }

    public boolean isCropEnabled() {
        return true;
    }


    @Override
    public void onScreenStateChanged(DeviceInfo foldInfo, boolean isLargeScreen, boolean isLandscape) {
        super.onScreenStateChanged(foldInfo, isLargeScreen, isLandscape);
        // Only large-screen or landscape changes re-lay out. borderDecoration is dereferenced
        // without a check, so this relies on initView having run.
        if (isLargeScreen || isLandscape) {
            DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
            refreshBottomBar();
            // A visible popup is dismissed and shown again so it re-anchors to the crop button's
            // new position.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow.showAboveViewDefault(bottomBar.getCropButton());
            }
            borderDecoration.centerItems = this.isLargeScreen;
            borderDecoration.hasExtraEdge = isLandscape();
            borderDecoration.containerWidth = AppUtils.getFoldableScreenWidth(foldInfo);
            if (pagerAdapter != null) {
                pagerAdapter.updatePageSize(true, this.isLargeScreen, isLandscape());
            }
            refreshIndexVisibility();
        }
    }

    @Override
    public void showDeleteDialog(Activity activity) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        // With more than one page, the message asks to delete the current picture. With
        // getPageCount() of 1, it uses the last-page message.
        String result = getString(getPageCount() > 1 ? R.string.file_tips_delete_current_picture : R.string.color_delete_last_one_dialog_msg);
        deleteDialog = AppUtils.showConfirmDialog(activity, result, getString(R.string.cancel), getString(R.string.delete), 1, A4DeleteCancelClickListener.INSTANCE, new A4DeleteClickListener(this));
        deleteDialog.show();
        VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
    }

    @Override
    public void onPageChanged(int position) {
        // An out-of-range position yields no file, and nothing changes.
        ArrayList<ScanFile> fileList = scanFiles.getAll();
        ScanFile currentFile = AppUtils.getOrNull(position, fileList, null);
        if (currentFile == null) {
            return;
        }
        int curFileIndex = scanFiles.indexOf(currentFile);
        // Arrow rule for 3 files: position 0 gives left off and right on. Position 2 has
        // curFileIndex 2 > 1 and 2 > 1, so it gives right off. Position 1 fails 1 > 1 and enables
        // both.
        if (position == 0) {
            setArrowsEnabled(false, true);
        } else if (position <= 0 || (curFileIndex > getPageCount() - 2 && position > fileList.size() - 2)) {
            setArrowsEnabled(true, false);
        } else {
            setArrowsEnabled(true, true);
        }
        int curIndex = curFileIndex;
        int total = getPageCount();
        // The index label update is posted to the view's queue instead of being set inline.
        mTvIndex.post(new PageIndexUpdater(this, curIndex, total));
    }

    @Override
    public PicturePagerAdapter createPagerAdapter() {
        // Kept so onEditModeChanged can toggle edit mode and onDestroy can clear the held view
        // holders.
        deleteAdapter = new FeatureDelPicPagerAdapter(this);
        // Routes delete-icon taps to onPageClick.
        deleteAdapter.pageListener = this;
        return deleteAdapter;
    }

    @Override
    public void initView() {
        // The base setup runs first. The ButterKnife fields are checked for null before the top
        // buttons are hidden and the title is cleared.
        super.initView();
        if (topButtonArea != null) {
            topButtonArea.setVisibility(View.GONE);
        }
        if (tvLeftTitle != null) {
            tvLeftTitle.setText("");
        }
        // Inflated without attaching; refreshBottomBar then adds it with bottom-gravity layout
        // params.
        bottomBar = (ScanBottomBar) LayoutInflater.from(this).inflate(R.layout.layout_scan_bttom_bar, mBottomBarContainer, false);
        bottomBar.enableFunctionButtons(this);
        bottomBar.setBottomBarStyle("a4_scan");
        refreshBottomBar();
        if (pagerAdapter != null) {
            pagerAdapter.updatePageSize(false, isLargeScreen, isLandscape());
        }
        // Built from the same screen flags given to the adapter, then added to the pager.
        borderDecoration = new GalleryBorderDecoration(isLargeScreen, isLandscape(), getDeviceInfo(this));
        mPagerRecyclerView.addItemDecoration(borderDecoration);

        // The crop tip shows while the stored flag is true, which is also its default. It is
        // posted until the bottom bar container has been laid out.
        if (MmkvStore.instance.getBoolean("picture_edit_need_show_crop_tips", true)) {
            DensityUtils.postOnLayout(mBottomBarContainer, new A4CropTipRunnable(this));
        }
    }


    @Override
    public void onEditModeChanged(int mode, int allWidth) {
        super.onEditModeChanged(mode, allWidth);
        // Modes 3, 4, 5, 6 and 8 hide the color panel, and modes 5, 6 and 7 switch the adapter
        // into edit mode. For example, mode 7 keeps the panel visible with edit mode on, and mode
        // 4 hides it with edit mode off.
        boolean isHorizontal = (mode == 4)
                || (mode == 3)
                || (mode == 6)
                || (mode == 5)
                || (mode == 8);

        int visibility = isHorizontal ? View.GONE : View.VISIBLE;
        if (mColorPanel != null) {
            mColorPanel.setVisibility(visibility);

        }
        if (deleteAdapter != null) {
            if (mode == 5 || mode == 6 || mode == 7) {
                deleteAdapter.setEditMode(true);
            } else {
                deleteAdapter.setEditMode(false);
            }
        }
    }

    public boolean isBottomBarShown() {
        return true;
    }

    @Override
    public void showRetakeDialog() {
        ArrayList<ScanFile> scanFiles = getCurrentFiles();
        // A null list only logs. A single file uses the base retake dialog, and more files use a
        // page-select dialog that is created once and reused.
        if (scanFiles == null) {
            LogUtils.logTagged(Log.WARN, logTag, "reTakeImage scanfiles is null");
            return;
        }
        if (scanFiles.size() == 1) {
            super.showRetakeDialog();
            return;
        }
        if (retakePageDialog == null) {
            retakePageDialog = new RetakeSelectPageDialog(this);
            retakePageDialog.setListener(new RetakeSelectListener(this));
        }
        retakePageDialog.show();
        VCodeTracker.INSTANCE.reportSubModeClick("card_rephoto", false);
    }

    @Override
    public void saveWithStatus(String status) {
        // When either list is missing, no tallies are made, and eventTrackingBuffer keeps its
        // earlier contents, if any.
        if (scanFileList == null || getAllFiles() == null) {
            LogUtils.logTagged(Log.WARN, logTag, "error : calculateEventTrackingValue : mCopyPictures == null || mPictures == null");
        } else {
            eventTrackingBuffer = new StringBuffer();
            // 逐页比较进入编辑时的副本与当前图片，统计各项修改次数
            for (int i = 0; i < scanFileList.size(); i++) {
                // Pages that exist in the copy but not in the current list are skipped.
                if (i >= getAllFiles().size()) {
                    continue;
                }
                ScanFile copyFile = scanFileList.get(i);
                ScanFile pictureFile = getAllFiles().get(i);
                // A page counts when exactly one side's text is empty, or when both are non-empty
                // and differ. For example, copy "" and current "abc" adds 1; both empty adds
                // nothing.
                if (!TextUtils.isEmpty(pictureFile.recognize) || !TextUtils.isEmpty(copyFile.recognize)) {
                    if (TextUtils.isEmpty(pictureFile.recognize) != TextUtils.isEmpty(copyFile.recognize)) {
                        gChangeCount++;
                    } else if (!pictureFile.recognize.equals(copyFile.recognize)) {
                        gChangeCount++;
                    }
                }
                // Only non-empty current coordinates count, so clearing a crop is not tallied.
                if (!TextUtils.isEmpty(pictureFile.cropCoords) && !pictureFile.cropCoords.equals(copyFile.cropCoords)) {
                    xChangeCount++;
                }
                if (copyFile.color != pictureFile.color) {
                    yChangeCount++;
                }
                // Adding or removing a watermark counts, and so does changing a non-empty
                // watermark's text.
                if (TextUtils.isEmpty(copyFile.watermark) != TextUtils.isEmpty(pictureFile.watermark)) {
                    bChangeCount++;
                } else if (!TextUtils.isEmpty(pictureFile.watermark) && !pictureFile.watermark.equals(copyFile.watermark)) {
                    bChangeCount++;
                }
                if (copyFile.angle != pictureFile.angle) {
                    zChangeCount++;
                }
                // Overwritten on every page, so the last compared page decides. It is "1" when
                // that page's groupId differs from the first page's.
                if (!TextUtils.equals(getAllFiles().get(0).groupId, getAllFiles().get(i).groupId)) {
                    firstPageFlag = "1";
                } else {
                    firstPageFlag = "0";
                }
                // For 3 pages with states a, b and c, the buffer reads "a-b-c". The separator is
                // skipped after the last index of the current file list.
                if(cropController != null) {
                    eventTrackingBuffer.append(cropController.getSelectState(i));
                    if (i != getAllFiles().size() - 1) {
                        eventTrackingBuffer.append("-");
                    }
                }
            }
            firstPageEventValue = "0";
            secondPageEventValue = "0";
        }
        // Status "2" or "3" gives editFlag "0", and any other status gives "1". The edit button
        // passes "1".
        boolean isCancelToaster = status.equals("3") || status.equals("2");
        String editFlag = isCancelToaster ? "0" : "1";
        // Measured from AppUtils.timestamp when it is set, otherwise from enterTime. With
        // timestamp 1000 and now 4500, the result is "3500".
        String duration = String.valueOf(System.currentTimeMillis() - (AppUtils.timestamp == 0 ? enterTime : AppUtils.timestamp));
        // Uses the same switch as the duration: retakeCount when no timestamp is set, otherwise
        // AppUtils.counter.
        String operateCountInfo = String.valueOf((AppUtils.timestamp == 0 ? retakeCount : AppUtils.counter));

        // A null file list reports a page count of "0".
        int loop = getAllFiles() == null ? 0 : getAllFiles().size();
        String pageCount = String.valueOf(loop);
        // Each pair is a base value joined to a tally with "-". For example, nameBase 2 and
        // gChangeCount 1 give "2-1". Several later pairs repeat one value on both sides.
        String nameBaseStr = nameBase + "-" + gChangeCount;
        String X_BaseStr = remarkBase + "-" + xChangeCount;
        String B_BaseStr = secondaryBase + "-" + bChangeCount;
        String Z_BaseStr = modifiedBase + "-" + zChangeCount;
        String K_BaseStr = operateCountInfo + "-" + operateCountInfo;
        String T_BaseStr = tagBase + "-" + tagBase;
        String O_BaseStr = DensityUtils.getTrackingMode();
        String R_BaseStr = cropBase + "-" + cropBase;
        String U_BaseStr = flipBase + "-" + flipBase;
        String L_BaseStr = countA + "-" + sumA;
        String C_BaseStr = countB + "-" + sumB;
        String D_BaseStr = countC + "-" + sumC;
        String E_BaseStr = countD + "-" + sumD;
        String F_BaseStr = countE + "-" + sumE;
        String P_BaseStr = countF + "-" + sumF;
        String S_BaseStr = sortBase + "-" + sortBase;
        String S2_BaseStr = retakeCount + "-" + retakeCount;
        String S3_BaseStr = String.valueOf(DensityUtils.getTrackingState());
        // An empty string is sent when the buffer was never built.
        String V_EventTrackingValue = eventTrackingBuffer == null ? "" : eventTrackingBuffer.toString();
        VCodeTracker.INSTANCE.reportEditResult(pageCount, status, editFlag, duration,
                nameBaseStr, X_BaseStr, B_BaseStr, Z_BaseStr, K_BaseStr,
                T_BaseStr, firstPageFlag, firstPageEventValue, secondPageEventValue,
                sourceTag, O_BaseStr, R_BaseStr, U_BaseStr, L_BaseStr,
                C_BaseStr, D_BaseStr, E_BaseStr, F_BaseStr, P_BaseStr,
                S_BaseStr, S2_BaseStr, S3_BaseStr, V_EventTrackingValue, "");
        // Reset after reporting, so the next session falls back to enterTime and retakeCount.
        AppUtils.counter = 0;
        AppUtils.timestamp = 0;

        // The copy list is emptied and only the counters below are zeroed. The countA to countF
        // and sumA to sumF pairs, cropBase, flipBase and sortBase keep their values.
        if (scanFileList != null) {
            scanFileList.clear();
        }
        nameBase = 0;
        gChangeCount = 0;
        remarkBase = 0;
        xChangeCount = 0;
        yChangeCount = 0;
        secondaryBase = 0;
        bChangeCount = 0;
        zChangeCount = 0;
        modifiedBase = 0;
        retakeCount = 0;
        tagBase = 0;
        if (eventTrackingBuffer != null) {
            eventTrackingBuffer.setLength(DEFAULT_ZERO);
        }
    }

    @Override
    public boolean handlerViewClick(int resId) {
        // Any of these buttons first dismisses and drops the notice popup, then re-aligns the
        // index bar, before the base class handles the click.
        if (resId == R.id.more
                || resId == R.id.tv_retake
                || resId == R.id.tv_bottom_bar_edit
                || resId == R.id.tv_watermark
                || resId == R.id.tv_repair
                || resId == R.id.tv_recognition
                || resId == R.id.tv_adjust) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
        }
        // The base class gets first claim on the click. While editing, this activity handles
        // nothing further.
        if (super.handlerViewClick(resId)) {
            return true;
        }
        if (isEditingMode()) {
            return false;
        }
        if (resId == R.id.tv_adjust && !isEditingMode()) {
            onPruneClick();
            return true;
        }
        if (resId == R.id.tv_bottom_bar_edit) {
            // Saves or finishes first, then reports the result with status "1".
            saveOrFinish();
            saveWithStatus("1");

            VCodeTracker.INSTANCE.reportRepair("recpro_finish", String.valueOf(totalCount), getStatParams());
            return true;
        }
        return false;
    }

    @Override
    public void onPageClick(int position) {
        // Invalid positions are ignored. deleteIndex is stored before the dialog, for its
        // delete listener to read.
        if (isValidPosition(position)) {
            deleteIndex = position;
            LogUtils.logTagged(Log.INFO, logTag, "onDeleteIconClick is valid position:" + position);
            VCodeTracker.INSTANCE.reportTapExtras("recpro_delete", getStatParams());
            showDeleteDialog(this);
        }
    }

    /**
     * 对单张页执行操作
     *
     * @param pageAction 单张页操作标识
     */
    public final void processPageAction(String pageAction) {
        ScanFile targetFile;
        // Index 0 or 1 of the current page's files. "select_second_page" needs a two-sided page.
        if (TextUtils.equals(pageAction, "select_first_page")) {
            targetFile = getCurrentFiles().get(0);
        } else if (TextUtils.equals(pageAction, "select_second_page")) {
            targetFile = getCurrentFiles().get(1);
        } else {
            targetFile = this.getCurrentFile();
        }

        // Stops when there is no target page or file list.
        if (targetFile == null) {
            return;
        }
        ArrayList<ScanFile> documentFiles = this.getAllFiles();
        if (documentFiles == null) {
            return;
        }
        // Uses the same run-or-park pattern as addPage, but here the export is requested before
        // pendingAction is assigned.
        Runnable task = new RetakeRunnable(this, pageAction, documentFiles, targetFile);
        ArrayList<ScanFile> pendingFiles = getAllFiles();
        if (pendingFiles.isEmpty()) {
            task.run();
        } else {
            viewModel.exportIfNotEmpty(pendingFiles);
            pendingAction = task;
        }
    }

    /**
     * 重新添加底部栏并绑定水印按钮
     */
    public final void refreshBottomBar() {
        // Removing first stops repeated calls from adding the bar twice. Index 0 places it beneath
        // the container's other children in drawing order.
        mBottomBarContainer.removeView(bottomBar);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        mBottomBarContainer.addView(bottomBar, 0, lp);
        // Points the watermark controller at the button of the bar that was just re-added.
        if (watermarkController != null) {
            watermarkController.setWatermarkView(bottomBar.getWatermarkButton());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_a4_scan_edit;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.Tertiary_background;
    }

    @Override
    public String getPageTag() {
        return "a4_scan_edit_activity";
    }

    @Override
    public void onClick(View v) {
        // Every click this listener receives goes to onViewClicked.
        onViewClicked(v);
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's held view holders and closes any open retake dialog or popup, after
        // the base teardown.
        super.onDestroy();
        if (deleteAdapter != null) {
            deleteAdapter.attachedHolders.clear();
        }
        if (retakePageDialog != null && retakePageDialog.isShowing()) {
            retakePageDialog.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
