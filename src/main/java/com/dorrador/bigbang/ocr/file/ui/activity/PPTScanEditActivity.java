/*
 * Runs the PPT variant of the scanned-picture edit screen on top of PictureScanEditActivity. It
 * picks a pager adapter by photo count and inflates a ScanBottomBar into the base class's bottom
 * container, with this activity as the click listener. Bottom-bar taps go to onViewClicked, and
 * handlerViewClick adds this screen's handling for the adjust and done buttons. Adding a page
 * hands a snapshot of copyFiles() to PPTRetakeRouteRunnable, and finishing calls saveWithStatus,
 * which compares scanFileList with copyFiles() page by page and sends one statistics report. A
 * crop tip popup is dismissed on several button taps, on destroy and on some fold changes.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.file.ui.listeners.PptScanDeleteCancelClickListener;
import app.file.ui.listeners.DeletePptPageClick;
import app.file.ui.listeners.PPTRetakeRouteRunnable;
import app.file.ui.listeners.ShowCropTipTask;
import app.edit.recognize.BaseOverlayController;
import app.edit.recognize.ColorEditPanel;
import app.edit.recognize.RecognitionMenuController;
import app.edit.recognize.RecognizeCropController;
import app.edit.recognize.WatermarkController;
import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import app.ui.popup.NoticePopup;
import app.fileops.FileOpUtils;
import app.fileops.VCodeTracker;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.FeatureDelPicPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.view.ScanBottomBar;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

@RouterAnno(
        desc = "文档转PPT图片拍照编辑",
        path = "ppt_scan_edit_activity"
)
public class PPTScanEditActivity extends PictureScanEditActivity<PictureScanEditModel> implements
        PicturePagerAdapter.PageClickListener, View.OnClickListener {

    /**
     * Assigned in initView and re-added by attachBottomBar; setPanelVisible and
     * onScreenStateChanged check it for null before use.
     */
    public ScanBottomBar bottomBar;
    /**
     * Not assigned in this class; dismissCropTip drops the reference only when the popup was
     * showing, so a hidden popup keeps its reference.
     */
    public NoticePopup cropTipPopup;
    public static final int DEFAULT_MODE = 0;
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Set only by createPagerAdapter for multi-photo batches; it stays null for a single photo.
     */
    public FeatureDelPicPagerAdapter featureAdapter;

    /**
     * 打点值计算相关变量
     */
    public int nameChangeCount = 0;//名称变更次数
    public int textChangeCount = 0;//裁剪变更次数
    /**
     * Incremented by calculateEventTrackingValue and reset to 0 by saveWithStatus.
     */
    public int stateChangeCount = 0;//颜色变更次数
    /**
     * Counts pages whose watermark changed against the snapshot, and is reported as the second
     * half of noteChangeTimes.
     */
    public int noteChangeCount = 0;
    /**
     * Counts pages whose angle differs from the snapshot; it starts at 0 and is reset after each
     * report.
     */
    public int rotationChangeCount;
    /**
     * Set to "0" by calculateEventTrackingValue and sent as lockTwo; trackingExtraTwo is sent as
     * lockThree.
     */
    public String trackingExtraOne;
    public String trackingExtraTwo;
    /**
     * Overwritten for every compared page, so after the loop it reflects only the last compared
     * index measured against page 0.
     */
    public String sameGroupFlag;//不一样的组标识为1

    /**
     * 埋点相关
     */
    public StringBuffer pageIdsBuffer;

    /**
     * The edit source is tagged before the limit check. For example, with maxPhotos 10 and 10
     * pages in the snapshot, the method shows the toast and returns without routing.
     */
    @Override
    public void addPage() {
        DensityUtils.setEditSource("4");
        ArrayList<ScanFile> scanFiles = copyFiles();
        // The toast hardcodes 10 to match getMaxPhotos(). Change both together if the limit
        // changes.
        if (scanFiles.size() >= maxPhotos) {
            //最大10张
            ToastUtils.show(getResources().getQuantityString(R.plurals.scan_max_num_common_tips,
                    10, 10));
            return;
        }
        // With no pages there is nothing to export, so the retake route runs now. Otherwise it is
        // parked in pendingAction while the view model is asked to export the files.
        Runnable runnable = new PPTRetakeRouteRunnable(this, scanFiles);
        if (scanFiles.isEmpty()) {
            //列表为空则直接执行
            runnable.run();
        } else {
            pendingAction = runnable;
            viewModel.exportIfNotEmpty(scanFiles);
        }
    }

    /**
     * Only modes 5, 6 and 7 switch the delete-capable adapter into edit mode; mode 6 gives true
     * and mode 4 gives false. A single-photo screen skips this because featureAdapter is null.
     */
    @Override
    public void onEditModeChanged(int mode, int value) {
        super.onEditModeChanged(mode, value);
        if (featureAdapter != null) {
            if (mode != 5 && mode != 6 && mode != 7) {
                featureAdapter.setEditMode(false);
            } else {
                featureAdapter.setEditMode(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_scan_edit;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.Tertiary_background;
    }

    /**
     * This screen supplies no color overlay here, and createRecognizeMenu likewise returns no
     * recognition menu.
     */
    @Override
    public BaseOverlayController createColorPanel() {
        return null;
    }

    /**
     * The add button appears only for multi-photo batches.
     */
    @Override
    public boolean hasAddButton() {
        return !isSinglePhoto;
    }

    /**
     * The bar is inflated with attachToRoot false, so attachBottomBar can add it to the container
     * with its own full-width, bottom-gravity params.
     */
    @Override
    public void initView() {
        super.initView();

        View topButtons = findViewById(R.id.top_button_area);
        topButtons.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_left_title)).setText("");

        final ScanBottomBar bottomBar = (ScanBottomBar) LayoutInflater.from(this).inflate(R.layout.layout_scan_bttom_bar, mBottomBarContainer, false);
        this.bottomBar = bottomBar;
        bottomBar.enableFunctionButtons(this);
        bottomBar.setBottomBarStyle("ppt_scan");
        attachBottomBar();

    }

    /**
     * The page limit is 10, and the toast in addPage uses the same literal.
     */
    @Override
    public int getMaxPhotos() {
        return 10;
    }

    @Override
    public String getPageTag() {
        return "ppt_scan_edit_activity";
    }

    /**
     * The flag is mirrored onto the bottom bar: true re-enables its function buttons with this
     * activity as listener, and false disables them.
     */
    @Override
    public void setPanelVisible(boolean shown) {
        if (shown) {
            if (bottomBar != null) {
                bottomBar.enableFunctionButtons(this);
            }
        } else {
            if (bottomBar != null) {
                bottomBar.disableFunctionButtons();
            }
        }
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    /**
     * The stored flag defaults to true, so a missing key still shows the tip. The task is handed
     * to postOnLayout with bottomBar as the view.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        if (MmkvStore.instance.getBoolean("picture_edit_need_show_crop_tips", true)) {
            // 需要时显示裁剪提示
            DensityUtils.postOnLayout(bottomBar, new ShowCropTipTask(this));
        }
    }

    /**
     * Any showing crop tip is dismissed, and the delete-capable adapter's attachedHolders list is
     * emptied.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissCropTip();
        if (pagerAdapter instanceof FeatureDelPicPagerAdapter) {
            ((FeatureDelPicPagerAdapter) pagerAdapter).attachedHolders.clear();
        }
    }

    @Override
    public PicturePagerAdapter createPagerAdapter() {
        PicturePagerAdapter adapter;
        // featureAdapter stays null for a single photo, so onEditModeChanged() then skips the
        // edit-mode toggle. Page clicks from the delete-capable adapter reach onPageClick().
        if (!isSinglePhoto) {
            featureAdapter = new FeatureDelPicPagerAdapter(this);
            featureAdapter.pageListener = this;
            adapter = featureAdapter;
        } else {
            adapter = new PicturePagerAdapter(this);
        }
        return adapter;
    }

    /**
     * Does nothing when there is no popup or it is not showing.
     */
    public final void dismissCropTip() {
        if (cropTipPopup != null && cropTipPopup.isShowing()) {
            cropTipPopup.dismiss();
            cropTipPopup = null;
        }
    }

    /**
     * Removing before adding means repeated calls from initView and fold changes leave a single
     * copy of the bar at index 0. When a watermark controller exists, it is pointed at the bar's
     * watermark button.
     */
    public final void attachBottomBar() {
        mBottomBarContainer.removeView(bottomBar);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mBottomBarContainer.addView(bottomBar, 0, params);
        WatermarkController controller = watermarkController;
        if (controller != null) {
            controller.setWatermarkView(bottomBar.getWatermarkButton());
        }
    }

    /**
     * Leaving the closed fold state reattaches the bar and drops the tip. Entering it dismisses a
     * showing tip and shows it again above the crop button, without clearing cropTipPopup.
     */
    @Override
    public void onScreenStateChanged(DeviceInfo info, boolean wasFoldStateChangedClosed, boolean isFoldStateChangedClosed) {
        super.onScreenStateChanged(info, wasFoldStateChangedClosed, isFoldStateChangedClosed);
        if (wasFoldStateChangedClosed) {
            attachBottomBar();
            dismissCropTip();
        } else if (isFoldStateChangedClosed) {
            if (cropTipPopup != null && cropTipPopup.isShowing()) {
                cropTipPopup.dismiss();
                if (bottomBar != null) {
                    cropTipPopup.showAboveViewDefault(bottomBar.getCropButton());
                }
            }
        }
    }

    /**
     * Six bottom-bar ids dismiss the crop tip before anything else, and the base class then gets
     * first claim on the id. Throttled ids return false. On done, statistics are reported and
     * reset before the network check, so an offline tap still reports and then stops with a toast
     * before saveOrFinish.
     */
    @Override
    public boolean handlerViewClick(int viewId) {
        if (viewId == R.id.tv_retake || viewId == R.id.tv_bottom_bar_edit
                || viewId == R.id.tv_watermark || viewId == R.id.tv_repair
                || viewId == R.id.tv_recognition || viewId == R.id.tv_adjust) {
            dismissCropTip();
        }
        if (super.handlerViewClick(viewId)) {
            return true;
        }
        if (isThrottled(viewId)) {
            return false;
        }
        if (viewId == R.id.tv_adjust) {
            onPruneClick();
            return true;
        }
        if (viewId == R.id.tv_bottom_bar_edit) {//完成
            saveWithStatus("3");
            DensityUtils.setFinishSource("1");
            VCodeTracker.INSTANCE.reportTapExtras("recpro_finish", getStatParams());
            if (!ResourceUtils.isNetworkConnected()) {
                ToastUtils.show(R.string.sync_no_net_tip);
                return true;
            }
            FileOpUtils.fileOpId = "";
            saveOrFinish();
            return true;
        }
        return false;
    }

    @Override
    public RecognitionMenuController createRecognizeMenu() {
        return null;
    }

    /**
     * Only a tap on the page currently shown opens the delete dialog; taps on other positions are
     * ignored.
     */
    @Override
    public void onPageClick(int rid) {
        if (rid == currentPosition) {
            VCodeTracker.INSTANCE.reportTapExtras("recpro_delete", getStatParams());
            showDeleteDialog(this);
        }
    }

    /**
     * An open delete dialog is dismissed first, so only one is shown. With 3 pages the dialog uses
     * the current-picture text, and with 1 page it uses the last-one text. Cancel goes to the
     * shared listener and delete goes to a DeletePptPageClick bound to this activity.
     */
    @Override
    public void showDeleteDialog(Activity activity) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        int titleId = getPageCount() > 1 ? R.string.file_tips_delete_current_picture
                : R.string.color_delete_last_one_dialog_msg;
        deleteDialog = AppUtils.showConfirmDialog(activity, getString(titleId),
                getString(R.string.cancel), getString(R.string.delete),
                1, PptScanDeleteCancelClickListener.INSTANCE,
                new DeletePptPageClick(this));
        deleteDialog.show();
        VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
    }

    /**
     * Routes to file/ppt_preview_activity with from_scan_process set, the destination folder and
     * the current page list.
     */
    @Override
    public Navigator buildCompleteNavigator(Folder destFolder) {
        return Router.with().host("file").path("ppt_preview_activity")
                .putBoolean("from_scan_process", true)
                .putSerializable("folder", destFolder)
                .putParcelableArrayList("path_data_list", copyFiles());
    }

    /**
     * Clears the selected flag only when colorPanel is a ColorEditPanel; otherwise it does
     * nothing.
     */
    public void disableAutoCrop() {
        if (colorPanel instanceof ColorEditPanel) {
            ((ColorEditPanel) colorPanel).selected = false;
        }
    }

    /**
     * The change counters are recomputed first, then one report is built and sent, and then the
     * counters are reset. Status "2" or "3" gives result "0", and any other status gives "1".
     * Status must not be null, since equals is called on it.
     */
    @Override
    public void saveWithStatus(String status) {
        calculateEventTrackingValue();
        String result;
        if (status.equals("3") || status.equals("2")) {
            result = "0";
        } else {
            result = "1";
        }
        long curTimeStamp = System.currentTimeMillis();
        // Elapsed time counts from AppUtils.timestamp when it is set, otherwise from
        // enterTime. For example, now 5000 and timestamp 2000 give "3000".
        String time = String.valueOf(curTimeStamp - (AppUtils.timestamp == 0 ? enterTime : AppUtils.timestamp));
        String count = String.valueOf(AppUtils.timestamp == 0 ? retakeCount : AppUtils.counter);

        // Reported as 0 when copyFiles() returns null, otherwise as its size.
        String fileCount;
        if (copyFiles() == null) {
            fileCount = String.valueOf(0);
        } else {
            fileCount = String.valueOf(copyFiles().size());
        }


        // Pairs are sent as "first-second". For example, remarkBase 2 and textChangeCount 3
        // give "2-3".
        String textChangeTimes = remarkBase + "-" + textChangeCount;

        String nameChangeTimes = nameBase + "-" + nameChangeCount;
        String noteChangeTimes = secondaryBase + "-" + noteChangeCount;
        String rotateTimes = modifiedBase + "-" + rotationChangeCount;

        // The same value goes on both sides, so count 4 gives "4-4"; changeTimes, deleteTimes,
        // editTimes, closeTimes and sharePhoto follow that pattern.
        String counter = count + "-" + count;

        String changeTimes = tagBase + "-" + tagBase;
        String lockThree;

        String lockFour;

        String lockOne = sameGroupFlag;

        String lockTwo = trackingExtraOne;
        lockThree = trackingExtraTwo;
        String position = sourceTag;


        String platform = DensityUtils.getPlatform();

        String deleteTimes = cropBase + "-" + cropBase;
        String editTimes = cropCount + "-" + cropCount;
        // Each countX and sumX pair is joined first-second, so countA 1 and sumA 5 give "1-5".
        lockFour = countA + "-" + sumA;

        String correctTimes = countB + "-" + sumB;
        String adjustTimes = countC + "-" + sumC;

        String turnTimes = countD + "-" + sumD;
        String ocrTimes = countE + "-" + sumE;
        String sharpTimes = countF + "-" + sumF;
        String closeTimes = sortBase + "-" + sortBase;

        String sharePhoto = retakeCount + "-" + retakeCount;


        // Holds the crop select states that calculateEventTrackingValue joined with dashes.
        String workTime = pageIdsBuffer.toString();
        String financeTime = String.valueOf(DensityUtils.getTrackingTime());

        // Always sent empty from this screen.
        String idCard = "";

        // 埋点
        VCodeTracker.INSTANCE.reportEditResult(fileCount, status, result, time, nameChangeTimes,
                textChangeTimes, noteChangeTimes, rotateTimes, counter, changeTimes,
                lockOne, lockTwo, lockThree, position, platform, deleteTimes,
                editTimes, lockFour, correctTimes, adjustTimes, turnTimes, ocrTimes,
                sharpTimes, closeTimes, sharePhoto, financeTime, workTime, idCard);
        // The shared AppUtils values are zeroed so the next report falls back to this screen's own
        // enterTime and retakeCount. Clearing scanFileList leaves no snapshot to compare against
        // until it is filled again.
        AppUtils.timestamp = 0;
        AppUtils.counter = 0;
        scanFileList.clear();
        nameBase = 0;
        nameChangeCount = 0;
        remarkBase = 0;
        textChangeCount = 0;
        stateChangeCount = 0;
        secondaryBase = 0;
        noteChangeCount = 0;
        rotationChangeCount = 0;
        modifiedBase = 0;
        retakeCount = 0;
        tagBase = 0;
        // Empties the buffer in place; the next calculateEventTrackingValue run replaces it with a
        // new buffer.
        pageIdsBuffer.setLength(0);
    }

    /**
     * 计算相关埋点值
     */
    private void calculateEventTrackingValue() {
        // Returns early without touching the counters or the buffer when either list is null.
        if (scanFileList == null || copyFiles() == null) {
            LogUtils.logTagged(Log.DEBUG, TAG, "error : calculateEventTrackingValue : scanFileList == null || mPictures == null");
            return;
        }
        StringBuffer changeIds = new StringBuffer();
        ScanFile copyScanFile;
        ScanFile scanFile;
        // The snapshot at index i is compared with the current page at index i; snapshot indices
        // past the end of copyFiles() are skipped.
        for (int i = 0; i < scanFileList.size(); i++) {
            if (i < copyFiles().size()) {
                copyScanFile = scanFileList.get(i);
                scanFile = copyFiles().get(i);
                //名称
                if (TextUtils.isEmpty(scanFile.recognize) != TextUtils.isEmpty(copyScanFile.recognize)) {
                    nameChangeCount++;
                } else if (!TextUtils.isEmpty(scanFile.recognize) && !scanFile.recognize.equals(copyScanFile.recognize)) {
                    nameChangeCount++;
                }
                // A crop counts only when the current coords are non-empty and differ, so clearing
                // the coords to empty adds nothing.
                if (!TextUtils.isEmpty(scanFile.cropCoords) && (!scanFile.cropCoords.equals(copyScanFile.cropCoords))) {
                    textChangeCount++;
                }
                if (copyScanFile.color != scanFile.color)
                    stateChangeCount++;

                // Watermarks follow the same one-side-empty or both-differ rule as names.
                if (TextUtils.isEmpty(copyScanFile.watermark) != TextUtils.isEmpty(scanFile.watermark)) {
                    noteChangeCount++;
                } else if (!TextUtils.isEmpty(scanFile.watermark) && !scanFile.watermark.equals(copyScanFile.watermark)) {
                    noteChangeCount++;
                }
                if (copyScanFile.angle != scanFile.angle)
                    rotationChangeCount++;

                if (copyFiles().get(0).groupId != copyFiles().get(i).groupId) {
                    sameGroupFlag = "1"; // 1表示不是一个图片分组
                } else {
                    sameGroupFlag = "0"; // 0表示是一个图片分组
                }
                // Each page's select state is joined with "-", with no dash after the last index
                // of the current list; nothing is appended when cropController is null.
                RecognizeCropController controller = cropController;
                if (controller != null) {
                    changeIds.append(controller.getSelectState(i));
                    if (i != copyFiles().size() - 1) {
                        changeIds.append("-");
                    }
                }
            }
        }

        trackingExtraOne = "0";
        trackingExtraTwo = "0";

        // Replaces pageIdsBuffer with the new buffer, so it is non-null after any run that passes
        // the null check.
        pageIdsBuffer = changeIds;
    }
}
