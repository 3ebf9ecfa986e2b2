/*
 * Shows scan files one per page, each with a photo view loaded through Glide and a crop view that
 * restores the saved crop outline and writes drags back as JSON. Card pages (view type 1) get a
 * fixed-size card background, a tiled diagonal watermark drawn once per position and cached, and a
 * photo view that cannot zoom; other pages use a zoomable screen-sized photo. onBindViewHolder
 * wires clicks and the watermark, then calls configureView, which sizes the photo for the
 * rotation, starts the image loads and installs the crop listener. photoWidth and photoHeight are
 * shared by all holders, and while they are still zero the configuration is posted until after the
 * next layout. Crop changes update both scanFiles and the data host's own list at the same
 * position.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import app.common.ui.DensityUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.holder.PictureDetailHolder;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

import com.google.gson.Gson;
import app.util.AppUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.bitmap.util.StringImageSource;
import app.bitmap.util.BitmapUtil;
import app.common.ui.ScreenUtils;
import base.ocr.app.core.common.helper.ViewUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.listener.PhotoActionHandler;
import com.dorrador.bigbang.ocr.file.ui.listener.ScanEditor;
import ext.ocr.app.base.file.ui.adapter.LayoutRunnable;
import ext.ocr.app.base.file.ui.adapter.PhotoClickListener;
import app.share2.ShareHandler;
import com.dorrador.bigbang.ocr.file.utils.ScreenLayoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class A4PictureDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 数据接口
    public List<ScanFile> scanFiles = new ArrayList<>();
    public Context context;

    /**
     * Last size set by configureView for any holder, not per page; zero until the first configure,
     * which is how onBindViewHolder decides whether to post or to configure at once.
     */
    public int photoWidth;
    public int photoHeight;

    //水印位图缓存
    public HashMap<Integer, Bitmap> bitmapCache;

    // Text each cached watermark bitmap was drawn with, by position.
    private final HashMap<Integer, String> watermarkTextCache = new HashMap<>();

    //条目点击事件
    public ItemClickListener clickListener;

    //裁切数据转换
    public Gson jsonConverter = new Gson();

    //更新裁切排列
    public ScanFileHost dataHost;

    /**
     * 更新数据宿主容器接口
     */
    public interface ScanFileHost {
    }


    /**
     * 条目点击事件监听
     */
    public interface ItemClickListener {
    }

    public A4PictureDetailAdapter(Context context) {
        this.context = context;
        this.bitmapCache = new HashMap<>();
    }

    /**
     * Fills a width x height bitmap with a repeating tile of the text tilted by 315 degrees. width
     * and height must be positive for Bitmap.createBitmap, and sWater must not be null; binding
     * only calls this with non-empty text.
     */
    @NonNull
    public final Bitmap createWatermarkBitmap(int width, int height, String sWater) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 文字画笔
        Paint paint = new Paint();
        // Text size scales with the bitmap width against a 1080px reference; for example, a width
        // of 1080 gives 12dp and a width of 540 gives 6dp.
        paint.setTextSize(DensityUtils.dp2px(width / 1080f * 12f));
        paint.setColor(ContextCompat.getColor(
                ModuleApplication.getApplication(), R.color.black
        ));
        // Alpha 64 out of 255 draws the text at about a quarter opacity over the black color.
        paint.setAlpha(64);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 防抖动

        // 背景图片画笔
        Paint pBg = new Paint();
        // 计算绘制一个文字需要的宽高，用于绘制背景[计算一个背景图片]
        Rect rect = new Rect();
        paint.getTextBounds(sWater, 0, sWater.length(), rect);
        // 5px of padding on each side of the measured text bounds.
        int padding = 5;
        float textWidth = rect.width() + padding * 2;
        float textHeight = rect.height() + padding * 2;
        // The tile side is the diagonal of the padded text box plus 30, so the tilted text fits in
        // the square. For example, bounds of 200 x 40 give 210 x 50, sqrt(44100 + 2500) is about
        // 215.9, which truncates to 215, and adding 30 gives 245.
        int bitmapWidthHeight = (int) Math.sqrt(
            Math.pow(textWidth, 2) + Math.pow(textHeight, 2)
        ) + 30;

        // 构建背景位图
        Bitmap bgBitMap = Bitmap.createBitmap(
                bitmapWidthHeight,
                bitmapWidthHeight,
                Bitmap.Config.ARGB_8888
        );
        Canvas bgCanvas = new Canvas(bgBitMap);
        bgCanvas.rotate(
            315f,
            bitmapWidthHeight >> 1,
            bitmapWidthHeight >> 1
        );

        // 把文字绘制在旋转的Canvas上
        bgCanvas.drawText(
                sWater,
                (bitmapWidthHeight - textWidth) / 2,
                (bitmapWidthHeight + textHeight) / 2,
                paint
        );
        /*
         * bitmapWidthHeight >> 1 为位图的一半，就是处于位图的中心点即 bgCanvas.rotate 旋转的中心点
         * float sightWidth = (bitmapWidthHeight - textWidth) / 2 和 float sightHeight=(bitmapWidthHeight + textHeight) / 2算出了要绘制文字左下角相对中心点
         * */
        // 用文字和背景去构建一个bitmapshader着色器
        BitmapShader bitmapShader = new BitmapShader(
                bgBitMap,
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
        );
        // REPEAT on both axes tiles the square across the whole target, so one drawRect covers the
        // full bitmap.
        pBg.setShader(bitmapShader);
        // 使用shader去绘制填充画布
        canvas.drawRect(
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                pBg
        );
        return bitmap;
    }

    /**
     * 读取当前页保存的裁切区域
     *
     * @param position 当前页
     * @return 裁切区域
     */
    public final CropInfo getCropInfo(int position) {
        ScanFile file = scanFiles.get(position);
        // Gson returns null for a null cropCoords string, which the crop view handles as "no crop
        // saved".
        return jsonConverter.fromJson(file.cropCoords, CropInfo.class);
    }



    /**
     * holder为横向切换的单张图片
     *
     * @param holder       横向切换的单张图片
     * @param confirmAngle 转角度
     * @param position     当前页
     */
    public final void configureView(PictureDetailHolder holder, int confirmAngle, int position) {
        //a4图片
        if (1 == holder.getItemViewType()) {
            // Card pages take their size from the card type, not from the screen.
            int cardType = scanFiles.get(position).cardType;
            LogUtils.log(
                3,
                StringUtils.concat(
                    "cardType = ",
                    cardType
                )
            );
            Size size = ViewUtils.getCardSize(cardType);

            // An even number of quarter turns keeps width and height, and an odd number swaps
            // them: 90 gives 1, so swapped; 180 gives 2, so kept; -90 gives -1 % 2 = -1, so also
            // swapped.
            int width = size.getWidth();
            int height = size.getHeight();
            // how many 90 degrees ?
            // may be 0, 90, 180, 270 or more ~
            if ((confirmAngle / 90) % 2 == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                params.width = width;
                // The shared photo size is overwritten here, so the last configured holder decides
                // it for the next bind.
                photoWidth = width;
                params.height = height;
                photoHeight = height;
                holder.photoView.setLayoutParams(params);
                LogUtils.log(
                    3,
                    StringUtils.newBuilder(
                        "setBitmapToPhoneView 1: set photo view width= "
                    )
                        .append(params.width).append(", height=")
                        .append(params.height).toString()
                );
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                params.width = height;
                photoWidth = height;
                params.height = width;
                photoHeight = width;
                holder.photoView.setLayoutParams(params);
                LogUtils.log(
                    3,
                    StringUtils.newBuilder(
                        "setBitmapToPhoneView 2: set photo view width="
                    )
                        .append(params.width).append(", height=")
                        .append(params.height).toString()
                );
            }
        } else {
            // Non-card pages fill the screen less 16dp left and right and 80dp top and bottom; for
            // example, 1080 x 2340 at density 3 gives 984 x 1860.
            int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(16f) * 2;
            int height = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(80f) * 2;
            // how many 90 degrees ?
            // may be 0, 90, 180, 270 or more ~
            if ((confirmAngle / 90) % 2 == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                params.width = width;
                photoWidth = width;
                params.height = height;
                photoHeight = height;
                holder.photoView.setLayoutParams(params);
                LogUtils.log(
                    3,
                    StringUtils.newBuilder(
                        "setBitmapToPhoneView: set photo view width="
                    )
                        .append(params.width).append(", height=")
                        .append(params.height).toString()
                );
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                params.width = height;
                photoWidth = height;
                params.height = width;
                photoHeight = width;
                holder.photoView.setLayoutParams(params);
                LogUtils.log(
                    3,
                    StringUtils.newBuilder(
                        "setBitmapToPhoneView: set photo view width="
                    )
                        .append(params.width).append(", height=")
                        .append(params.height).toString()
                );
            }
        }

        //是否为单张证件模式
        if (holder.getItemViewType() == 1) {
            // Card pages keep a fixed card size, so zoom is turned off; other pages can zoom.
            holder.photoView.setZoomable(false);
        } else {
            holder.photoView.setZoomable(true);
        }

        // With no temporary bitmap the photo loads from the file path; encrypted paths are wrapped
        // in StringImageSource instead of being passed as a plain string.
        if (scanFiles.get(position).tempBitmap == null) {
            String path = ShareHandler.getFilePath(scanFiles.get(position));
            Object model = path;
            if (BitmapUtil.isEncryptedPath(path)) {
                model = new StringImageSource(path);
            }

            // The stored cache key is the Glide signature, so cached images are reused until that
            // key changes.
            Glide.with(context)
                    .load(model)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))
                    )
                    .into(holder.photoView);
        } else {
            // A fresh time-based signature plus skipping the memory cache makes each temporary
            // bitmap load anew instead of being served from an earlier entry.
            Glide.with(context)
                    .load(scanFiles.get(position).tempBitmap)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .skipMemoryCache(true)
                    .into(holder.photoView);
        }
        // The crop view always uses the image decoded from the file path, even when the photo view
        // shows a temporary bitmap.
        Bitmap bitmap = BitmapUtil.decodeFile(scanFiles.get(position).path);
        Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The load finishes later; if the holder has been rebound to another page
                        // by then, the result is dropped so that page does not get this page's
                        // image or crop.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        holder.cropView.setImageBitmap(resource);
                        CropInfo cropInfo = getCropInfo(position);
                        if (cropInfo == null) {
                            holder.cropView.setFullImgCrop();
                        } else {
                            Point[] cropPoints = cropInfo.points;
                            if (cropPoints == null || Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropPoints)) {
                                // 点点为空（用户未裁切）：将全图设置为裁切区域
                                holder.cropView.setFullImgCrop();
                            } else {
                                // 用户有裁切过图片，直接显示裁切边
                                holder.cropView.setCropPoints(cropPoints);
                            }
                        }
                    }
                });
        // 点点变化时保存新的裁切区域
        holder.cropView.setMoveListener((CropImageView.MoveListener) points -> {
            // The position is captured at configure time. The new crop JSON replaces the file's
            // cropCoords, and the same ScanFile object is also set into the host owner's list at
            // that index, so that list must be at least as long as this one.
            CropInfo cropInfo = new CropInfo();
            cropInfo.points = points;
            String _cropCoordsNew = jsonConverter.toJson(cropInfo);

            /* crop changes */
            scanFiles.get(position).cropCoords = _cropCoordsNew;
            ((ScanEditor) dataHost).owner.scanFiles.set(
                    position,
                    scanFiles.get(position)
            );
        });
    }


    @Override
    public int getItemCount() {
        return scanFiles == null ? 0 : scanFiles.size();
    }


    @Override
    public int getItemViewType(int position) {
        // doc_scan files and cardType 0 or -1 give the plain layout (2); any other card type gives
        // the card layout (1), for example cardType 3 on a non-doc_scan file.
        String type = scanFiles.get(position).type;
        if ("doc_scan".equals(type)) {
            return 2;
        }

        return scanFiles.get(position).cardType == 0
                || scanFiles.get(position).cardType == -1
                ? 2
                : 1;
   }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PictureDetailHolder holders = (PictureDetailHolder) holder;

        if (holder.getItemViewType() == 1) {
            // The card background takes the content width, with a height derived from that width
            // by ScreenLayoutUtils; the same size is used for the watermark bitmap.
            int screenWidth = ScreenLayoutUtils.getContentWidth();
            ViewGroup.LayoutParams layoutParams = holders.cardBackground.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = ScreenLayoutUtils.getContentHeight(screenWidth);
            holders.cardBackground.setLayoutParams(layoutParams);
            holders.cardBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        //转发点击事件
                        ((PhotoActionHandler) clickListener).onItemClick(position);
                    }
                }
            });

            int height = layoutParams.height;

            LogUtils.log(
                3,
                StringUtils.concat(
                    "update position =",
                    position
                )
            );

            String waterMark = scanFiles.get(position).watermark;
            // Files with null or empty watermark text hide the watermark view.
            if (TextUtils.isEmpty(waterMark)) {
                holders.watermarkView.setVisibility(View.GONE);
            } else {
                //如果缓存存在则取出否则新建
                Bitmap bitmap = bitmapCache.get(position);
                // The cache is keyed by position and an entry goes when its holder is recycled. A
                // cached bitmap is rebuilt when the text for that position changes, but is reused
                // even if the card size later differs.
                if (bitmap == null || !waterMark.equals(watermarkTextCache.get(position))) {
                    bitmap = createWatermarkBitmap(
                            screenWidth,
                            height,
                            waterMark
                    );
                    bitmapCache.put(
                            position,
                            bitmap
                    );
                    watermarkTextCache.put(
                            position,
                            waterMark
                    );
                }
                holders.watermarkView.setVisibility(View.VISIBLE);
                holders.watermarkView.setImageBitmap(bitmap);
                // Taps on the watermark go through PhotoClickListener with this position.
                holders.watermarkView.setOnClickListener(new PhotoClickListener(
                    this,
                    position
                ));
            }
        }

        // Every layout forwards taps on the photo as an item click for this position.
        holders.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    //转发点击事件
                    ((PhotoActionHandler) clickListener).onItemClick(position);
                }
            }
        });

        // how many 90 degrees ?
        // may be 0, 90, 180, 270 or more ~
        int confirmAngle = scanFiles.get(position).angle - scanFiles.get(position).initAngle;
        //尚未得到宽度时，等视图布局后再配置
        if (photoWidth == 0) {
            // Before any configure has run, the setup is posted to the photo view's queue through
            // a LayoutRunnable, so it runs after the current layout pass.
            holders.photoView.post(new LayoutRunnable(
                this,
                holders,
                confirmAngle,
                position
            ));
        } else {
            configureView(holders, confirmAngle, position);
        }

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only the bitmap is dropped; if the holder no longer has a position
        // (RecyclerView.NO_POSITION), no entry matches and nothing is removed.
        bitmapCache.remove(holder.getBindingAdapterPosition());
    }

    //Layout规划
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Card pages (type 1) get the A4 single layout; every other type uses the plain
        // color-adjust layout.
        View holder;
        if (viewType == 1) {
            holder = LayoutInflater.from(context).inflate(R.layout.item_color_adjust_a4_single, parent, false);
        } else {
            holder = LayoutInflater.from(context).inflate(R.layout.item_color_adjust, parent, false);
        }
        return new PictureDetailHolder(holder);
    }
}
