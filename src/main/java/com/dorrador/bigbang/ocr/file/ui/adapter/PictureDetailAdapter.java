/*
 * Supplies the pages of a swipeable picture-detail list backed by a list of ScanFile records. Each
 * page is bound as one of two view types: type 1 pages get a card-sized frame, a tiled diagonal
 * watermark bitmap that is built once per position and kept in bitmapCache, and a photo sized from
 * the card type. Other pages reuse the shared photoWidth/photoHeight. Photo sizing and loading go
 * through setBitmapToPhoneView, which is posted through PhotoLayoutTask while photoWidth is still
 * zero. setScanFiles, updateScanFile and removePage keep the watermark cache in step with the list
 * before notifying the RecyclerView.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.holder.PictureDetailHolder;

import app.util.AppUtils;
import app.common.ui.DensityUtils;
import com.google.gson.Gson;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.bitmap.util.StringImageSource;
import app.bitmap.util.BitmapUtil;
import base.ocr.app.core.common.helper.ViewUtils;
import app.ocr.core.base.file.ui.activity.PictureDetailClickHandler;
import app.ocr.core.base.file.ui.adapter.PhotoClickListener;
import app.ocr.core.base.file.ui.adapter.PhotoLayoutTask;
import app.share2.ShareHandler;
import com.dorrador.bigbang.ocr.file.utils.ScreenLayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件系列操作中，图片详情页面的图片滑动adapter
 */

public class PictureDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public int photoWidth;
    public int photoHeight;

    /**
     * Positions in this list are also the keys of bitmapCache, so any change that shifts or
     * replaces entries must also drop the affected cache entries.
     */
    public List<ScanFile> scanFiles = new ArrayList<>();
    public AdapterCallback adapterCallback;
    public ItemClickListener itemClickListener;
    /**
     * Watermark overlays are keyed by adapter position. An entry is built on the first bind of a
     * position and reused until that page or the list changes, or its holder is recycled.
     */
    public HashMap<Integer, Bitmap> bitmapCache;

    public PictureDetailAdapter(Context context) {
        new Gson();
        this.context = context;
        bitmapCache = new HashMap<>();
    }

    public interface ItemClickListener {
    }

    public interface AdapterCallback {
        void onPageRemoved(int position);
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list. The
     * whole cache is cleared because every position may now hold a different page. A null argument
     * makes addAll throw.
     */
    public void setScanFiles(List<ScanFile> files) {
        scanFiles.clear();
        scanFiles.addAll(files);
        bitmapCache.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAdapterCallback(AdapterCallback callback) {
        adapterCallback = callback;
    }

    /**
     * Drops only this position's overlay, so the next bind rebuilds it from the new record's
     * watermark text.
     */
    public void updateScanFile(int position, ScanFile scanFile) {
        scanFiles.set(position, scanFile);
        bitmapCache.remove(position);
        notifyItemChanged(position);
    }

    /**
     * Removing an item shifts every later position down by one, so the cache is cleared rather
     * than re-keyed. The range rebind refreshes the positions captured by click listeners. For
     * example, with 5 pages, removing position 1 rebinds positions 1 to 3. The callback runs only
     * after the notifications.
     */
    public void removePage(int position) {
        scanFiles.remove(position);
        bitmapCache.clear();
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, scanFiles.size() - position);
        if (adapterCallback != null) {
            adapterCallback.onPageRemoved(position);
        }
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    @Override
    public int getItemCount() {
        return scanFiles == null ? 0 : scanFiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        //单图
        int singleTag = 2;
        //A4单图
        int a4SingleTag = 1;
        // The cardType test applies to every type. A page is type 2 (single image) for doc_scan,
        // recognize or table, or for cardType 0 or -1. A page of any other type with, say,
        // cardType 3 is type 1 (A4 single).
        if ("doc_scan".equals(scanFiles.get(position).type)
                || "recognize".equals(scanFiles.get(position).type)
                || "table".equals(scanFiles.get(position).type)
                || scanFiles.get(position).cardType == 0
                || scanFiles.get(position).cardType == -1) {
            return singleTag;
        } else {
            return a4SingleTag;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PictureDetailHolder viewHolder = (PictureDetailHolder) holder;

        // Only type 1 pages get the card frame, the frame click listener and the watermark
        // overlay.
        if (holder.getItemViewType() == 1) {
            int targetWidth = ScreenLayoutUtils.getContentWidth();
            ViewGroup.LayoutParams layoutParams = viewHolder.cardBackground.getLayoutParams();
            layoutParams.width = targetWidth;
            // The frame height is derived from the content width, and the overlay bitmap below
            // uses the same width and height, so it matches the frame exactly.
            int height = ScreenLayoutUtils.getContentHeight(targetWidth);
            layoutParams.height = height;
            viewHolder.cardBackground.setLayoutParams(layoutParams);

            // The listener captures the position of this bind; removePage's range rebind is what
            // keeps it current after deletions.
            viewHolder.cardBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        ((PictureDetailClickHandler) itemClickListener).onItemClick(position);
                    }
                }
            });

            LogUtils.log(Log.DEBUG, "update position =" + position);
            String watermark = scanFiles.get(position).watermark;
            if (TextUtils.isEmpty(watermark)) {
                //没有水印文字时不打水印
                viewHolder.watermarkView.setVisibility(View.GONE);
            } else {
                //底图画布
                Bitmap pic = bitmapCache.get(position);
                // On a cache miss the overlay is drawn once at full frame size; later binds of the
                // same position reuse it.
                if (pic == null) {
                    pic = Bitmap.createBitmap(targetWidth, height, Bitmap.Config.ARGB_8888);
                    //画布对象
                    Canvas canvas = new Canvas(pic);
                    //画笔对象
                    Paint paint = new Paint();
                    //提供默认大小，根据图片宽度计算
                    float textSize = targetWidth / 1080.0f * 12.0f;
                    // The base size of 12 is scaled by width over 1080 and then converted from dp
                    // to px. For example, a targetWidth of 540 gives 6 dp.
                    paint.setTextSize(DensityUtils.dp2px(textSize));
                    //设置画笔颜色
                    paint.setColor(ContextCompat.getColor(ModuleApplication.getApplication(), R.color.black));
                    //在画布上绘制透明度参数（水印不透明度 这里私定为0.25）
                    paint.setAlpha(64);
                    //画笔要画的是实体还是空心（STROKE空心 注：有描边和文字及链接的图层模式要注意）
                    //填充方式有三种：1.fill 实心；2.stroke 空心；3.FILL_AND_STROKE 空心加实心（静态变量）
                    paint.setStyle(Paint.Style.FILL);
                    //设置抗锯齿
                    paint.setAntiAlias(true);
                    //设置防抖动
                    paint.setDither(true);

                    Paint paintForShader = new Paint();
                    //水印文字区域的大小
                    Rect rect = new Rect();
                    // The measured text bounds are padded by 10 px in each direction before the
                    // tile is sized.
                    paint.getTextBounds(watermark, 0, watermark.length(), rect);
                    //水印文字宽度
                    float textWidth = rect.width() + 10.0f;
                    //水印文字高度
                    float textHeight = rect.height() + 10.0f;
                    //勾股定律求斜边
                    double widthSquared = Math.pow(textWidth, 2);
                    double heightSquared = Math.pow(textHeight, 2);
                    // The diagonal of the padded text box lets the text fit inside a square tile
                    // once it is rotated.
                    double hypotenuse = Math.sqrt(widthSquared + heightSquared);

                    //间距
                    int space = 30;
                    //绘制水印最小边长
                    int count = (int) (hypotenuse + space);
                    // The tile side is the diagonal plus 30, truncated. For example, padded text
                    // of 110 by 30 gives a diagonal of about 114.0, so the side is 144.
                    Bitmap textBitmap = Bitmap.createBitmap(count, count, Bitmap.Config.ARGB_8888);
                    // Rotating by 315 degrees about the tile centre tilts the text 45 degrees
                    // upward; the text is then drawn centred in the tile.
                    Canvas textCanvas = new Canvas(textBitmap);
                    //旋转45度
                    textCanvas.rotate(315f, count >> 1, count >> 1);
                    //绘制文本
                    textCanvas.drawText(watermark, (count - textWidth) / 2.0f, (count + textHeight) / 2.0f, paint);
                    // REPEAT in both directions lets this single tile fill the whole overlay
                    // through one drawRect.
                    Shader shader = new BitmapShader(textBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paintForShader.setShader(shader);
                    //画出全屏
                    canvas.drawRect(0.0f, 0.0f, pic.getWidth(), pic.getHeight(), paintForShader);
                    bitmapCache.put(position, pic);
                }

                viewHolder.watermarkView.setVisibility(View.VISIBLE);
                viewHolder.watermarkView.setImageBitmap(pic);
                viewHolder.watermarkView.setOnClickListener(new PhotoClickListener(this, position));
            }
        }
        // The temporary rotation is set before sizing because, for type 2 pages,
        // setBitmapToPhoneView reads this rotation to decide whether to swap width and height.
        viewHolder.photoView.setRotation(scanFiles.get(position).tempAngle);

        // The net turn is angle minus initAngle. For example, 270 - 0 = 270, which is three
        // quarter turns (odd), so a card page gets its width and height swapped.
        int tx = scanFiles.get(position).angle - scanFiles.get(position).initAngle;
        // While photoWidth is still 0, sizing is posted to run on the photo view's message queue.
        // Once a type 1 bind has stored a card size, later binds size the photo directly.
        if (photoWidth == 0) {
            viewHolder.photoView.post(new PhotoLayoutTask(this, viewHolder, tx, position));
        } else {
            setBitmapToPhoneView(viewHolder, tx, position);
        }
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    ((PictureDetailClickHandler) itemClickListener).onItemClick(position);
                }
            }
        });
    }

    /**
     * For type 1 pages, the card size is computed and stored into the shared
     * photoWidth/photoHeight, which type 2 pages then reuse. Zoom is then set, and the image is
     * loaded with Glide.
     */
    public final void setBitmapToPhoneView(PictureDetailHolder viewHolder, int rotateDegree, int position) {
        int height;
        int width;

        boolean zoomable = false;
        if (viewHolder.getItemViewType() == 1) {
            int cardType = scanFiles.get(position).cardType;
            LogUtils.log(Log.DEBUG, "cardType = " + cardType);
            Size size = ViewUtils.getCardSize(cardType);
            width = size.getWidth();
            height = size.getHeight();
            // The parity of the quarter-turn count decides the orientation: 180 gives 2, so no
            // swap; 90 gives 1 and -90 gives -1, so both are swapped.
            if (rotateDegree / 90 % 2 == 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.photoView.getLayoutParams();
                layoutParams.width = width;
                photoWidth = width;
                layoutParams.height = height;
                photoHeight = height;
                viewHolder.photoView.setLayoutParams(layoutParams);
                LogUtils.log(Log.DEBUG, "setBitmapToPhoneView: set photo view width=" + layoutParams.width + ", height=" + layoutParams.height);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.photoView.getLayoutParams();
                layoutParams.width = height;
                photoWidth = height;
                layoutParams.height = width;
                photoHeight = width;
                viewHolder.photoView.setLayoutParams(layoutParams);
                LogUtils.log(Log.DEBUG, "setBitmapToPhoneView: set photo view width=" + layoutParams.width + ", height=" + layoutParams.height);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.photoView.getLayoutParams();
            // This test is float arithmetic on the view rotation. A rotation of 180 gives 0.0, so
            // no swap, while any value that is not a multiple of 180, such as 45 (giving 0.5),
            // swaps.
            if (viewHolder.photoView.getRotation() / 90 % 2 == 0) {
                layoutParams.width = photoWidth;
                layoutParams.height = photoHeight;
            } else {
                layoutParams.width = photoHeight;
                layoutParams.height = photoWidth;
            }
            viewHolder.photoView.setLayoutParams(layoutParams);
            LogUtils.log(Log.DEBUG, "setBitmapToPhoneView: set photo view width=" + layoutParams.width + ", height=" + layoutParams.height);
        }

        // Card pages keep a fixed card size and cannot be zoomed; type 2 pages can.
        zoomable = viewHolder.getItemViewType() != 1;
        viewHolder.photoView.setZoomable(zoomable);

        // Without a temporary bitmap, the file path is loaded, wrapped in StringImageSource when
        // the path is encrypted, and signed with the stored cache key so that changing the key
        // bypasses old Glide entries. A temporary bitmap gets a timestamp signature and skips the
        // memory cache, so an edited bitmap is not served from an earlier cache entry.
        if (scanFiles.get(position).tempBitmap == null) {
            //load local
            String filePath = ShareHandler.getFilePath(scanFiles.get(position));
            Object load = filePath;
            if (BitmapUtil.isEncryptedPath(filePath)) {
                load = new StringImageSource(filePath);
            }
            //使用配置中的缓存key作为签名
            Glide.with(context).load(load)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))).into(viewHolder.photoView);
        } else {
            //load bitmap
            Glide.with(context).load(scanFiles.get(position).tempBitmap)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .skipMemoryCache(true)
                    .into(viewHolder.photoView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // A holder that has lost its binding position reports NO_POSITION (-1), which matches no
        // key, so nothing is removed in that case.
        bitmapCache.remove(holder.getBindingAdapterPosition());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the A4 layout; every other type uses the regular single-image
        // layout.
        final int a4SingleTag = 1;
        View view;
        if (viewType == a4SingleTag) {
            view = LayoutInflater.from(context).inflate(R.layout.item_color_adjust_a4_single, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_color_adjust, parent, false);
        }
        PictureDetailHolder viewHolder = new PictureDetailHolder(view);
        return viewHolder;
    }

}
