/*
 * Shows one scanned page with an adjustable crop outline and produces the cropped result. initData
 * reads the ScanFile passed under "path_data", decodes its image and hands it, with the stored
 * crop outline, to a CropImageTarget; initView wires the loading dialog and a CropMoveListener to
 * the crop view. The select-all button toggles the page's crop between the whole image and the
 * outline stored in coords, writing the choice to scanFile.cropCoords. The finish button runs
 * CropBitmapsRunnable on the shared thread pool, and the ICropView progress methods move dialog
 * work onto the main thread.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.thread.ThreadPool;
import com.dorrador.bigbang.ocr.common.base.ui.mvp.activity.BaseMvpActivity;
import app.ui.loading.LoadingDialog;
import app.common.ui.TapThrottle;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.callback.CropImageTarget;
import com.dorrador.bigbang.ocr.file.ui.callback.CropMoveListener;
import com.dorrador.bigbang.ocr.file.ui.callback.DismissProgressRunnable;
import com.dorrador.bigbang.ocr.file.ui.callback.ShowProgressRunnable;
import com.dorrador.bigbang.ocr.file.ui.contract.ICropView;
import com.dorrador.bigbang.ocr.file.ui.presenter.CropBitmapsRunnable;
import com.dorrador.bigbang.ocr.file.ui.presenter.CropPresenter;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.Arrays;

@Deprecated
@RouterAnno(
    desc = "详情界面",
    path = "crop_list_activity"
)
public class CropSingleActivity extends BaseMvpActivity<CropPresenter>  implements ICropView {
    /**
     * Parses and writes the CropInfo JSON held in both the cropCoords and coords strings of the
     * scan.
     */
    public Gson componentInitializer = new Gson();//JSON解析工具
    @BindView(R2.id.iv_content)
    public CropImageView ivContent;
    @BindView(R2.id.doc_edit_select_all)
    public TextView docEditSelectAll;
    /**
     * The page being edited. Each select-all toggle rewrites its cropCoords, and it is the object
     * CropBitmapsRunnable receives on finish.
     */
    public ScanFile scanFile;
    public LoadingDialog loadingDialog;

    /**
     * Puts the current scanFile into the result under "path_data" and closes the screen.
     */
    @Override
    public void finishWithResult(ScanFile scanFile) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("path_data", this.scanFile);
        intent.putExtras(bundle);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            scanFile = intent.getParcelableExtra("path_data");
            // cropCoords holds a CropInfo JSON object of the same shape that saveCropPoints
            // writes, so a value saved there reads back here.
            CropInfo cropInfo = componentInitializer.fromJson(scanFile.cropCoords, CropInfo.class);
            Bitmap bitmap = BitmapUtil.decodeFile(scanFile.path);
            // The signature joins Glide's cache key. It comes from the stored "glide_cache_key"
            // time, so a new stored time makes Glide load the picture again.
            Glide.with(this)
                .asBitmap()
                .load(bitmap)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                .into(new CropImageTarget(this, cropInfo));
        }
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog.Builder(this).create();
        // Drags on ivContent are reported to a CropMoveListener that holds this activity.
        ivContent.setMoveListener(new CropMoveListener(this));
    }

    @OnClick({R2.id.back, R2.id.doc_edit_select_all, R2.id.doc_edit_finish, R2.id.doc_edit_view_pager})
    public void onViewClicked(View view) {
        int id = view.getId();
        // When TapThrottle reports a tap within 100 ms, the click is dropped before any branch
        // runs, on top of Butter Knife's own debouncing.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.doc_edit_select_all) {
            // isAutoSelected records which crop is in force and is flipped after either branch, so
            // taps alternate. Trace: with false, the full-image crop is set and saved and the flag
            // becomes true; the next tap restores the outline from coords and the flag becomes
            // false.
            if (!this.scanFile.isAutoSelected) {
                docEditSelectAll.setText(getString(R.string.select_auto));
                docEditSelectAll.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_edit_tab_auto), null, null);
                if (ivContent != null) {
                    ivContent.setFullImgCrop();
                    saveCropPoints(ivContent);
                }
            } else {
                docEditSelectAll.setText(getString(R.string.select_all));
                docEditSelectAll.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.svg_edit_tab_all_select), null, null);
                // Restoring falls back to the full-image crop when coords is null, when its points
                // are null, or when they equal CropConstants.DEFAULT_CROP_POINTS (compared point
                // by point by x and y). Any other points are applied to the view.
                Point[] polygonPoints = null;
                if (this.scanFile != null) {
                    String coords = this.scanFile.coords;
                    if (coords != null) {
                        CropInfo cropInfo = componentInitializer.fromJson(coords, CropInfo.class);
                        polygonPoints = cropInfo.points;
                        if (polygonPoints != null) {
                            if (Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, polygonPoints)) {
                                if (ivContent != null) {
                                    ivContent.setFullImgCrop();
                                    saveCropPoints(ivContent);
                                }
                            } else if (ivContent != null) {
                                ivContent.setCropPoints(polygonPoints);
                                // Here the stored outline is reused as is, so cropCoords is copied
                                // from coords instead of being serialised again.
                                scanFile.cropCoords = scanFile.coords;
                            }
                        } else {
                            if (ivContent != null) {
                                ivContent.setFullImgCrop();
                                saveCropPoints(ivContent);
                            }
                        }
                    } else {
                        if (ivContent != null) {
                            ivContent.setFullImgCrop();
                            saveCropPoints(ivContent);
                        }
                    }
                }
            }
            this.scanFile.isAutoSelected = !this.scanFile.isAutoSelected;
        } else if (id == R.id.doc_edit_finish) {
            // Progress is shown before the crop task is queued. The task is kept on the presenter
            // as cropRunnable and then handed to the shared pool.
            CropPresenter mCropPresenter = presenter;
            ScanFile scanFiles = scanFile;

            if (scanFiles == null) {
                LogUtils.log(Log.ERROR,"cropBitmaps: cropBitmaps fail scanPictures == null ");
            } else {
                mCropPresenter.view.showProgressDialog();
                mCropPresenter.cropRunnable =  new CropBitmapsRunnable(mCropPresenter,scanFiles);
                ThreadPool.getInstance().execute(mCropPresenter.cropRunnable);
            }
        }
    }

    /**
     * 保存裁切坐标
     *
     * @param cropView cropView
     */
    public final void saveCropPoints(CropImageView cropView) {
        // Reads the outline the view now holds and wraps it in CropInfo, so cropCoords keeps the
        // JSON shape that initData and the restore branch parse.
        Point[] polygonPoints = cropView.getFullImgCropPoints();
        CropInfo cropInfo = new CropInfo();
        cropInfo.points = polygonPoints;
        String cropCoords = new Gson().toJson(cropInfo);
        scanFile.cropCoords = cropCoords;
    }

    @Override
    public void showProgressDialog() {
        // runOnUiThread runs the dialog change at once when called on the main thread and posts it
        // when called from any other thread, so progress can be reported from a pool thread.
        runOnUiThread(new ShowProgressRunnable(this));
    }

    @Override
    public void dismissProgressDialog() {
        runOnUiThread(new DismissProgressRunnable(this));
    }

    @Override
    public void createPresenter() {
        presenter = new CropPresenter();
    }
}
