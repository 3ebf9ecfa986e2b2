/*
 * Shows each scanned page as one ViewPager page holding a CropImageView whose crop points can be
 * dragged. instantiateItem inflates the page and rotates it by the file's angle, then binds it at
 * once or posts BindCropRunnable while viewHeight is still 0. bindCropView sizes the view, decodes
 * the file synchronously, passes the bitmap through Glide and restores the crop points from
 * cropCoords. Drags are written back into the ScanFile and reported to the edit listener.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all live pages.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

import com.google.gson.Gson;
import app.util.AppUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import ext.ocr.app.module.file.ui.task.BindCropRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DocEditAdapter extends PagerAdapter {

    public Context context;
    public List<ScanFile> pages = new ArrayList<>();
    /**
     * The page view the pager currently treats as primary, updated in setPrimaryItem.
     */
    public View primaryView;
    public EditListener editListener;
    /**
     * Target view size in the unrotated orientation; viewHeight 0 means not measured and defers
     * binding.
     */
    public int viewWidth;
    public int viewHeight;
    public Gson cropCache = new Gson();
    /**
     * Set once at construction; every image-ready log measures from here, so pages loaded later
     * report longer times.
     */
    public final long loadStartTime;

    public DocEditAdapter(Context context) {
        this.context = context;
        loadStartTime = System.currentTimeMillis();
        LogUtils.logTagged(Log.DEBUG, "jdoe", "document adapter load img start time ：" + loadStartTime);
    }

    public interface EditListener {
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so after setData the pager destroys and re-creates each
        // page instead of reusing stale views.
        return POSITION_NONE;
    }

    public void setData(List<ScanFile> data) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen until setData is called again.
        pages.clear();
        pages.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryView = (View) object;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The root view returned by instantiateItem is its own key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_doc_edit, container, false);
        ScanFile scanFile = pages.get(position);
        CropImageView cropImageView = (CropImageView) view.findViewById(R.id.iv_content);
        // Uses the saved angle, unlike the color-adjust list, which rotates by tempAngle.
        int angle = scanFile.angle;
        cropImageView.setRotation(angle);
        LogUtils.log(Log.DEBUG, "instantiateItem: angle=" + angle);
        if (viewHeight == 0) {
            // 尚未布局时，等布局完成后再绑定
            cropImageView.post(new BindCropRunnable(this, cropImageView, scanFile, position));
        } else {
            bindCropView(cropImageView, scanFile, position);
        }
        container.addView(view);
        return view;
    }

    public final void bindCropView(CropImageView cropImageView, ScanFile scanFile, int position) {
        int angle = scanFile.angle;
        // Odd quarter turns swap the sizes. For example, viewWidth 600 and viewHeight 800 at angle
        // 270 give 270/90%2 = 1, so the view is 800 wide and 600 tall.
        if (angle / 90 % 2 == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropImageView.getLayoutParams();
            params.width = viewWidth;
            params.height = viewHeight;
            cropImageView.setLayoutParams(params);
            LogUtils.log(Log.DEBUG, "setBitmapToImageView: set crop image view width=" + params.width + ", height=" + params.height);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropImageView.getLayoutParams();
            params.width = viewHeight;
            params.height = viewWidth;
            cropImageView.setLayoutParams(params);
            LogUtils.log(Log.DEBUG, "setBitmapToImageView: set crop image view width=" + params.width + ", height=" + params.height);
        }
        // Parsed before loading starts; the callback parses cropCoords again only when these
        // points are missing or equal to the defaults.
        CropInfo cropInfo = cropCache.fromJson(scanFile.cropCoords, CropInfo.class);
        long startDecodeTime = System.currentTimeMillis();
        LogUtils.logTagged(Log.DEBUG, "jdoe", "start decodeFile time = " + startDecodeTime);
        // Decoding runs on the calling thread, which is the UI thread when called from
        // instantiateItem or a posted runnable; its duration is logged.
        Bitmap bitmap = BitmapUtil.decodeFile(scanFile.path);
        long endDecodeTime = System.currentTimeMillis();
        LogUtils.logTagged(Log.DEBUG, "jdoe", "end decodeFile time = " + endDecodeTime + " --- result=" + (endDecodeTime - startDecodeTime));
        Glide.with(context).asBitmap()
                .load(bitmap)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        cropImageView.setImageBitmap(resource);
                        if (null == cropInfo) {
                            cropImageView.setFullImgCrop();
                        } else {
                            Point[] cropPoints = cropInfo.points;
                            // Same fallback order as the color-adjust list: stored points, then a
                            // fresh parse of cropCoords, then the full-image crop.
                            if (null != cropPoints && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropPoints)) {
                                cropImageView.setCropPoints(cropPoints);
                            } else {
                                CropInfo latestInfo = cropCache.fromJson(scanFile.cropCoords, CropInfo.class);
                                if (null == latestInfo) {
                                    cropImageView.setFullImgCrop();
                                } else {
                                    Point[] latestPoints = latestInfo.points;
                                    if (null != latestPoints && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, latestPoints)) {
                                        cropImageView.setCropPoints(latestPoints);
                                    } else {
                                        cropImageView.setFullImgCrop();
                                    }
                                }
                            }
                        }
                        long loadEndTime = System.currentTimeMillis();
                        LogUtils.logTagged(Log.DEBUG, "jdoe", "document adapter load img end time ：" + loadEndTime + "---result:" + (loadEndTime - loadStartTime));
                    }
                });
        cropImageView.setMoveListener(new CropImageView.MoveListener() {
            @Override
            public void onMove(Point[] points) {
                // Each drag replaces the ScanFile's cropCoords with new JSON before notifying the
                // listener; editListener must be a DocumentEditActivity.EditListenerImpl because
                // of the cast.
                CropInfo cropInfo = new CropInfo();
                cropInfo.points = points;
                String coords = cropCache.toJson(cropInfo);
                scanFile.cropCoords = coords;
                ((DocumentEditActivity.EditListenerImpl) editListener).onPageCropChange(position, scanFile);
            }
        });
    }
}
