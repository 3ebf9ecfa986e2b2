/*
 * Drives a picture-list edit screen on top of PictureListEditActivity, adding a gallery border
 * decoration, a bottom bar that can be rebuilt, and certificate-specific page indexing.
 * initToolbar inflates the bottom bar and attachBottomBar mounts it. Screen size or mode changes
 * remount the bar and retune the decoration and page size set up in initGalleryDecoration. Page
 * clicks from the FeatureDelPicPagerAdapter made in createPagerAdapter can open a delete dialog,
 * and edit-mode changes toggle the color panel and the adapter's edit mode. Many branches depend
 * on hasValidFiles, which scans every file for one that AppUtils treats as a certificate file.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.edit.recognize.ColorEditPanel;
import app.file.ui.listeners.PageIndexRunnable;
import app.fileops.VCodeTracker;
import app.util.AppUtils;

import butterknife.Optional;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.FeatureDelPicPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.view.GalleryBorderDecoration;
import com.dorrador.bigbang.ocr.file.ui.view.ScanBottomBar;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;

@RouterAnno(path = "doc_a4_list_edit_activity", desc = "列表详情图片便捷页")
public class DocA4ListEditActivity extends PictureListEditActivity<PictureListEditModel> implements PicturePagerAdapter.PageClickListener, View.OnClickListener {
    /**
     * Created once in initGalleryDecoration and later changed in place by onScreenStateChanged, so
     * only one decoration instance is ever added to the list.
     */
    public GalleryBorderDecoration borderDecoration;
    public ScanBottomBar bottomBar;
    /**
     * Typed reference to the adapter returned by createPagerAdapter, kept so later code can reach
     * its delete, edit-mode and holder members.
     */
    public FeatureDelPicPagerAdapter featurePagerAdapter;

    public void initGalleryDecoration() {
        boolean isValid = hasValidFiles();
        // The padding is cleared and the decoration added only when an adapter exists and at least
        // one certificate file is present.
        if (pagerAdapter != null && isValid) {
            // 清除列表内边距
            mPagerRecyclerView.setPadding(0, 0, 0, 0);
            // 布局分割线
            borderDecoration = new GalleryBorderDecoration(isLargeScreen, isLandscape(), getDeviceInfo(this));
            mPagerRecyclerView.addItemDecoration(borderDecoration);
            pagerAdapter.updatePageSize(true, isLargeScreen, isLandscape());
        }
    }

    @Override
    public void onPageChanged(int idx) {
        if (hasValidFiles()) {
            // The scroll is reset first, then the list animates to the new index.
            AppUtils.resetScroll(mPagerRecyclerView, idx);
            mPagerRecyclerView.smoothScrollToPosition(idx);
        }
    }

    @Override
    public void onPageReset() {
        if (colorPanel instanceof ColorEditPanel) {
            ((ColorEditPanel) colorPanel).selected = hasValidFiles();
        }
    }

    @Override
    public void onScreenStateChanged(DeviceInfo deviceInfo, boolean isScreenSizeChanged, boolean isScreenModeChanged) {
        if (isScreenSizeChanged || isScreenModeChanged) {
            boolean hasValidFiles = hasValidFiles();
            attachBottomBar();
            // Instead of adding a second decoration, the existing one gets new centering, edge and
            // width values, and the page size is recomputed for the new screen state.
            if (pagerAdapter != null && hasValidFiles) {
                borderDecoration.centerItems = isLargeScreen;
                borderDecoration.hasExtraEdge = isLandscape();
                borderDecoration.containerWidth = AppUtils.getFoldableScreenWidth(deviceInfo);
                pagerAdapter.updatePageSize(true, isLargeScreen, isLandscape());
            }
        }
        super.onScreenStateChanged(deviceInfo, isScreenSizeChanged, isScreenModeChanged);
    }

    @Override
    public void updateIndexText(int idx) {
        if (TextUtils.equals(editType, "certificate")) {
            ArrayList<ScanFile> allList = scanFiles.getAll();
            // An index outside the list gives null, and the method then returns with the arrows
            // and the text unchanged.
            ScanFile curFile = AppUtils.getOrNull(idx, allList, null);
            if (curFile == null) {
                return;
            }
            // 显示当前图片在文件中的位置
            final int indexInFile = scanFiles.indexOf(curFile);
            int size = allList.size();
            if (idx == 0) {
                setArrowsEnabled(false, true);
            } else if (idx > 0 && (indexInFile <= getPageCount() - 2 || idx <= size - 2)) {
                setArrowsEnabled(true, true);
            } else {
                setArrowsEnabled(true, false);
            }
            int fileCount = getPageCount();
            // The text update is queued on the view's message queue, so it runs on the UI thread
            // after the current work.
            mTvIndex.post(new PageIndexRunnable(this, indexInFile, fileCount));
        } else {
            super.updateIndexText(idx);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_a4_list_edit;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.Tertiary_background;
    }

    @Override
    public boolean isLandscapeLayout() {
        return false;
    }

    @Override
    public void refreshIndexVisibility() {
        super.refreshIndexVisibility();
        if (featurePagerAdapter != null) {
            // With a single page the adapter's deleteEnabled becomes false, so the last page
            // cannot be marked deletable.
            featurePagerAdapter.deleteEnabled = getPageCount() > 1;
        }
    }


    @Override
    public void onEditModeChanged(int curVal, int newVal) {
        super.onEditModeChanged(curVal, newVal);
        // The base class has already handled the change, so equal values only skip this subclass's
        // extra panel and adapter updates.
        if (newVal == curVal) return;
        // Both checks below test the mode being entered (curVal, the base's newMode).
        boolean extractMode = curVal == 4
                || curVal == 3
                || curVal == 6
                || curVal == 5
                || curVal == 8;
        int visibility = extractMode ? View.GONE : View.VISIBLE;
        if (mColorPanel != null) {
            mColorPanel.setVisibility(visibility);
        }
        if (featurePagerAdapter != null) {
            // Modes 5 and 6 are in both sets, hiding the panel and turning on edit mode. Mode 7
            // only turns on edit mode, and modes 3, 4 and 8 only hide the panel.
            if (curVal == 5 || curVal == 6 ||
                    curVal == 7) {
                featurePagerAdapter.setEditMode(true);
            } else {
                featurePagerAdapter.setEditMode(false);
            }
        }
    }

    public boolean isCertificateMode() {
        return TextUtils.equals(editType, "certificate");
    }

    public boolean isToolbarVisible() {
        return true;
    }


    public final boolean hasValidFiles() {
        ArrayList<ScanFile> list = getAllFiles();
        if (list != null) {
            for (ScanFile scanFile : list) {
                // Null entries are skipped, and the scan stops at the first match.
                if (scanFile != null && AppUtils.isCertificateFile(scanFile)) {
                    return true;
                }
            }
        }
        return false;
    }


    public final void attachBottomBar() {
        // Removing before adding keeps the bar from being attached while it still has a parent,
        // and lets this method run again after a resize.
        mBottomBarContainer.removeView(bottomBar);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        // Inserted at child index 0, so the bar is drawn beneath the container's other children.
        mBottomBarContainer.addView(bottomBar, 0, lp);
        if (watermarkController != null) {
            // The watermark controller is rebound to the button of the bar that is currently
            // attached.
            watermarkController.setWatermarkView(bottomBar.getWatermarkButton());
        }
    }

    @Override
    @Optional
    public boolean handlerViewClick(int id) {
        if (super.handlerViewClick(id)) return true;
        if (isThrottled(id)) {
            return false;
        }
        if (!isValidPosition(currentPosition)) {
            return false;
        }
        // The prune action fires only when the adjust button was tapped and the signature id is
        // not throttled at the same time.
        if (id == R.id.tv_adjust && !isThrottled(R.id.tv_signature)) {
            onPruneClick();
            return true;
        }
        return false;
    }

    @Override
    public void onPageClick(int idx) {
        boolean isValid;
        // With certificate files present, any valid position may be deleted and is kept as
        // deleteIndex. Otherwise only the current page qualifies.
        if (hasValidFiles()) {
            isValid = isValidPosition(idx);
            if (isValid) {
                deleteIndex = idx;
            }
        } else {
            isValid = idx == currentPosition;
        }
        LogUtils.logTagged(Log.INFO, "DocA4ListEditActivity", "onDeleteIconClick isDeleteValid:" + isValid + "," + "position:" + idx);
        if (isValid) {
            // The tap is reported and the dialog shown only for a click that passed the checks
            // above.
            VCodeTracker.INSTANCE.reportTapExtras("recpro_delete", getStatParams());
            showDeleteDialog(this);
        }
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (featurePagerAdapter != null) {
            // Holders the adapter still tracks are cleared after the base teardown.
            featurePagerAdapter.attachedHolders.clear();
        }
    }

    @Override
    public PicturePagerAdapter createPagerAdapter() {
        featurePagerAdapter = new FeatureDelPicPagerAdapter(this);
        // Registering this activity means page clicks from the adapter come back to onPageClick.
        featurePagerAdapter.pageListener = this;
        return featurePagerAdapter;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // initToolbar runs again after a page is deleted: the bar of the last call goes first.
        mBottomBarContainer.removeView(bottomBar);
        bottomBar = (ScanBottomBar) LayoutInflater.from(this).inflate(R.layout.layout_scan_bttom_bar,
                mBottomBarContainer, false);
        bottomBar.enableFunctionButtons(this);
        // The bar style follows editType: "certificate" gives "a4_list", and any other value gives
        // "doc_list".
        bottomBar.setBottomBarStyle(TextUtils.equals(editType, "certificate") ? "a4_list" : "doc_list");
        attachBottomBar();
    }


}
