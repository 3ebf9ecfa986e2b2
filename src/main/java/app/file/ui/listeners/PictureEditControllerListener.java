/*
 * Receives crop-controller events for PictureEditActivity and keeps the page pager, index row and
 * edit counters in step with the crop view. While the crop is shown the pager is hidden; when it
 * closes the pager is shown and refreshed. Confirming a crop gathers the crop results and posts
 * them to the view model as a PictureCornerApplyTask, then leaves edit mode. Rotations and crops
 * are counted on the activity.
 */
package app.file.ui.listeners;

import android.util.Log;
import android.view.View;

import app.edit.recognize.RecognizeCropController;
import app.file.task.PictureCornerApplyTask;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.ArrayList;
import java.util.HashSet;

public class PictureEditControllerListener implements RecognizeCropController.RecognizeCropCallback {
    public final PictureEditActivity activity;

    public PictureEditControllerListener(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int index) {
        // index points into pageFiles, but the scroll target comes from the page adapter, so the
        // two orders may differ.
        if (AppUtils.isValidIndex(index, activity.pageFiles)) {
            ScanFile mEditPhoto = (ScanFile) AppUtils.getOrNull(index, activity.pageFiles, null);
            if (mEditPhoto != null) {
                // indexOf gives -1 when the file is not in the adapter list. The scroll happens
                // only if the pager exists and isValidPosition accepts the position.
                int position = activity.pagerAdapter.scanFileList.indexOf(mEditPhoto);
                if (activity.mPagerRecyclerView != null && activity.isValidPosition(position)) {
                    activity.currentPosition = position;
                    activity.mPagerRecyclerView.smoothScrollToPosition(position);
                    LogUtils.logTagged(Log.DEBUG, "PictureEditActivity", "onIndexChange from LeftRotateCropController: index = [" + activity.currentPosition + "]");
                }
            }
            // The page state is updated for every valid index, even when the scroll above was
            // skipped.
            activity.updatePageState(index);
        }
    }

    @Override
    public void onCropShown() {
        View recyclerView = activity.mPagerRecyclerView;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        // A null pageFiles counts as one file, so the index row is hidden.
        int size = activity.pageFiles != null ? activity.pageFiles.size() : 1;
        // Alpha is used instead of visibility, so the row keeps its space. Example: 3 files gives
        // 1.0; 1 file gives 0.0.
        activity.mLlIndex.setAlpha(size > 1 ? 1.0f : 0.0f);
    }

    @Override
    public void onCropHidden(int restoreIndex) {
        // Posted before the visibility change, so it runs after the pager is visible and
        // refreshCurrentPage has run.
        activity.mPagerRecyclerView.post(new PictureEditRefreshTask(this));
        View recyclerView = activity.mPagerRecyclerView;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        activity.refreshCurrentPage();
        activity.refreshIndexVisibility();
    }

    @Override
    public void onRotate() {
        // Counted once per rotate event from the controller.
        activity.rotateCount++;
    }

    @Override
    public void onConfirmCrop() {
        // Results are collected only while the crop view is visible. popEditMode runs in
        // either case.
        if (activity.cropController.cropVisible) {
            activity.cropCount++;
            ArrayList<ScanFile> scanFiles = new ArrayList<>();
            ArrayList pointFLists = new ArrayList<>();
            ArrayList<Integer> regionSelectIds = new ArrayList<>();
            HashSet<String> regionSelected = new HashSet<>();
            // Fills the four collections in place; the last argument is passed as null.
            activity.cropController.collectCropResults(scanFiles, pointFLists, regionSelectIds, regionSelected, null);
            PictureEditModel viewModel = (PictureEditModel) activity.viewModel;
            // The apply task needs one point list per scan file. On a size mismatch nothing is
            // applied, but the page is still refreshed.
            if (scanFiles.size() == pointFLists.size()) {
                viewModel.postHeavyTask(new PictureCornerApplyTask(viewModel, scanFiles, pointFLists, regionSelected));
            }
            activity.refreshCurrentPage();
        }
        activity.popEditMode();
    }

    @Override
    public void onCropClosed() {
        // Back handling runs first, then the current page is redrawn.
        activity.onBackPressed();
        activity.refreshCurrentPage();
    }
}
