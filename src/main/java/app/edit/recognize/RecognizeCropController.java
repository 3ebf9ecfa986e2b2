/*
 * Runs the crop-and-rotate screen used before recognition: a horizontal, snapping RecyclerView
 * shows one page per ScanFile, and this controller tracks, per list index, the crop JSON and
 * angles each file had when setScanFiles was called, the crops edited since, and a per-page select
 * state. initRecycler must run before setScanFiles and setCropMode, because it creates the layout
 * manager, adapter, snap helper and listeners those methods attach or use. Corner drags from the
 * adapter, the auto/all toggle and saves from the current view all pass through updateEditedCrop,
 * which keeps only crops that differ from the originals and shows the confirm button while any
 * remain. Close restores the recorded crops and angles before telling the callback; confirm may
 * first ask about signatures on edited doc_scan files, and collectCropResults then hands the
 * edited files, their points and their angles to the caller.
 */
package app.edit.recognize;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.share2.ItemScaleScrollListener;
import app.share2.ResetItemScaleTask;
import app.share2.ScaleHelper;

import app.common.ui.DensityUtils;
import app.common.ui.TapThrottle;
import app.geometry.PointConstants;
import app.fileops.VCodeTracker;
import com.google.gson.Gson;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.common.ui.widget.SelectableTextButton;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeCropPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 管理文档裁剪界面的控制逻辑
 * 提供：裁剪、旋转、全选/自动裁剪切换等功能
 */
public class RecognizeCropController extends ActivityResourceHelper implements View.OnClickListener {

    /** 裁剪视图所在容器 */
    public ViewGroup container;
    /** 裁剪界面根视图 */
    public View cropView;
    /** 裁剪界面标题 */
    public TextView titleView;
    /** 自动/全选切换按钮 */
    public TextView selectTextView;
    /** 文档列表 RecyclerView */
    public RecyclerView recyclerView;
    /** RecyclerView 布局管理器（横向分页） */
    public RecyclerView.LayoutManager layoutManager;
    /** 文档列表适配器 */
    public RecognizeCropPagerAdapter pagerAdapter;
    /** 当前文档集合 */
    public List<ScanFile> scanFiles = new ArrayList<>();
    /** 进入裁剪模式时重置的刷新标记 */
    public boolean needsRefresh = true;
    /** 当前选中的页面索引 */
    public int currentIndex = 0;
    /** 裁剪界面是否处于显示状态 */
    public boolean cropVisible;
    /** 用于 JSON 序列化/反序列化 */
    public Gson gson = new Gson();
    /** 确认并返回按钮 */
    public ImageView sureButton;
    /** 裁剪界面操作回调 */
    public final RecognizeCropCallback callback;
    /** 分页 SnapHelper */
    public PagerSnapHelper snapHelper;
    /** 分页切换监听器 */
    public RvViewPageChangeListener pageChangeListener;
    /** RecyclerView 缩放效果监听器 */
    public RecyclerView.OnScrollListener scrollListener;
    /** 裁剪按钮 */
    public SelectableTextButton cropButton;
    /** 各文档页的裁剪模式（自动/全选/手动） */
    public final SparseArray<Integer> cropModes = new SparseArray<>();
    /** 原始裁剪坐标（未编辑前的值） */
    public SparseArray<String> originalCrops = new SparseArray<>();
    /** 已编辑的裁剪坐标 */
    public SparseArray<String> editedCrops = new SparseArray<>();
    /** 含签名的文档 fileId 集合 */
    public HashSet<String> signFileIds = new HashSet<>();
    /** 原始旋转角度 */
    public SparseArray<Integer> originalAngles = new SparseArray<>();
    /** 原始临时旋转角度 */
    public SparseArray<Integer> originalTempAngles = new SparseArray<>();
    /** 待保存修改的页面标记 */
    public SparseArray<Integer> pendingModes = new SparseArray<>();

    /**
     * Reused by buildStatParams, and every call clears it, so a map returned earlier changes on
     * the next call.
     */
    public HashMap<String, String> extraParams;

    public static final int INITIAL_INDEX = 0;

    static {
        // 返回值未使用
        DensityUtils.dp2px(20.0F);
    }

    public RecognizeCropController(
            AppCompatActivity activity,
            ViewGroup container,
            RecognizeCropCallback pictureEditController) {
        super(activity);

        this.callback = pictureEditController;

        this.container = container;
        // The RecyclerView is looked up in the activity layout, not in the inflated crop view, so
        // the activity must contain crop_pager_recycler_view; the crop view itself is added to the
        // container hidden.
        recyclerView = activity.findViewById(R.id.crop_pager_recycler_view);
        cropView =
                LayoutInflater.from(this.activity)
                        .inflate(R.layout.include_edit_recognize_rotate_crop_view, null);
        if (this.container != null) {
            this.container.addView(cropView);
        }

        if (cropView != null) {
            cropView.setVisibility(View.GONE);
        }

        cropButton = cropView.findViewById(R.id.btn_crop);
        titleView = cropView.findViewById(R.id.tv_crop_title);
        selectTextView = cropView.findViewById(R.id.tv_crop_select);
        selectTextView.setOnClickListener(this);

        View rotateButton = cropView.findViewById(R.id.tv_rotate_left);
        rotateButton.setOnClickListener(this);

        View closeButton = cropView.findViewById(R.id.iv_edit_crop_close);
        closeButton.setOnClickListener(this);

        // The confirm button stays hidden until updateSureButton finds edited crops or pending
        // modes.
        sureButton = cropView.findViewById(R.id.iv_edit_sure);
        sureButton.setOnClickListener(this);

        if (sureButton != null) {
            sureButton.setVisibility(View.GONE);
        }
    }

    /**
     * 平滑滚动到指定页面
     *
     * @param offset 目标索引
     */
    public void smoothScrollToPage(int offset) {
        // Out-of-range offsets are ignored silently. A valid offset updates currentIndex first, so
        // onPageScrolled gets the new page. The callback is invoked without a null check here, so
        // it must be set.
        if (offset >= 0 && offset < scanFiles.size()) {
            currentIndex = offset;
            recyclerView.smoothScrollToPosition(currentIndex);
            callback.onPageScrolled(currentIndex);

            LogUtils.logTagged(
                    Log.DEBUG,
                    "RecognizeCropController",
                    "scrollCropPage: offset = " + offset + ", mCurrentIndex = " + currentIndex);
        }
    }

    /**
     * 从视图获取裁剪点并更新数据
     *
     * @param cropView 裁剪视图
     * @param file     对应的扫描文件
     */
    public void saveCropFromView(CropImageView cropView, ScanFile file) {
        // The edit is recorded under currentIndex, not under the file's own position, so callers
        // pass scanFiles.get(currentIndex) to keep the two in step.
        if (cropView != null) {
            // The quad the user set on the view, in picture pixels.
            Point[] points = cropView.getCropPoints();
            PointList pointList = new PointList();
            pointList.setPoints(points);
            // computeSelectState and updateEditedCrop compare this JSON by plain string equality.
            String newCrop = new Gson().toJson((Object) pointList);
            file.cropCoords = newCrop;
            updateEditedCrop(currentIndex, newCrop);
        }
    }

    /**
     * 滚动到指定页面
     *
     * @param offset 目标索引
     */
    public void scrollToPage(int offset) {
        // Unlike smoothScrollToPage, this jumps without animation and does not notify the
        // callback; with three files, an offset of 3 or -1 returns and leaves currentIndex
        // unchanged.
        if (scanFiles == null || offset < 0 || offset >= scanFiles.size()) {
            return;
        }
        currentIndex = offset;
        recyclerView.scrollToPosition(currentIndex);
        LogUtils.logTagged(
                Log.DEBUG,
                "RecognizeCropController",
                "setIndex: index = " + offset + ", mCurrentIndex = " + currentIndex);
    }

    /**
     * 设置裁剪编辑界面的显示状态
     * 进入裁剪模式时初始化 RecyclerView，退出时清理状态
     *
     * @param visible 是否显示裁剪界面
     */
    public void setCropMode(boolean visible) {
        // Returning on an unchanged state keeps the two scroll listeners and the layout listener
        // from being added twice.
        if (visible == cropVisible) {
            return;
        }

        this.cropVisible = visible;

        if (visible) {
            this.needsRefresh = true;

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(pagerAdapter);
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(pageChangeListener);

            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            // Scrolling to currentIndex is deferred to the first layout pass, when the
            // RecyclerView has children to position.
            observer.addOnGlobalLayoutListener(new CropLayoutListener(this));

            if (sureButton != null) {
                sureButton.setVisibility(View.GONE);
            }

            if (callback != null) {
                callback.onCropShown();
            }

            DensityUtils.animateShow(cropView, true, true);
            // apply is false, so this only sets the toggle label for the snapped page and records
            // that page's state in cropModes.
            refreshSelectState(getCurrentPosition(), false);
        } else {
            // Detaching the snap helper and both listeners mirrors the attach above, so the next
            // show starts from a clean set.
            snapHelper.attachToRecyclerView(null);
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeOnScrollListener(pageChangeListener);

            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }

            if (recyclerView != null) {
                // Posted rather than run inline, so the scale reset executes on a later pass of
                // the main looper.
                recyclerView.post(new ResetItemScaleTask(recyclerView));
            }

            if (callback != null) {
                // The callback receives the snapped position before the edit maps are cleared;
                // cropModes, the angle maps and pendingModes are kept.
                callback.onCropHidden(getCurrentPosition());
            }

            if (originalCrops != null) {
                originalCrops.clear();
            }

            if (editedCrops != null) {
                editedCrops.clear();
            }

            DensityUtils.animateHide(cropView);
        }
    }

    /**
     * 刷新文档选中状态（全选/自动裁剪 切换）
     *
     * @param position 目标位置
     * @param apply    是否切换当前文档的裁剪模式
     */
    public final void refreshSelectState(int position, boolean apply) {
        // A missing entry is computed on demand. With apply true the state then toggles: 2 or 3
        // saves the view's current corners and becomes 1, and any other value tries file.coords
        // and becomes 2. For example, a computed 1 on tap stores 2, so the label switches from
        // select_auto to select_all.
        int state = cropModes.get(position, -1);
        if (state == -1) {
            state = computeSelectState(position);
        }

        if (apply) {
            if (state != 2 && state != 3) {
                CropImageView cropImageView = getCurrentCropView();
                // The file comes from currentIndex while position picks the state, so both are
                // expected to name the same page.
                ScanFile file = scanFiles.get(currentIndex);
                // If file.coords does not parse to a PointList, points is null.
                PointList target = new Gson().fromJson(file.coords, PointList.class);
                Point[] points = target == null ? null : target.getPoints();

                // Null points, or points equal to PointConstants.DEFAULT_POINTS, are not applied. The
                // view's current points are saved instead, and the mode still becomes 2.
                if (points != null && !Arrays.equals(PointConstants.DEFAULT_POINTS, points)) {
                    if (cropImageView != null) {
                        cropImageView.setCropPoints(points);
                        // cropCoords gets the same string as coords, so computeSelectState returns
                        // 2 for this file by string equality.
                        file.cropCoords = file.coords;
                        updateEditedCrop(currentIndex, file.coords);
                    }
                } else {
                    saveCropFromView(cropImageView, file);
                }

                state = 2;
            } else {
                saveCropFromView(getCurrentCropView(), scanFiles.get(currentIndex));
                state = 1;
            }
        }

        // On later calls the stored state wins over computeSelectState until close or setScanFiles
        // clears cropModes.
        cropModes.put(position, state);

        if (state == 1) {
            selectTextView.setText(R.string.select_auto);
            selectTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, getDrawable(R.drawable.svg_edit_crop_auto), null, null);
        } else {
            selectTextView.setText(R.string.select_all);
            selectTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, getDrawable(R.drawable.svg_edit_select_all), null, null);
        }
    }

    /**
     * 设置全部文档集合，并记录原始裁剪坐标与旋转角度
     *
     * @param files  文档集合
     * @param manual 是否检查证件类文档
     */
    public void setScanFiles(final List<ScanFile> files, final boolean manual) {
        // The list is kept by reference, not copied, and every per-page map is keyed by its
        // indices, so reordering the list afterwards misaligns the originals.
        scanFiles = files;

        // Each map is cleared or recreated, so nothing from a previous list survives.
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

        if (originalAngles != null) {
            originalAngles.clear();
        } else {
            originalAngles = new SparseArray<>();
        }

        if (signFileIds != null) {
            signFileIds.clear();
        } else {
            signFileIds = new HashSet<>();
        }

        if (originalTempAngles != null) {
            originalTempAngles.clear();
        } else {
            originalTempAngles = new SparseArray<>();
        }

        if (pendingModes != null) {
            pendingModes.clear();
        } else {
            pendingModes = new SparseArray<>();
        }

        cropModes.clear();

        boolean cardFound = false;
        int index = 0;

        for (ScanFile file : scanFiles) {
            // Only the first certificate file found while manual is true flags the adapter, and
            // later ones change nothing; without an adapter the flag is still set, so the check is
            // not retried.
            if (manual && !cardFound && AppUtils.isCertificateFile(file)) {
                if (pagerAdapter != null) {
                    pagerAdapter.showCardLabel = true;
                    pagerAdapter.currentPage = DensityUtils.dp2px(52.0F);
                }
                cardFound = true;
            }

            // Close restores these snapshots, and updateEditedCrop compares against them.
            originalCrops.put(index, file.cropCoords);
            originalAngles.put(index, file.angle);
            originalTempAngles.put(index, file.tempAngle);
            index++;
        }

        // With no adapter yet, the files reach it later through initRecycler's setFiles call on
        // scanFiles.
        if (pagerAdapter != null) {
            pagerAdapter.setFiles(scanFiles);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // A click that the throttle reports as rapid within 100 ms is dropped for every button;
        // rotate and select also apply a 400 ms per-id repeat check.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }

        if (id == R.id.iv_edit_crop_close) {
            // Close only acts while the crop screen is shown.
            if (!cropVisible) {
                return;
            }

            if (scanFiles != null) {
                for (int i = 0; i < scanFiles.size(); i++) {
                    String currentCrop = scanFiles.get(i).cropCoords;
                    if (originalCrops != null) {
                        // A missing original defaults to the empty string, so an index with no
                        // snapshot is given an empty crop.
                        String defaultCrop = originalCrops.get(i, "");
                        if (!TextUtils.equals(currentCrop, defaultCrop)) {
                            scanFiles.get(i).cropCoords = defaultCrop;
                        }
                    }

                    int currentAngle = scanFiles.get(i).angle;
                    if (originalAngles != null) {
                        int originalAngle = originalAngles.get(i, 0);
                        // tempAngle is restored only together with angle, so a file whose angle
                        // matches its original keeps any changed tempAngle.
                        if (originalAngle != currentAngle) {
                            scanFiles.get(i).angle = originalAngle;
                            scanFiles.get(i).tempAngle = originalTempAngles.get(i, 0);
                        }
                    }
                }
            }

            if (callback != null) {
                // This branch does not call setCropMode itself; cropModes is cleared after
                // onCropClosed returns.
                callback.onCropClosed();
            }

            cropModes.clear();
        } else if (id == R.id.iv_edit_sure) {
            signFileIds.clear();

            for (int i = 0; i < scanFiles.size(); i++) {
                ScanFile file = scanFiles.get(i);
                // A file counts as signed only if its type is doc_scan (ignoring case), it has an
                // edited crop at its index, and its signatures string is non-empty.
                if ("doc_scan".equalsIgnoreCase(file.type)
                        && !TextUtils.isEmpty(editedCrops.get(i))
                        && !TextUtils.isEmpty(file.signatures)) {
                    signFileIds.add(file.fileId);
                }
            }

            // The dialog is skipped when no file qualifies or when the clear_signs_after_crop
            // preference is true; otherwise confirmation goes through the dialog's listeners
            // instead of a direct onConfirmCrop call here.
            boolean needConfirm =
                    signFileIds.size() != 0
                            && !MmkvStore.instance.getBoolean("clear_signs_after_crop", false);
            if (needConfirm) {
                AppUtils.showDialog(
                        activity,
                        null,
                        getStringById(R.string.tips_signature_lose),
                        getStringById(R.string.sure),
                        getStringById(R.string.dialog_cancel),
                        getStringById(R.string.no_more_reminders),
                        false,
                        0,
                        new CropSwitchListener(this),
                        new NoOpCropSwitchListener(this),
                        true);
            } else {
                callback.onConfirmCrop();
            }
        } else if (id == R.id.tv_rotate_left) {
            // The per-id 400 ms check drops a second rotate tap that arrives soon after the first.
            boolean isRepeatTap = TapThrottle.isRepeatedKey(400L, String.valueOf(id));
            if (isRepeatTap) {
                LogUtils.logTagged(Log.INFO, "RecognizeCropController", "rotate is fast for return");
                return;
            }

            // onRotate is called before the view is checked, so it fires even when no page is
            // snapped.
            callback.onRotate();
            CropImageView cropImageView = getCurrentCropView();
            if (cropImageView != null) {
                int currentPos = getCurrentPosition();
                ScanFile file = null;
                if (scanFiles != null && scanFiles.size() > 0 && currentPos >= 0 && currentPos < scanFiles.size()) {
                    file = scanFiles.get(currentPos);
                }

                if (file != null) {
                    int angleType = file.cardType;
                    // Card types 3, 4, 5 and 7 turn by 180 degrees per tap and all others by 90;
                    // the angle is negated before use.
                    boolean reverse =
                            angleType == 4 || angleType == 5 || angleType == 7 || angleType == 3;

                    int rotateToAngle = reverse ? 180 : 90;
                    rotateToAngle *= -1;

                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    int viewWidth = cropImageView.getWidth();
                    int viewHeight = cropImageView.getHeight();

                    LogUtils.logTagged(
                            Log.DEBUG,
                            "RecognizeCropController",
                            "viewRotate: viewWidth=" + viewWidth + ", viewHeight=" + viewHeight);

                    int targetWidth;
                    int targetHeight;
                    // A half turn keeps the page size, while a quarter turn swaps it when the
                    // view's current rotation is a multiple of 180. Example: rotation 0 with angle
                    // -90 gives targetWidth = pageHeight, but rotation -90 gives -1 % 2 = -1, so
                    // the unswapped size is used.
                    if (rotateToAngle % 180 == 0) {
                        targetWidth = pagerAdapter.pageWidth;
                        targetHeight = pagerAdapter.pageHeight;
                    } else {
                        float currentViewRotation = cropImageView.getRotation();
                        if ((currentViewRotation / 90.0F) % 2.0F == 0.0F) {
                            targetWidth = pagerAdapter.pageHeight;
                            targetHeight = pagerAdapter.pageWidth;
                        } else {
                            targetWidth = pagerAdapter.pageWidth;
                            targetHeight = pagerAdapter.pageHeight;
                        }
                    }

                    float currentViewRotation = cropImageView.getRotation();
                    LogUtils.logTagged(
                            Log.DEBUG,
                            "RecognizeCropController",
                            "viewRotate: rotation="
                                    + currentViewRotation
                                    + ", targetWidth="
                                    + targetWidth
                                    + ", targetHeight="
                                    + targetHeight);

                    animator.addUpdateListener(
                            new CropAnimatorListener(
                                    viewWidth,
                                    targetWidth,
                                    viewHeight,
                                    targetHeight,
                                    cropImageView,
                                    currentViewRotation,
                                    rotateToAngle));
                    animator.setDuration(100L);
                    animator.setInterpolator(new LinearInterpolator());
                    // The animation lasts 100 ms, and RotateAnimationListener receives the file
                    // and the signed angle.
                    animator.addListener(new RotateAnimationListener(this, file, rotateToAngle));
                    animator.start();
                }
            }

            // The rotate tap is reported even when no crop view or file was found.
            VCodeTracker.INSTANCE.reportTapExtras("left_rotation", buildStatParams());
        } else if (id == R.id.tv_crop_select) {
            boolean isRepeatTap = TapThrottle.isRepeatedKey(400L, String.valueOf(id));
            if (isRepeatTap) {
                LogUtils.logTagged(Log.INFO, "RecognizeCropController", "crop select is fast for return");
                return;
            }

            // Toggles and stores the state for the snapped page, then reports the tap with the
            // shot mode.
            refreshSelectState(getCurrentPosition(), true);
            VCodeTracker.INSTANCE.reportTapExtras("auto_selected", buildStatParams());
        }
    }

    /**
     * 更新已编辑的裁剪数据
     *
     * @param index   文档索引
     * @param newCrop 裁剪点坐标
     */
    public final void updateEditedCrop(int index, String newCrop) {
        // A crop whose JSON equals the original removes the entry, so returning a page to its
        // starting corners hides the confirm button again if nothing else is pending. Example:
        // with original A, an edit to B stores B, and a later edit back to A removes it.
        if (originalCrops != null) {
            String defaultCrop = originalCrops.get(index, "");
            if (!TextUtils.equals(newCrop, defaultCrop)) {
                editedCrops.put(index, newCrop);
            } else {
                editedCrops.remove(index);
            }

            updateSureButton();
        }
    }

    /**
     * 根据编辑状态更新确认按钮显示状态
     */
    public final void updateSureButton() {
        boolean hasChanges = false;

        if (editedCrops != null && editedCrops.size() > 0) {
            hasChanges = true;
        }

        if (pendingModes != null && pendingModes.size() > 0) {
            hasChanges = true;
        }

        if (sureButton != null) {
            sureButton.setVisibility(hasChanges ? View.VISIBLE : View.GONE);
        }
    }

    public HashMap<String, String> buildStatParams() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }

        extraParams.clear();

        // shot_mode is 1 when the single_photo_select preference is true or unset, and 2
        // otherwise.
        boolean isSinglePhoto = MmkvStore.instance.getBoolean("single_photo_select", true);
        extraParams.put("shot_mode", isSinglePhoto ? "1" : "2");
        return extraParams;
    }

    /**
     * 获取指定位置的选择状态
     *
     * @param position 位置
     * @return 选择状态码
     */
    public int getSelectState(int position) {
        // Same lookup as refreshSelectState, but a computed state is not stored in cropModes.
        int state = cropModes.get(position, -1);
        return state == -1 ? computeSelectState(position) : state;
    }

    public final CropImageView getCurrentCropView() {
        RecyclerView.LayoutManager layoutManagerCompat = recyclerView.getLayoutManager();
        // The snapped page's view is found through the snap helper; a missing layout manager, no
        // snapped child, or an iv_photoview that is not a CropImageView all give null.
        View targetView = layoutManagerCompat == null ? null : snapHelper.findSnapView(layoutManagerCompat);

        if (targetView != null) {
            View viewById = targetView.findViewById(R.id.iv_photoview);
            if (viewById instanceof CropImageView) {
                return (CropImageView) viewById;
            }
        }

        return null;
    }

    public final int getCurrentPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.LayoutManager layoutManagerCompat = recyclerView.getLayoutManager();
        View targetView = layoutManagerCompat == null ? null : snapHelper.findSnapView(layoutManagerCompat);
        // Falls back to 0 when there is no layout manager or no snapped child, so an empty or not
        // yet laid-out list reports page 0.
        return layoutManager == null || targetView == null ? 0 : layoutManager.getPosition(targetView);
    }

    /**
     * 收集需要处理的裁剪结果
     *
     * @param outFiles    输出文档列表
     * @param outPoints   输出裁剪点列表
     * @param outAngles   输出旋转角度列表
     * @param outSignIds  含签名的 fileId 集合（可为 null）
     * @param outModes    输出文档索引列表（可为 null）
     */
    public void collectCropResults(
            @NonNull ArrayList<ScanFile> outFiles,
            @NonNull ArrayList<Point[]> outPoints,
            @NonNull ArrayList<Integer> outAngles,
            @Nullable HashSet<String> outSignIds,
            @Nullable ArrayList<Integer> outModes) {
        // The signed ids come from the last confirm tap, which fills signFileIds.
        if (outSignIds != null) {
            outSignIds.addAll(signFileIds);
        }

        for (int i = 0; i < scanFiles.size(); i++) {
            // 只处理有修改的文档
            String crop = this.editedCrops != null ? this.editedCrops.get(i) : null;
            int mode = this.pendingModes != null ? this.pendingModes.get(i, -1) : -1;
            // The output lists stay aligned by order: each included file adds one file, one points
            // array, one angle and, if requested, its list index. Example: three files with only
            // index 1 edited give outFiles [file 1] and outModes [1].
            if (crop == null && mode == -1) {
                continue;
            }

            ScanFile file = scanFiles.get(i);
            outFiles.add(file);

            String cropCoords = file.cropCoords;
            Point[] points = null;
            // Points are null when cropCoords is empty or parses to nothing, and null is still
            // added to keep the lists aligned.
            if (!TextUtils.isEmpty(cropCoords)) {
                PointList pointList = new Gson().fromJson(cropCoords, PointList.class);
                if (pointList != null) {
                    points = pointList.getPoints();
                }
            }

            outPoints.add(points);
            outAngles.add(file.angle);
            if (outModes != null) {
                outModes.add(i);
            }
        }
    }

    /**
     * 初始化 RecyclerView 分页布局与监听
     */
    public void initRecycler() {
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        pagerAdapter = new RecognizeCropPagerAdapter(activity);
        // The adapter starts with whatever scanFiles holds now; setScanFiles later replaces it.
        pagerAdapter.setFiles(scanFiles);

        snapHelper = new PagerSnapHelper();
        ScaleHelper.updateDeviceInfo(cropView.getContext());

        scrollListener = new ItemScaleScrollListener();
        // Page changes found by the snap helper reach this controller through
        // CropPageChangeListener.
        pageChangeListener = new RvViewPageChangeListener(snapHelper, new CropPageChangeListener(this));
        // A moved corner becomes that page's crop, on the file and in the edit map.
        pagerAdapter.actionListener = new RecognizeCropPagerAdapter.PagerActionListener() {
            @Override
            public void onPointsChanged(int position, Point[] points) {
                PointList pointList = new PointList();
                pointList.setPoints(points);
                String newCrop = new Gson().toJson((Object) pointList);
                // The adapter's position is used here, not currentIndex, so a drag on any bound
                // page updates that page.
                scanFiles.get(position).cropCoords = newCrop;
                updateEditedCrop(position, newCrop);
            }
        };
    }
    /**
     * 界面尺寸变化时调用
     */
    public void onDisplayChanged() {
        // The snapped position is read first and handed to CropIndexRunnable after the rebind is
        // queued.
        int currentPosition = getCurrentPosition();
        StringUtils.log(
                "onDisplayChanges pos = ",
                currentPosition,
                3,
                "RecognizeCropController");
        // pageWidth is zeroed even when the screen is hidden; the rebind and scroll run only while
        // the crop screen is shown.
        pagerAdapter.pageWidth = 0;
        if (this.cropVisible) {
            pagerAdapter.notifyDataSetChanged();

            recyclerView.post(new CropIndexRunnable(this, currentPosition));
        }
    }

    /**
     * 计算指定文档的选择状态
     *
     * @param position 文档位置
     * @return 选择状态值（1=自动/2=全选/3=手动）
     */
    public final int computeSelectState(int position) {
        // Out-of-range positions and an empty list give 2. Otherwise 2 means cropCoords equals
        // coords as strings, 1 means it equals the current view's full-image points as JSON, and 3
        // covers everything else, including the case with no snapped view.
        if (scanFiles.size() > 0 && position >= 0 && position <= scanFiles.size() - 1) {
            ScanFile file = scanFiles.get(position);
            String cropCoords = file.cropCoords;
            if (TextUtils.equals(cropCoords, file.coords)) {
                return 2;
            } else {
                // The view compared is the snapped page's view, even when position names another
                // page.
                CropImageView cropImageView = getCurrentCropView();
                String currentCoords = null;
                if (cropImageView != null) {
                    Point[] points = cropImageView.getFullImgCropPoints();
                    PointList pointList = new PointList();
                    pointList.setPoints(points);
                    currentCoords = new Gson().toJson((Object) pointList);
                }

                return TextUtils.equals(cropCoords, currentCoords) ? 1 : 3;
            }
        } else {
            return 2;
        }
    }

    /**
     * 裁剪界面回调接口
     */
    public interface RecognizeCropCallback {
        /** 裁剪界面关闭回调 */
        void onCropClosed();

        /** 确认裁剪并返回回调 */
        void onConfirmCrop();

        /**
         * 旋转操作回调
         */
        void onRotate();

        /**
         * 页面滚动回调
         *
         * @param position 当前滚动到的位置
         */
        void onPageScrolled(int position);

        /**
         * 裁剪界面显示回调
         */
        void onCropShown();

        /**
         * 裁剪界面已隐藏
         *
         * @param position 当前操作的位置
         */
        void onCropHidden(int position);
    }
}
