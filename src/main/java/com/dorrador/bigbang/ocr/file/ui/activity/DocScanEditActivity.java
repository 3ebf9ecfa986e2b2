/*
 * Drives photo editing for a document scan, in either single-photo or multi-page form. initView
 * and screen-state changes call switchBottomBar, which picks one of three lazily inflated bars,
 * swaps it into mBottomBarContainer and carries over the old bar's visibility and button
 * enablement. The "more" and down-arrow clicks move the narrow bar between EXPAND and NARROW, and
 * onEditModeChanged reads that state to show or hide the colour panel. Finishing an edit calls
 * saveWithStatus, which compares the original pages in scanFileList with the current copies,
 * reports one edit-result event, then clears the originals and counters.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.edit.recognize.ColorEditPanel;
import app.file.ui.listeners.DocScanDeleteCancelClickListener;
import app.file.ui.listeners.DeleteDialogClickListener;
import app.file.ui.listeners.DocScanBottomBarRunnable;
import app.file.ui.listeners.DocScanCropTipRunnable;
import app.file.ui.listeners.DocScanRouteRunnable;
import app.common.ui.DensityUtils;
import app.common.ui.IntPair;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.scan.model.ImageSignature;
import app.share2.ImageQualityEvaluator;
import app.share2.SignatureUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.ui.popup.NoticePopup;
import app.util.AppUtils;

import butterknife.OnClick;
import butterknife.Optional;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.FeatureDelPicPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.controller.SignatureController;
import com.dorrador.bigbang.ocr.file.ui.view.DocScanBottomBar;
import com.dorrador.bigbang.ocr.file.ui.view.ScanBottomBar;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers the activity for routing under the same path string that getPageTag returns.
 */
@RouterAnno(path = "doc_scan_edit_activity",
        desc = "\u6587\u6863\u62cd\u7167\u56fe\u7247\u7f16\u8f91"
)
public class DocScanEditActivity extends PictureScanEditActivity<PictureScanEditModel> implements PicturePagerAdapter.PageClickListener, View.OnClickListener {

    /*
     * 底部栏
     * */
    //底部栏状态
    public enum BottomBarState{DEFAULT, EXPAND, NARROW}
    /**
     * Set to NARROW by collapseBottomBar and to EXPAND by the "more" click. While EXPAND,
     * onEditModeChanged keeps the colour panel hidden.
     */
    public BottomBarState bottomBarState = BottomBarState.DEFAULT;
    //展开底部栏
    public DocScanBottomBar expandedBottomBar;
    //折叠底部栏
    public DocScanBottomBar narrowBottomBar;
    /**
     * Inflated by switchBottomBar only when isSinglePhoto is true; the multi-page bars stay null
     * in that mode.
     */
    public ScanBottomBar singleScanBottomBar;
    /**
     * refreshCropTips re-anchors it to the current bar's crop button. It is dismissed and nulled
     * on any of the listed bottom-bar clicks and in onDestroy.
     */
    public NoticePopup cropTipWindow;
    /**
     * Applied only when the narrow bar is first inflated and the value is non-zero, and in that
     * case the new bar is collapsed straight away.
     */
    public int narrowSpace;

    public static final int DEFAULT_ZERO = 0;
    /*
     * 操作数
     * */
    public int nameChangeCount = 0;
    public int remarkChangeCount = 0;
    public int tagChangeCount = 0;
    public int secondaryChangeCount = 0;
    /**
     * Counts compared pages whose angle differs between the original and the copy.
     */
    public int modifiedCount;
    /**
     * Both flags are set to "0" on each save that has both page lists. Until then they stay null.
     */
    public String trackingFlagA;
    public String trackingFlagB;

    /**
     * Rebuilt on every save as the crop controller's per-page select states joined by "-". For
     * three pages this gives "a-b-c".
     */
    public StringBuffer eventTrackingValue;

    /**
     * Overwritten on each loop pass, so only the last compared index decides it. It stays null if
     * no page was compared.
     */
    public String picOrderChanged;//图片顺序

    /**
     * Stays null in single-photo mode, which is why its users check isSinglePhoto or null first.
     */
    public FeatureDelPicPagerAdapter featurePagerAdapter;
    public final String logTag = getClass().getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_scan_edit;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.Tertiary_background;
    }

    /**
     * Editing is turned off only in single-photo mode.
     */
    public boolean isEditEnabled() {
        return !isSinglePhoto;
    }

    @Override
    public int getMaxPhotos() {
        // The limit toast in addPage also hard-codes 30. Keep the two in sync.
        return 30;
    }

    @Override
    public PicturePagerAdapter createPagerAdapter() {
        // Kept in a field so onEditModeChanged can toggle its edit mode. Page clicks come back
        // through onPageClick.
        if (!isSinglePhoto) {
            featurePagerAdapter = new FeatureDelPicPagerAdapter(this);
            featurePagerAdapter.pageListener = this;
            return featurePagerAdapter;
        } else {
            // The single-photo adapter gets no page listener here, so its page clicks are not
            // passed to onPageClick.
            return new PicturePagerAdapter(this);
        }
    }


    @Override
    public String getPageTag() {
        return "doc_scan_edit_activity";
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.top_button_area).setVisibility(View.GONE);
        TextView leftTitle = findViewById(R.id.tv_left_title);
        leftTitle.setText("");
        // Installs the first bar. Because mEditBar starts as neither bar type, the bar is added
        // visible and enabled.
        switchBottomBar(isLargeScreen);
        // 颜色面板 (底部栏升起)
        DensityUtils.postOnLayout(mColorPanel, new DocScanBottomBarRunnable(this));
    }

    @Override
    public void onEditModeChanged(int newLayoutMode, int newLayoutSubaMode) {
        super.onEditModeChanged(newLayoutMode, newLayoutSubaMode);
        // Modes 3, 4, 5, 6 and 8 hide the panel. It is also hidden whenever the narrow bar is in
        // EXPAND. For example, mode 7 in NARROW shows the panel.
        boolean shouldHideColorPanel = newLayoutMode == 4
                || newLayoutMode == 3
                || newLayoutMode == 6
                || newLayoutMode == 5
                || newLayoutMode == 8;
        mColorPanel.setVisibility((!shouldHideColorPanel && !DocScanEditActivity.BottomBarState.EXPAND.equals(bottomBarState)) ? View.VISIBLE : View.GONE);
        // Adapter edit mode is on for modes 5, 6 and 7 only. So mode 7 enables page editing while
        // the colour panel can still show.
        if (!isSinglePhoto && featurePagerAdapter != null) {
            if (newLayoutMode == 5
                    || newLayoutMode == 6
                    || newLayoutMode == 7) {
                featurePagerAdapter.setEditMode(true);
            } else {
                featurePagerAdapter.setEditMode(false);
            }
        }
    }

    @Override
    public void onScreenStateChanged(DeviceInfo newDeviceInfo, boolean isFlatMode, boolean isTableMode) {
        super.onScreenStateChanged(newDeviceInfo, isFlatMode, isTableMode);
        // Flat mode may change isLargeScreen, so it re-picks the bar before re-anchoring the tip.
        // Table mode only realigns the index bar and the tip.
        if (isFlatMode) {
            DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
            switchBottomBar(isLargeScreen);
            refreshCropTips();
        } else if (isTableMode) {
            DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
            refreshCropTips();
        }
    }

    @Override
    public void addPage() {
        DensityUtils.setSaveSource("4");
        ArrayList<ScanFile> allPages = copyFiles();
        // Reaching maxPhotos pages stops here with the limit toast, and no route is started.
        if (allPages.size() >= maxPhotos) {
            ToastUtils.show(getResources().getQuantityString(R.plurals.scan_max_num_common_tips, 30, 30));
            return;
        }

        Runnable finalRoute = new DocScanRouteRunnable(this, allPages);
        // With no pages the route runs at once. Otherwise it is parked in pendingAction while
        // viewModel exports the existing pages.
        if (allPages.isEmpty()) {
            finalRoute.run();
        } else {
            pendingAction = finalRoute;
            viewModel.exportIfNotEmpty(allPages);
        }
    }

    /**
     * Lets the checked JSONException that JSONObject.put may throw escape without a throws clause.
     */
    @SneakyThrows
    @Override
    public void saveWithStatus(String vCodeStatus) {
        // 埋点
        String trackingStatus = "1";
        eventTrackingValue = new StringBuffer();
        if (scanFileList != null && copyFiles() != null) {
            // Pairs each original page with the copy at the same index. When pages were deleted,
            // originals past the end of the copies are skipped.
            for (int i = 0; i < scanFileList.size(); i++) {
                if (i < copyFiles().size()) {
                    ScanFile tempBefore = scanFileList.get(i);
                    ScanFile tempAfter = copyFiles().get(i);
                    // Counts the page when recognize goes from empty to set or back, or when both
                    // are set and differ. For example, "abc" to "" counts, but "" to "" does not.
                    if (TextUtils.isEmpty(tempAfter.recognize) != TextUtils.isEmpty(tempBefore.recognize)) {
                        ++nameChangeCount;
                    } else if (!TextUtils.isEmpty(tempAfter.recognize) && !tempAfter.recognize.equals(tempBefore.recognize)) {
                        ++nameChangeCount;
                    }

                    // Counts only when the new cropCoords is non-empty and differs. Clearing
                    // coordinates to empty is not counted.
                    if (!TextUtils.isEmpty(tempAfter.cropCoords) && !tempAfter.cropCoords.equals(tempBefore.cropCoords)) {
                        ++remarkChangeCount;
                    }

                    if (tempBefore.color != tempAfter.color) {
                        ++tagChangeCount;
                    }

                    // 次要变化，根据水印是否变化来度量
                    if (TextUtils.isEmpty(tempBefore.watermark) != TextUtils.isEmpty(tempAfter.watermark)) {
                        ++secondaryChangeCount;
                    } else if (!TextUtils.isEmpty(tempAfter.watermark) && !tempAfter.watermark.equals(tempBefore.watermark)) {
                        ++secondaryChangeCount;
                    }
                    // 矫正图片是否旋转
                    if (tempBefore.angle != tempAfter.angle) {
                        ++modifiedCount;
                    }
                    // 首页图片是否发生变化
                    if (!TextUtils.equals(copyFiles().get(0).groupId, copyFiles().get(i).groupId)) {//图片顺序
                        picOrderChanged = "1";
                    } else {
                        picOrderChanged = "0";
                    }

                    if (cropController != null) {
                        // Appends a "-" after every entry except the one at the copies' last
                        // index. With three pages this builds "s0-s1-s2".
                        eventTrackingValue.append(cropController.getSelectState(i));
                        if (i != copyFiles().size() - 1) {
                            eventTrackingValue.append("-");
                        }
                    }
                }
            }

            trackingFlagA = "0";
            trackingFlagB = "0";
        } else {
            LogUtils.logTagged(Log.DEBUG, logTag, "error : calculateEventTrackingValue : mCopyPictures == null || mPictures == null");
        }

        if (vCodeStatus.equals("3") || vCodeStatus.equals("2")) {
            trackingStatus = "0";
        }
        // Time and retake count come from AppUtils' timestamp and counter when a timestamp was
        // set, and otherwise from enterTime and retakeCount. For example, a timestamp of 1000 and
        // a current time of 4000 gives "3000".
        long totalTime = System.currentTimeMillis() - (AppUtils.timestamp != 0L ? AppUtils.timestamp : enterTime);
        String recordCountStr = String.valueOf(AppUtils.timestamp != 0L ? AppUtils.counter : retakeCount);
        String pictureCountStr = copyFiles() == null ? String.valueOf(0) : String.valueOf(copyFiles().size());
        // Each field is "base-count". For example, nameBase 2 with three name changes gives "2-3".
        String nameChange = nameBase + "-" + nameChangeCount;
        String remarkChange = remarkBase + "-" + remarkChangeCount;
        String secondaryChange = secondaryBase + "-" + secondaryChangeCount;
        String modifyChange = modifiedBase + "-" + modifiedCount;
        String recordCountValue = StringUtils.concat(recordCountStr, "-", recordCountStr);
        String tagChange = tagBase + "-" + tagBase;
        String mFeatureTypeStr = DensityUtils.getFeatureType();
        String cropChange = cropBase + "-" + cropBase;
        String horizontalChange = flipBase + "-" + flipBase;
        String resolution = countA + "-" + sumA;
        String verticalChange = countB + "-" + sumB;
        String tagVerticalChange = countC + "-" + sumC;
        String signatureChange = countD + "-" + sumD;
        String waterMakerChange = countE + "-" + sumE;
        String cropResolution = countF + "-" + sumF;
        String sortNoChange = sortBase + "-" + sortBase;
        String flipChange = retakeCount + "-" + retakeCount;
        String eventTrackingValueStr = eventTrackingValue.toString();

        // Reported as the text "true" or "false".
        String isDeskMode = String.valueOf(DensityUtils.isDeskMode());

        // Stays "" unless the first copy's type is "doc_scan" and a signature controller exists.
        String pic_sign_data = "";
        if (copyFiles() != null && !copyFiles().isEmpty() && "doc_scan".equals(copyFiles().get(0).type)) {
            if (signatureController != null) {
                SignatureController.EditState editState = signatureController.editState;
                JSONArray signArray = new JSONArray();
                for (ScanFile file : copyFiles()) {
                    // A missing entry in any of the three per-file maps means no change of that
                    // kind. The counts then fall back to 0 or null.
                    Set<Long> addedIds = editState.addedSigns.get(file.fileId);
                    int addedCount = addedIds != null ? addedIds.size() : 0;
                    int deletedCount = editState.deletedCounts.getOrDefault(file.fileId, 0);
                    Map<Long, IntPair> changedSignatures = editState.colorChanges.get(file.fileId);
                    // 该页签名无任何改动时不上报
                    if (addedCount <= 0 && deletedCount <= 0 && (changedSignatures == null || changedSignatures.isEmpty())) {
                        continue;
                    }
                    JSONObject signObject = new JSONObject();
                    signObject.put("pic_delete_sign_num", deletedCount);
                    signObject.put("pic_add_sign_num", addedCount);
                    // The colour breakdown is built only when signatures were added or recoloured.
                    // A page with deletions only reports just the two counts.
                    if (addedCount > 0 || (changedSignatures != null ? changedSignatures.size() : 0) > 0) {
                        // 按颜色统计新增或改动过的签名数
                        LinkedHashMap<Integer, Integer> colorCounts = new LinkedHashMap<>();
                        // Counts the page's loaded signatures whose id was added or recoloured,
                        // grouped by colour. LinkedHashMap keeps colours in the order they were
                        // first seen.
                        for (ImageSignature signature : SignatureUtils.loadSignatures(file)) {
                            if (addedIds != null && addedIds.contains(signature.id)
                                    || changedSignatures != null && changedSignatures.containsKey(signature.id)) {
                                colorCounts.put(signature.getColor(), colorCounts.getOrDefault(signature.getColor(), 0) + 1);
                            }
                        }
                        StringBuilder keepSign = new StringBuilder();
                        for (Map.Entry<Integer, Integer> entry : colorCounts.entrySet()) {
                            // The colour int is printed as eight upper-case hex digits with a
                            // trailing "|". For example, two signatures of 0xFF000000 give
                            // "#FF000000-2|".
                            keepSign.append(String.format("#%08X", entry.getKey()));
                            keepSign.append("-");
                            keepSign.append(entry.getValue().intValue());
                            keepSign.append("|");
                        }
                        signObject.put("pic_keep_sign", keepSign.toString());
                    }
                    signArray.put(signObject);
                }
                pic_sign_data = signArray.toString();
            }
        }

        VCodeTracker.INSTANCE.reportEditResult(
                pictureCountStr, vCodeStatus, trackingStatus, String.valueOf(totalTime),
                nameChange, remarkChange, secondaryChange, modifyChange, recordCountValue,
                tagChange, picOrderChanged, trackingFlagA, trackingFlagB, sourceTag,
                mFeatureTypeStr, cropChange, horizontalChange, resolution, verticalChange,
                tagVerticalChange, signatureChange, waterMakerChange, cropResolution,
                sortNoChange, flipChange, isDeskMode, eventTrackingValueStr, pic_sign_data);

        // 保存流程结束后，兜底逻辑置0
        AppUtils.timestamp = 0L;
        AppUtils.counter = 0;

        // Clearing the originals means a later save in this session finds nothing to compare, so
        // its per-page counts stay zero.
        if (scanFileList != null) {
            scanFileList.clear();
        }
        // Resets the bases and change counts so that a later save reports from zero.
        nameBase = 0;
        nameChangeCount = 0;
        remarkBase = 0;
        remarkChangeCount = 0;
        tagChangeCount = 0;
        secondaryBase = 0;
        secondaryChangeCount = 0;
        modifiedCount = 0;
        modifiedBase = 0;
        retakeCount = 0;
        tagBase = 0;
        eventTrackingValue.setLength(0);
    }

    @Override
    public void setPanelVisible(boolean active) {
        // Enables or disables the function buttons on whichever bar type is current, and also the
        // colour panel when it is a ColorEditPanel.
        if (active) {
            if (mEditBar instanceof DocScanBottomBar) {
                ((DocScanBottomBar) mEditBar).enableFunctionButtons(this);
            } else if (mEditBar instanceof ScanBottomBar) {
                ((ScanBottomBar) mEditBar).enableFunctionButtons(this);
            }
            if (colorPanel instanceof ColorEditPanel) {
                ((ColorEditPanel) colorPanel).setPanelEnabled(true);
            }
        } else {
            if (mEditBar instanceof DocScanBottomBar) {
                ((DocScanBottomBar) mEditBar).disableFunctionButtons();
            } else if (mEditBar instanceof ScanBottomBar) {
                ((ScanBottomBar) mEditBar).disableFunctionButtons();
            }
            if (colorPanel instanceof ColorEditPanel) {
                ((ColorEditPanel) colorPanel).setPanelEnabled(false);
            }
        }
    }

    public void resetSignatureState() {
        // Only a ColorEditPanel has its selected flag cleared. Other panel types are left as they
        // are.
        if (colorPanel instanceof ColorEditPanel) {
            ((ColorEditPanel) colorPanel).selected = false;
        }
    }

    /** 恢复底栏显示 */
    public final void collapseBottomBar() {
        // On foldables no bar state changes. The colour panel is simply hidden during editing and
        // shown otherwise.
        if (AppUtils.isFoldable(getDeviceInfo(this))) {
            View colorPanel = mColorPanel;
            int visibility = isEditingMode() ? View.GONE : View.VISIBLE;
            if (colorPanel != null) {
                colorPanel.setVisibility(visibility);
            }
        } else {
            // Does nothing if the narrow bar is missing or already NARROW, so repeated calls are
            // harmless.
            if (narrowBottomBar != null && bottomBarState != BottomBarState.NARROW) {
                bottomBarState = BottomBarState.NARROW;
                // The bar's buttons are reset only if the visible flag says it is currently drawn
                // expanded.
                if (narrowBottomBar.visible) {
                    narrowBottomBar.visible = false;
                    View moreButton = narrowBottomBar.moreButton;
                    if (moreButton != null) {
                        moreButton.setVisibility(View.VISIBLE);
                    }
                    View recognitionButton = narrowBottomBar.recognitionButton;
                    if (recognitionButton != null) {
                        recognitionButton.setVisibility(View.VISIBLE);
                    }
                    View repairButton = narrowBottomBar.repairButton;
                    if (repairButton != null) {
                        repairButton.setVisibility(View.GONE);
                    }
                    View downArrow = narrowBottomBar.downArrow;
                    if (downArrow != null) {
                        downArrow.setVisibility(View.GONE);
                    }
                    View mSecondLine = narrowBottomBar.secondLine;
                    if (mSecondLine != null) {
                        mSecondLine.setVisibility(View.GONE);
                    }
                    View mDivisionLine1 = narrowBottomBar.divisionLine1;
                    if (mDivisionLine1 != null) {
                        mDivisionLine1.setVisibility(View.GONE);
                    }
                    View mDivisionLine2 = narrowBottomBar.divisionLine2;
                    if (mDivisionLine2 != null) {
                        mDivisionLine2.setVisibility(View.GONE);
                    }
                    narrowBottomBar.toggleExpanded(true);
                }
                // Shown whenever the state moves to NARROW, regardless of edit mode.
                mColorPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 切换底栏形态 */
    public final void switchBottomBar(boolean isLargeScreen) {
        ViewGroup targetBar;
        // Each bar is inflated once and cached. Single-photo mode uses the scan bar whatever the
        // screen size.
        if (isSinglePhoto) {
            if (singleScanBottomBar == null) {
                singleScanBottomBar = (ScanBottomBar) LayoutInflater.from(this).inflate(
                        R.layout.layout_scan_bttom_bar, mBottomBarContainer, false);
                singleScanBottomBar.enableFunctionButtons(this);
                singleScanBottomBar.setBottomBarStyle("doc_single_scan");
            }
            targetBar = singleScanBottomBar;
        } else {
            if (isLargeScreen) { // 大屏始终展开
                if (expandedBottomBar == null) {
                    expandedBottomBar = (DocScanBottomBar) LayoutInflater.from(this).inflate(
                            R.layout.layout_doc_scan_bttom_bar_unfolded, mBottomBarContainer, false);
                    expandedBottomBar.editButton.setOnClickListener(this);
                    expandedBottomBar.enableFunctionButtons(this);
                }
                targetBar = expandedBottomBar;
                View colorPanel = mColorPanel;
                int visibility = isEditingMode() ? View.GONE : View.VISIBLE;
                if (colorPanel != null) {
                    colorPanel.setVisibility(visibility);
                }
            } else {
                if (narrowBottomBar == null) {
                    narrowBottomBar = (DocScanBottomBar) LayoutInflater.from(this).inflate(
                            R.layout.layout_doc_scan_bttom_bar, mBottomBarContainer, false);
                    narrowBottomBar.editButton.setOnClickListener(this);
                    narrowBottomBar.enableFunctionButtons(this);
                    // A bar inflated after narrowSpace is known starts collapsed, which sets
                    // bottomBarState to NARROW.
                    if (narrowSpace != 0) {
                        narrowBottomBar.setNarrowSpace(narrowSpace);
                        collapseBottomBar();
                    }
                }
                targetBar = narrowBottomBar;
            }
        }

        // Swaps only when the target differs. Calling again with the same screen size changes
        // nothing.
        if (targetBar != mEditBar) {
            // 隐藏当前底栏
            int previousVisibility = View.VISIBLE;
            boolean isFunctionClickEnabled = true;
            if (mEditBar instanceof DocScanBottomBar) {
                previousVisibility = mEditBar.getVisibility();
                isFunctionClickEnabled = ((DocScanBottomBar)mEditBar).buttonsEnabled;
                mBottomBarContainer.removeView(mEditBar);
            }
            if (mEditBar instanceof ScanBottomBar) {
                previousVisibility = mEditBar.getVisibility();
                isFunctionClickEnabled = ((ScanBottomBar)mEditBar).functionClickEnabled;
                mBottomBarContainer.removeView(mEditBar);
            }

            // 显示底栏
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            // Index 0 places the bar first among the container's children, so it is drawn beneath
            // them.
            mBottomBarContainer.addView(targetBar, 0, params);
            targetBar.setVisibility(previousVisibility);
            if (isFunctionClickEnabled) {
                if (targetBar instanceof DocScanBottomBar) {
                    ((DocScanBottomBar) targetBar).enableFunctionButtons(this);
                } else if (targetBar instanceof ScanBottomBar) {
                    ((ScanBottomBar) targetBar).enableFunctionButtons(this);
                }
            } else {
                if (targetBar instanceof DocScanBottomBar) {
                    ((DocScanBottomBar) targetBar).disableFunctionButtons();
                } else if (targetBar instanceof ScanBottomBar) {
                    ((ScanBottomBar) targetBar).disableFunctionButtons();
                }
            }

            // Points the watermark controller at the new bar's button so it does not keep updating
            // the removed bar.
            if (watermarkController != null) {
                if (targetBar instanceof DocScanBottomBar) {
                    watermarkController.setWatermarkView(((DocScanBottomBar) targetBar).getWatermarkButton());
                } else if (targetBar instanceof ScanBottomBar) {
                    watermarkController.setWatermarkView(((ScanBottomBar) targetBar).getWatermarkButton());
                }
            }

            mEditBar = targetBar;
        }
    }

    public final void refreshCropTips() {
        // Acts only while the tip is showing. It dismisses the tip, then shows it again above the
        // crop button of the bar that matches the current mode.
        if (cropTipWindow != null && cropTipWindow.isShowing()) {
            cropTipWindow.dismiss();
            if (isSinglePhoto) {
                if (singleScanBottomBar != null) {
                    cropTipWindow.showAboveViewDefault(singleScanBottomBar.getCropButton());
                }
            } else {
                // If the bar for the current screen size was never inflated, the tip stays
                // dismissed.
                if (narrowBottomBar != null && !isLargeScreen) {
                    cropTipWindow.showAboveViewDefault(narrowBottomBar.getCropButton());
                } else if (expandedBottomBar != null && isLargeScreen) {
                    cropTipWindow.showAboveViewDefault(expandedBottomBar.getCropButton());
                }
            }
        }
    }

    @Override
    public void onPageClick(int position) {
        // Only a click on the current page opens the delete dialog. Clicks on other positions are
        // ignored.
        if (position == currentPosition) {
            VCodeTracker.INSTANCE.reportTapExtras("recpro_delete", getStatParams());
            showDeleteDialog(this);
        }
    }

    @Override
    public void showDeleteDialog(Activity activity) {
        // Dismisses any dialog already showing so that two delete dialogs never stack.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        deleteDialog = AppUtils.showConfirmDialog(activity,
                getString(getPageCount() > 1
                        ? R.string.file_tips_delete_current_picture
                        : R.string.color_delete_last_one_dialog_msg),
                getString(R.string.cancel),
                getString(R.string.delete),
                1,
                DocScanDeleteCancelClickListener.instance,
                new DeleteDialogClickListener(this));
        deleteDialog.show();
        VCodeTracker.INSTANCE.reportSubModeClick("delete", false);
    }

    @Override
    public void onClick(View v) {
        // The bars' edit buttons use this activity as their listener, so their clicks reach the
        // same handler as the bound views.
        onViewClicked(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key defaults to true when absent. The tip is posted until mEditBar is laid out, so
        // it can anchor to a measured button, and is skipped in single-photo mode.
        boolean needShowCropTips = MmkvStore.instance.getBoolean("picture_edit_need_show_crop_tips", true);
        if (isSinglePhoto || !needShowCropTips) return;
        DensityUtils.postOnLayout(mEditBar, new DocScanCropTipRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cropTipWindow != null && cropTipWindow.isShowing()) {
            cropTipWindow.dismiss();
            cropTipWindow = null;
        }
        // Drops the adapter's references to attached holders when the activity is destroyed.
        if (pagerAdapter instanceof FeatureDelPicPagerAdapter) ((FeatureDelPicPagerAdapter) pagerAdapter).attachedHolders.clear();
    }

    @Optional
    @Override
    @OnClick(3903)
    public void onViewClicked(View view) {
        super.onViewClicked(view);
    }

    @Override
    public boolean handlerViewClick(int viewId) {
        // Any of these bottom-bar clicks realigns the index bar and dismisses the crop tip for
        // good, because the reference is nulled.
        if (viewId == R.id.more || viewId == R.id.tv_retake || viewId == R.id.tv_bottom_bar_edit ||
                viewId == R.id.tv_watermark || viewId == R.id.tv_repair || viewId == R.id.tv_recognition ||
                viewId == R.id.tv_adjust || viewId == R.id.tv_signature) {
            DensityUtils.alignIndexBar(mLlIndex, mColorApplyAll, INDEX_MARGIN, isLandscapeLayout());
            if (cropTipWindow != null && cropTipWindow.isShowing()) {
                cropTipWindow.dismiss();
                cropTipWindow = null;
            }
        }
        // The superclass gets the first chance. If it consumes the click, none of the handling
        // below runs.
        if (super.handlerViewClick(viewId)) return true;
        if (viewId == R.id.more) {
            // On foldables "more" only syncs the colour panel with edit mode. On other devices it
            // expands the narrow bar unless it is already in EXPAND.
            if (AppUtils.isFoldable(getDeviceInfo(this))) {
                View colorPanel = mColorPanel;
                int visibility = isEditingMode() ? View.GONE : View.VISIBLE;
                if (colorPanel != null) {
                    colorPanel.setVisibility(visibility);
                }
            } else if (narrowBottomBar != null && bottomBarState != BottomBarState.EXPAND) {
                bottomBarState = BottomBarState.EXPAND;
                if (!narrowBottomBar.visible) {
                    narrowBottomBar.visible = true;
                    View moreButton = narrowBottomBar.moreButton;
                    if (moreButton != null) {
                        moreButton.setVisibility(View.GONE);
                    }
                    View recognitionButton = narrowBottomBar.recognitionButton;
                    if (recognitionButton != null) {
                        recognitionButton.setVisibility(View.VISIBLE);
                    }
                    View repairButton = narrowBottomBar.repairButton;
                    if (repairButton != null) {
                        repairButton.setVisibility(View.VISIBLE);
                    }
                    View downArrow = narrowBottomBar.downArrow;
                    if (downArrow != null) {
                        downArrow.setVisibility(View.VISIBLE);
                    }
                    View mSecondLine = narrowBottomBar.secondLine;
                    if (mSecondLine != null) {
                        mSecondLine.setVisibility(View.VISIBLE);
                    }
                    View mDivisionLine1 = narrowBottomBar.divisionLine1;
                    if (mDivisionLine1 != null) {
                        mDivisionLine1.setVisibility(View.VISIBLE);
                    }
                    View mDivisionLine2 = narrowBottomBar.divisionLine2;
                    if (mDivisionLine2 != null) {
                        mDivisionLine2.setVisibility(View.VISIBLE);
                    }
                    narrowBottomBar.toggleExpanded(false);
                }
                // Hidden while expanded. onEditModeChanged keeps it hidden as long as the state
                // stays EXPAND.
                mColorPanel.setVisibility(View.GONE);
            }
            VCodeTracker.INSTANCE.reportTapExtras("more", getStatParams());
            return true;
        } else if (viewId == R.id.down_arrow) {
            collapseBottomBar();
            VCodeTracker.INSTANCE.reportTapExtras("pack_up", getStatParams());
            return true;
        }

        // While editing, every click not handled above returns false.
        if (isEditingMode()) {
            return false;
        }

        if (viewId == R.id.tv_adjust) {
            if (isEditingMode()) return false;
            onPruneClick();
            return true;
        } else if (viewId == R.id.tv_bottom_bar_edit) {
            // Starts an asynchronous quality check that stops once the activity is finishing or
            // destroyed. Its completion callback does nothing.
            ImageQualityEvaluator.INSTANCE.evaluateAsync(copyFiles(), new ImageQualityEvaluator.CalculateCallback() {
                @Override
                public boolean needStopCalc() {
                    return isFinishing() || isDestroyed();
                }

                @Override
                public void onCalculateFinish(boolean mCanReCaptureTip, boolean mBlurryOnly) {
                }
            });
            // Saves or finishes first, then reports with status "1", which leaves trackingStatus
            // at "1".
            saveOrFinish();
            saveWithStatus("1");
            VCodeTracker.INSTANCE.reportRepair("recpro_finish", String.valueOf(totalCount), getStatParams());
            return true;
        }
        return false;
    }
}
