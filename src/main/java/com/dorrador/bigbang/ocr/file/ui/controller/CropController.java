/*
 * Drives crop editing for a horizontal, page-snapping RecyclerView of scanned pages, where each
 * page's crop is a JSON string of corner points kept in ScanFile.cropCoords. setScanFiles records
 * each page's starting crop by list index. Every later change goes through recordCropChange,
 * whether it is a dragged corner reported by the adapter or the auto and select-all buttons.
 * recordCropChange tracks which pages differ from their starting crop and shows the confirm button
 * only while any do. initPager must run before setScanFiles, getCropImageView or paging, because
 * they use the adapter and snap helper it creates. setEditMode shows or hides the panel and
 * notifies the CropListener.
 */
package com.dorrador.bigbang.ocr.file.ui.controller;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import app.fileops.VCodeTracker;
import app.common.ui.DensityUtils;
import base.ocr.app.core.common.helper.ViewUtils;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.adapter.A4CropPagerAdapter;
import app.edit.recognize.ActivityResourceHelper;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Desc  编辑裁切控制器
 */
public class CropController extends ActivityResourceHelper implements View.OnClickListener {

    public static final String TAG = CropController.class.getSimpleName();
    public View cropView;
    public ViewGroup container;
    public A4CropPagerAdapter adapter;
    public Gson gson = new Gson();
    public List<ScanFile> scanFiles = new ArrayList<>();
    public RecyclerView recyclerView;
    public PagerSnapHelper snapHelper;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Index into scanFiles that the crop buttons act on. It is set by the page-selected callback,
     * smoothScrollToPage and jumpToPage.
     */
    public int currentPosition = 0;
    public final CropListener listener;

    public boolean editMode;
    public ImageView sureView;

    // 记录每张图原始裁切与裁切状态
    public SparseArray<String> originalCrops = new SparseArray<>();
    /**
     * Holds only the positions whose current crop differs from the baseline in originalCrops. The
     * confirm button is visible exactly while this is non-empty.
     */
    public SparseArray<String> editedCrops = new SparseArray<>();

    /**
     * Compared with RecycleviewType.DOC_EDIT_STATUS. A null or other value is treated as the
     * normal mode, so the pager is shown in edit mode and the adapter is refreshed by
     * setScanFiles.
     */
    public String status;

    public CropController(AppCompatActivity activity, ViewGroup container, CropListener listener) {
        super(activity);
        this.listener = listener;
        this.container = container;
        recyclerView = activity.findViewById(R.id.crop_pager_recycler_view);

        // The panel is inflated without a parent and attached to container only when one is given.
        // It starts hidden until setEditMode(true).
        cropView = LayoutInflater.from(activity)
                .inflate(R.layout.include_edit_rotate_crop_view, null);
        if (this.container != null) {
            this.container.addView(cropView);
        }
        if (cropView != null) {
            cropView.setVisibility(View.GONE);
        }
        cropView.findViewById(R.id.tv_crop_square).setOnClickListener(this);
        cropView.findViewById(R.id.tv_crop_select).setOnClickListener(this);
        cropView.findViewById(R.id.iv_edit_crop_close).setOnClickListener(this);
        // The confirm button starts hidden because nothing has been edited yet.
        sureView = cropView.findViewById(R.id.iv_edit_sure);
        sureView.setOnClickListener(this);
        if (sureView != null) {
            sureView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a stored crop string into its corner points. It returns null for a null or empty
     * string, or when the JSON yields no CropInfo.
     */
    public static Point[] parseCropPoints(String cropCoords) {
        if (!TextUtils.isEmpty(cropCoords)) {
            CropInfo rotated = new Gson().fromJson(cropCoords, CropInfo.class);
            if (rotated != null) {
                return rotated.points;
            }
        }
        return null;
    }

    /**
     * Compares the new crop with the page's baseline, using "" when the position has no baseline.
     * For example, if page 2's baseline is A, setting it to B marks page 2 edited, and setting it
     * back to A unmarks it. The confirm button then hides if no other page is edited.
     */
    public final void recordCropChange(int position, String currentCrop) {
        if (originalCrops == null) {
            return;
        }
        String originalCrop = originalCrops.get(position, "");
        if (!TextUtils.equals(currentCrop, originalCrop)) {
            editedCrops.put(position, currentCrop);
        } else {
            editedCrops.remove(position);
        }
        boolean hasChange = editedCrops.size() > 0;
        if (sureView != null) {
            sureView.setVisibility(hasChange ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Despite its name, this writes each page's recorded baseline crop back into its ScanFile
     * wherever the current crop differs, and then reports the close. Positions with no baseline
     * are reset to "".
     */
    public void commitCrops() {
        if (scanFiles != null) {
            for (int i = 0; i < scanFiles.size(); i++) {
                String currentCrop = scanFiles.get(i).cropCoords;
                if (originalCrops != null) {
                    String originalCrop = originalCrops.get(i, "");
                    if (!TextUtils.equals(currentCrop, originalCrop)) {
                        scanFiles.get(i).cropCoords = originalCrop;
                    }
                }
            }
        }
        if (listener != null) {
            listener.onCropClose();
        }
    }

    /**
     * Finds the page that the snap helper has centred and returns its CropImageView. It returns
     * null when no page is snapped or the page holds no such view.
     */
    public final CropImageView getCropImageView() {
        View manager = recyclerView.getLayoutManager() == null ? null :
                snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (manager != null) {
            View photoView = manager.findViewById(R.id.iv_photoview);

            if (photoView instanceof CropImageView) {
                return (CropImageView) photoView;
            }
        }
        return null;
    }

    /**
     * Returns the adapter position of the snapped page, or 0 when none can be found.
     */
    public final int getCurrentPosition() {
        int currentPosition = 0;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View snapView = recyclerView.getLayoutManager() == null ?
                null : snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (manager != null && snapView != null) {
            currentPosition = manager.getPosition(snapView);
        }
        return currentPosition;
    }

    /**
     * Appends every page and its parsed points to two parallel lists, so index i of each refers to
     * the same page. A page without a crop gets a null points entry.
     */
    public void collectCrops(ArrayList<ScanFile> correctedList, ArrayList<Point[]> correctedCrops) {
        for (int z = 0; z < scanFiles.size(); z++) {
            correctedList.add(scanFiles.get(z));

            correctedCrops.add(parseCropPoints(scanFiles.get(z).cropCoords));
        }
    }

    public void initPager() {
        // The adapter shares this controller's scanFiles list object, so crop edits written to the
        // ScanFile objects are what the adapter binds.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new A4CropPagerAdapter(activity);
        adapter.scanFiles = scanFiles;
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper makes the list settle on one page at a time. getCurrentPosition and
        // getCropImageView depend on this to find the current page.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RvViewPageChangeListener(snapHelper, new RvViewPageChangeListener.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = getCurrentPosition();
                listener.onPageChanged(currentPosition);
            }
        }));

        // A dragged corner on a page is written straight into that page's ScanFile and then
        // checked against its baseline.
        adapter.cropListener = new PagerCropListener() {
            @Override
            public void onCropChanged(int position, String crop) {
                scanFiles.get(position).cropCoords = crop;
                recordCropChange(position, crop);
            }
        };
    }

    /**
     * Out-of-range positions are ignored. currentPosition is updated and the listener is told
     * right away, without waiting for the smooth scroll to finish.
     */
    public void smoothScrollToPage(int position) {
        if (position < 0 || position >= scanFiles.size()) {
            return;
        }
        currentPosition = position;
        recyclerView.smoothScrollToPosition(position);

        this.listener.onPageChanged(currentPosition);
    }

    public void cropAutomatically() {
        VCodeTracker.INSTANCE.reportClick("recpro_automatic");
        CropImageView imageView = getCropImageView();
        ScanFile scanFile = scanFiles.get(currentPosition);
        cropWithSavedPoints(imageView, scanFile);
    }

    /**
     * Uses the page's detected points in coords. If they are missing or equal
     * CropConstants.DEFAULT_CROP_POINTS, it falls back to cropping the full image. Otherwise it
     * applies them to the view and copies the coords string into cropCoords. Nothing changes when
     * cropImageView is null.
     */
    public void cropWithSavedPoints(CropImageView cropImageView, ScanFile scanFile) {
        Gson gson = new Gson();
        CropInfo coords = gson.fromJson(scanFile.coords, CropInfo.class);
        Point[] points = coords == null ? null : coords.points;
        if (points == null || Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, points)) {
            cropFullImage(cropImageView, scanFile);
        } else {
            if (cropImageView != null) {
                cropImageView.setCropPoints(points);
                String currentCrop = scanFile.coords;
                scanFile.cropCoords = currentCrop;
                recordCropChange(currentPosition, currentCrop);
            }
        }

    }

    public void cropSelectAll() {
        VCodeTracker.INSTANCE.reportClick("recpro_select all");
        CropImageView imageView = getCropImageView();
        ScanFile scanFile = scanFiles.get(currentPosition);
        cropFullImage(imageView, scanFile);
    }

    /**
     * Sets the view to cover the whole image, then serializes the resulting points as CropInfo
     * JSON and stores that as the page's crop, so the baseline check sees it.
     */
    public void cropFullImage(CropImageView cropImageView, ScanFile scanFile) {
        if (cropImageView != null) {
            cropImageView.setFullImgCrop();
            CropInfo coords = new CropInfo();
            coords.points = cropImageView.getFullImgCropPoints();
            String currentCrop = new Gson().toJson(coords);
            scanFile.cropCoords = currentCrop;
            recordCropChange(currentPosition, currentCrop);
        }
    }

    /**
     * Jumps without animation and without notifying the listener, unlike smoothScrollToPage.
     */
    public void jumpToPage(int position) {
        if (scanFiles != null && position >= 0 && position < scanFiles.size()) {
            currentPosition = position;
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps repeated within the 100 window are dropped, so one tap runs a crop action only
        // once.
        if (TapThrottle.isRapidTapWithin(100))
            return;
        if (id == R.id.btn_crop) {
            if (listener != null) {
                listener.onEnterEdit();
            }
        } else if (id == R.id.tv_crop_select) {
            cropSelectAll();
        } else if (id == R.id.tv_crop_square) {
            cropAutomatically();
        } else if (id == R.id.iv_edit_sure) {
            listener.onSure();
        } else if (id == R.id.iv_edit_crop_close) {
            // Close only restores the baseline crops while edit mode is on.
            if (editMode)
                commitCrops();

        } else {
            LogUtils.logTagged(Log.WARN, TAG, "click not match view");
        }
    }

    public void setEditMode(boolean isEditMode) {
        // Repeated calls with the same state do nothing, so listeners are not notified twice.
        if (isEditMode == editMode) {
            return;
        }
        editMode = isEditMode;

        // 文档编辑状态下始终隐藏底部列表
        if (TextUtils.equals(status, RecycleviewType.DOC_EDIT_STATUS)) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            }
        }
        if (isEditMode) {
            if (cropView != null) {
                cropView.setVisibility(View.VISIBLE);
            }
            if (sureView != null) {
                sureView.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onEnterEdit();
            }
            if (cropView != null) {
                // The panel slides up from a distance equal to its own measured height to its
                // resting place over 300 ms.
                int slideHeight = (int) DensityUtils.measureHeight(cropView);
                TranslateAnimation animation = new TranslateAnimation(
                        0, 0, slideHeight, 0
                );
                animation.setDuration(300);
                cropView.startAnimation(animation);
            }
        } else {
            if (listener != null) {
                listener.onExitEdit();
            }
            DensityUtils.animateHide(cropView);
            // Both maps are emptied on exit. Until setScanFiles runs again, every page's baseline
            // reads as "", so any non-empty crop would count as edited.
            if (originalCrops != null) {
                originalCrops.clear();
            }
            if (editedCrops != null) {
                editedCrops.clear();
            }
        }
    }

    /**
     * Baselines are keyed by list index, so they stay valid only while the list order is
     * unchanged. The adapter must already exist from initPager unless status is DOC_EDIT_STATUS,
     * in which case the adapter is not refreshed.
     */
    public void setScanFiles(List<ScanFile> scanFiles) {
        this.scanFiles = scanFiles;

        if (originalCrops != null) {
            originalCrops.clear();
        } else {
            originalCrops = new SparseArray<>();
        }
        if (editedCrops != null) {
            editedCrops.clear();
        } else {
            editedCrops = new SparseArray<>();
        }
        int index = 0;
        for (ScanFile file : this.scanFiles) {
            originalCrops.put(index, file.cropCoords);
            index++;
        }
        if (!TextUtils.equals(status, RecycleviewType.DOC_EDIT_STATUS)) {
            adapter.scanFiles = this.scanFiles;
            adapter.notifyDataSetChanged();
        }
    }

    /** The crop pager's adapter reports a page's dragged corners (as json) here. */
    public interface PagerCropListener extends A4CropPagerAdapter.CropListener {
        void onCropChanged(int position, String crop);
    }

    /**
     * Callbacks to the host screen for entering and leaving edit mode, closing, confirming and
     * page changes.
     */
    public interface CropListener {

        void onEnterEdit();

        void onCropClose();

        void onExitEdit();

        void onPageChanged(int currentPosition);

        void onSure();
    }

    /**
     * String constants for the status field. Source retention means the annotation is absent at
     * runtime, and only the constants are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecycleviewType {
        String NORMAL_STATUS = "normal_status";
        String DOC_EDIT_STATUS = "doc_edid_status";
    }
}
