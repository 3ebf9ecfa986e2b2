/*
 * Shows each scanned page as a full-width card in a horizontal pager, with a CropImageView the
 * user drags to adjust the page's crop corners. setFiles copies the files in and builds a per-file
 * card label that numbers recognised card types 1, 2, 1, 2 across the list. Binding computes the
 * shared item width once, then either posts a RecognizeCropBindTask to the root layout while
 * pageWidth is still 0, or calls loadPhoto directly. loadPhoto loads the bitmap with Glide,
 * restores saved corners from the JSON in cropCoords, sizes and rotates the view, and reports
 * every corner drag to the PagerActionListener with the bound position.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.RecognizeCropBindTask;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.geometry.PointConstants;
import app.util.AppUtils;
import app.storage.MmkvStore;
import com.google.gson.Gson;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 识别裁切的ViewPager
 */
public class RecognizeCropPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // isLandscape 为真时额外扣除的宽度
    public static final int notchOffset = DensityUtils.dp2px(48);

    // 计算item宽度时从屏幕宽度中扣除的边距
    public static final int pagerMargin = DensityUtils.dp2px(58);

    /**
     * Adapter-owned list; setFiles copies elements into it rather than keeping the caller's list.
     */
    public List<ScanFile> scanFiles = new ArrayList<>();
    public Context context;
    /**
     * Parses ScanFile.cropCoords JSON into PointList, both for restoring corners and for measuring
     * certificate crops.
     */
    public Gson pointsParser = new Gson();
    /**
     * Running number for card labels; it is not reset in setFiles, so numbering continues from the
     * previous call.
     */
    public int cardTypeIndex = 1;
    /**
     * Label text per file, filled only when showCardLabel is true; files of other card types map
     * to an empty string.
     */
    public HashMap<ScanFile, String> cardTypeLabels = new HashMap<>();

    /**
     * 是否显示证件类型
     */
    public boolean showCardLabel;

    /**
     * Must be non-null by the time the user drags a corner, because the move listener calls it
     * without a check.
     */
    public PagerActionListener actionListener;

    /**
     * Page size the photo view is fitted to; while pageWidth is 0 binding is deferred to a posted
     * task and setPhotoSize is skipped.
     */
    public int pageWidth;
    public int pageHeight;
    /**
     * Computed on first bind and reused by every later bind, so a later rotation does not change
     * it here.
     */
    public int itemWidth;

    public int currentPage;

    public RecognizeCropPagerAdapter(Context context) {
        this.context = context;
    }

    public void setFiles(List<ScanFile> scanFiles) {
        // The list is emptied and the removal announced before the new files are added, then a
        // full data-set change is announced.
        if (this.scanFiles != null) {
            int baseSize = this.scanFiles.size();
            this.scanFiles.clear();
            notifyItemRangeRemoved(0, baseSize);
            this.scanFiles.addAll(scanFiles);
            cardTypeLabels.clear();
            if (showCardLabel) {
                for (ScanFile scanFile : this.scanFiles) {
                    String cardDes;
                    // Only card types 2, 5, 9 and 7 get a label and advance the counter. For
                    // example, three files of type 9 get numbers 1, 2 and 1, because the counter
                    // wraps from 3 back to 1.
                    switch (scanFile.cardType) {
                        case 2:
                            cardDes = context.getResources().getString(R.string.card_type_crop_card, cardTypeIndex);
                            cardTypeIndex++;
                            break;
                        case 5:
                            cardDes = context.getResources().getString(R.string.card_type_crop_road_worthiness, cardTypeIndex);
                            cardTypeIndex++;
                            break;
                        case 9:
                            cardDes = context.getResources().getString(R.string.card_type_crop_idcard, cardTypeIndex);
                            cardTypeIndex++;
                            break;
                        case 7:
                            cardDes = context.getResources().getString(R.string.card_type_crop_household, cardTypeIndex);
                            cardTypeIndex++;
                            break;
                        default:
                            cardDes = "";
                    }

                    if (cardTypeIndex == 3) {
                        cardTypeIndex = 1;
                    }
                    cardTypeLabels.put(scanFile, cardDes);
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return scanFiles == null ? 0 : scanFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ScanFile scanFile = scanFiles.get(position);
        final Holder viewHolder = (Holder) holder;
        int notchWidth;
        // Before the page size is known, loading is handed to a task posted on the root layout so
        // it runs after layout. Example: real width 1080, pagerMargin 174, landscape notchOffset
        // 144 gives itemWidth 762.
        if (pageWidth == 0) {
            notchWidth = AppUtils.isLandscape(context) ? notchOffset : 0;
            itemWidth = ScreenUtils.getRealScreenWidth() - pagerMargin - notchWidth;
            viewHolder.rootLayout.post(new RecognizeCropBindTask(this, viewHolder, scanFile, position));
        } else {
            loadPhoto(scanFile, viewHolder, position, scanFile.angle);
        }
        if (null == viewHolder) {
            return;
        }
        if (itemWidth == 0) {
            notchWidth = AppUtils.isLandscape(context) ? notchOffset : 0;
            itemWidth = ScreenUtils.getRealScreenWidth() - pagerMargin - notchWidth;

        }
        // Every item view is forced to the shared itemWidth, overriding the width from the
        // inflated layout.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;

        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_pager_recognize_crop, parent, false);
        return new Holder(view);
    }

    public final void loadPhoto(ScanFile scanFile, final Holder holder, final int position, final int angle) {
        String path = scanFile.path;
        final ScanFile boundFile = scanFile;
        // Records which file this holder now shows, so a Glide result that arrives after the
        // holder is rebound to another file can be dropped.
        holder.boundFile = boundFile;
        // Hidden until the bitmap arrives, so a recycled holder does not briefly show the previous
        // page.
        holder.photoView.setVisibility(View.INVISIBLE);
        // The cache signature comes from the stored "glide_cache_key", so changing that stored
        // value makes Glide skip earlier cached entries. Encrypted paths go through
        // StringImageSource instead of being loaded as a plain path.
        Glide.with(context)
                .asBitmap()
                .skipMemoryCache(false)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .load(BitmapUtil.isEncryptedPath(path) ? new StringImageSource(path) : path).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                Bitmap bmp = (Bitmap) resource;
                if (holder.boundFile != boundFile) {
                    return;
                }
                if (holder != null && holder.photoView != null) {
                    holder.photoView.setVisibility(View.VISIBLE);
                    holder.photoView.setImageBitmap(bmp);
                }

                // 裁切的角落 Corner
                ScanFile scanFile = boundFile;
                // Corners are restored only after the bitmap is set. A null parse result, or
                // missing or default points, resets the crop frame.
                PointList pointList = pointsParser.fromJson(scanFile.cropCoords, PointList.class);
                if (pointList == null) {
                    holder.photoView.resetCropPoints();
                } else {
                    Point[] points = pointList.getPoints();
                    // Missing points, or points equal to PointConstants.DEFAULT_POINTS, reset the crop
                    // frame instead of setting it.
                    if (points == null || Arrays.equals(PointConstants.DEFAULT_POINTS, points)) {
                        Point[] retryPoints = pointList.getPoints();
                        if (points == null || Arrays.equals(PointConstants.DEFAULT_POINTS, retryPoints)) {
                            holder.photoView.resetCropPoints();
                        } else {
                            holder.photoView.setCropPoints(retryPoints);
                        }
                    } else {
                        holder.photoView.setCropPoints(points);
                    }
                }
            }
        });

        // 证件: 按裁切区域的宽高追加旋转角度
        int viewRotate = angle;
        // For certificates, the crop width is measured as |p0.x − p1.x| and the height as |p1.y −
        // p2.y|, and the result picks extra degrees. Any exception, such as missing coordinates or
        // fewer than three points, leaves the rotation at the file's angle.
        if ("certificate".equals(scanFile.type)) {
            try {
                PointList pointList = pointsParser.fromJson(scanFile.cropCoords, PointList.class);
                Point[] points = pointList.getPoints();

                int width = Math.abs(points[0].x - points[1].x);
                int height = Math.abs(points[1].y - points[2].y);
                viewRotate += AppUtils.getRotationDegrees(scanFile.type, scanFile.cardType, width, height);
            } catch (Exception e) {
                //ignore error
            }
        }

        // 按旋转方向设置photoView的宽高
        if (pageWidth != 0) {
            // A quarter-turn count that is odd swaps width and height. For example, 90 or 270
            // swaps them, while 0 or 180 keeps them.
            if ((viewRotate / 90) % 2 == 0) {
                setPhotoSize(holder.photoView, pageWidth, pageHeight);
            } else {
                setPhotoSize(holder.photoView, pageHeight, pageWidth);
            }
        }
        // The position captured here is the one bound at this call; it is what onPointsChanged
        // receives.
        holder.photoView.setMoveListener(new CropImageView.MoveListener() {
            @Override
            public void onMove(Point[] points) {
                // 通知修改点值
                actionListener.onPointsChanged(position, points);
            }
        });
        holder.photoView.setRotation(viewRotate);
        // A label shows only for certificate files that have a non-empty label. Other files keep
        // the label's space with INVISIBLE, and when labels are switched off the view is removed
        // from layout with GONE.
        if (showCardLabel) {
            // 设置文档标签文本
            if (AppUtils.isCertificateFile(scanFile)) {
                if (holder.cardTypeView != null) {
                    holder.cardTypeView.setVisibility(View.VISIBLE);
                }
                if (cardTypeLabels != null && !TextUtils.isEmpty(cardTypeLabels.get(scanFile))) {
                    TextView cardTypeView = holder.cardTypeView;
                    String cardTypeLabel = cardTypeLabels.get(scanFile);
                    if (null != cardTypeView) {
                        cardTypeView.setText(cardTypeLabel);
                    }
                } else {
                    if (holder.cardTypeView != null) {
                        holder.cardTypeView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (holder.cardTypeView != null) {
                    holder.cardTypeView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (holder.cardTypeView != null) {
                holder.cardTypeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the size into the view's existing layout params and re-applies them, so the view must
     * already have params.
     */
    public final void setPhotoSize(View photoView, int width, int height) {
        ViewGroup.LayoutParams lps = photoView.getLayoutParams();
        lps.width = width;
        lps.height = height;
        photoView.setLayoutParams(lps);
        LogUtils.logTagged(Log.DEBUG, "RecognizeCropPagerAdapter", "setBitmapToPhoneView: set photo view width="
                + lps.width + ", height=" + lps.height);
    }


    public class Holder extends RecyclerView.ViewHolder {
        public CropImageView photoView;
        public ViewGroup rootLayout;
        //文档类型
        public TextView cardTypeView;
        /**
         * File most recently passed to loadPhoto for this holder; compared by identity in the
         * Glide callback.
         */
        public ScanFile boundFile;

        public Holder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photoview);
            rootLayout = itemView.findViewById(R.id.root_layout);
            cardTypeView = itemView.findViewById(R.id.tv_card_type);
        }
    }

    /**
     * Receives the crop corners each time the user moves them in the page at the given adapter
     * position.
     */
    public interface PagerActionListener {

        void onPointsChanged(int position, Point[] points);

    }

}
