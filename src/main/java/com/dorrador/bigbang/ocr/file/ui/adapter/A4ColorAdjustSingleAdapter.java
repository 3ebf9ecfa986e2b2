/*
 * Shows scanned pages for colour adjustment one card at a time; each card combines a rotated
 * photo, a crop view with editable corner points and an optional tiled text watermark.
 * onBindViewHolder sizes the card from ScreenLayoutUtils and rotates the photo by the file's
 * angle. It then binds the photo through bindPhoto, directly or through a posted task while
 * photoWidth is zero, and finally shows or hides the watermark. bindPhoto sizes and loads the
 * photo and loads the original image into the crop view with saved or full-image points. It also
 * installs a move listener that writes edited points as JSON into the file and into the activity's
 * scanFiles list.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import app.common.ui.DensityUtils;
import com.google.gson.Gson;
import app.util.AppUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.bitmap.util.StringImageSource;
import base.ocr.app.core.common.helper.ViewUtils;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.activity.CropChangeListener;
import app.share2.ShareHandler;
import com.dorrador.bigbang.ocr.file.utils.ScreenLayoutUtils;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public
class
A4ColorAdjustSingleAdapter
extends
A4ColorAdjustAdapter
<A4ColorAdjustSingleAdapter.Holder> {
    public List<ScanFile>
    files;
    /**
     * Watermark bitmaps keyed by adapter position; an entry is built on the first bind of a
     * position and reused afterwards, and updateData leaves the map unchanged.
     */
    public
    HashMap<Integer, Bitmap>
    bitmapCache;
    /**
     * Shared by getCropInfo and the move listener, so crop points are read and written in the same
     * CropInfo JSON shape.
     */
    public Gson
    gson = new Gson();
    /**
     * bindPhoto sets photoWidth and photoHeight to the photo box size; photoWidth stays zero until
     * the first bindPhoto, and that zero is what makes onBindViewHolder defer the call.
     */
    public
    int
    photoHeight;
    public
    int
    photoWidth;

    public
    A4ColorAdjustSingleAdapter(Context context) {
        this.context = context;
        this.bitmapCache = new HashMap<>();
    }

    @Override
    public void updateData(List<ScanFile> list) {
        this.files = list;
        notifyDataSetChanged();
    }

    @Override
    public
    void
    refreshItem(int position) {
        notifyItemChanged(position);
    }

    // Tiles the text, rotated by 315 degrees, over a transparent bitmap of the given size.
    public final
    Bitmap
    createWatermarkBitmap(int bitmapWidth, int bitmapHeight, String text) {
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The text size scales 12dp by the bitmap width over 1080, so a 540px-wide bitmap gets 6dp
        // text.
        paint.setTextSize(DensityUtils.dp2px(12.0f * (bitmapWidth / 1080.0f)));
        paint.setColor(ContextCompat.getColor(ModuleApplication.getApplication(), R.color.black));
        // An alpha of 64 out of 255 draws the black text at about a quarter of full opacity.
        paint.setAlpha(64);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        Paint shaderPaint = new Paint();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        float width = rect.width() + 10;
        float height = rect.height() + 10;
        // The tile is a square as wide as the diagonal of the padded text plus 30px, so the text
        // still fits once rotated; for text bounds of 200×30, the padded 210×40 gives (int)(√45700
        // + 30) = 243.
        int tileSize = (int) (Math.sqrt(Math.pow(width, 2.0d) + Math.pow(height, 2.0d)) + 30.0d);
        Bitmap tile = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Canvas tileCanvas = new Canvas(tile);
        // The tile rotates about its centre (243 >> 1 = 121 in that example), and the text is
        // drawn centred, at x = (243 − 210) / 2 = 16.5 with its baseline at y = (243 + 40) / 2 =
        // 141.5.
        float center = tileSize >> 1;
        tileCanvas.rotate(315.0f, center, center);
        float size = tileSize;
        tileCanvas.drawText(text, (size - width) / 2.0f, (size + height) / 2.0f, paint);
        // A REPEAT shader repeats the tile in both directions, so one drawRect over the whole
        // bitmap fills it with the rotated text.
        shaderPaint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), shaderPaint);
        return bitmap;
    }

    /**
     * Parses the file's cropCoords JSON with the shared Gson; a null cropCoords makes Gson return
     * null, which the caller treats as no saved crop.
     */
    public final CropInfo getCropInfo(int position) {
        return this.gson.fromJson(this.files.get(position).cropCoords, CropInfo.class);
    }

    @NonNull
    public
    Holder
    createHolder(@NonNull ViewGroup parent) {
        return
        new Holder(LayoutInflater.from(this.context).inflate(R.layout.item_color_adjust_a4_single, parent, false));
    }

    /**
     * The photo box takes the fixed size that ViewUtils gives for the file's cardType, not a size
     * from the screen, and records it in photoWidth and photoHeight, which ends the deferral in
     * onBindViewHolder.
     */
    public final void bindPhoto(Holder holder, int angle, int position) {
        int cardType = this.files.get(position).cardType;
        LogUtils.log(Log.DEBUG, StringUtils.concat("cardType = ", cardType));
        Size cardSize = ViewUtils.getCardSize(cardType);
        int width = cardSize.getWidth();
        int height = cardSize.getHeight();
        // Swap width and height when the photo is rotated by 90 or 270 degrees.
        if ((angle / 90) % 2 == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
            layoutParams.width = width;
            this.photoWidth = width;
            layoutParams.height = height;
            this.photoHeight = height;
            holder.photoView.setLayoutParams(layoutParams);
            LogUtils.log(Log.DEBUG, StringUtils.newBuilder("setBitmapToPhoneView: set photo view width=").append(layoutParams.width).append(", height=").append(layoutParams.height).toString());
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
            layoutParams.width = height;
            this.photoWidth = height;
            layoutParams.height = width;
            this.photoHeight = width;
            holder.photoView.setLayoutParams(layoutParams);
            LogUtils.log(Log.DEBUG, StringUtils.newBuilder("setBitmapToPhoneView: set photo view width=").append(layoutParams.width).append(", height=").append(layoutParams.height).toString());
        }
        // With no temporary bitmap, the stored path is loaded, wrapped in StringImageSource when
        // encrypted, under a glide_cache_key signature; a temporary bitmap gets a time-based
        // signature and skips the memory cache, so edits always reload.
        if (this.files.get(position).tempBitmap == null) {
            String imagePath = ShareHandler.getFilePath(this.files.get(position));
            Glide.with(this.context).load(BitmapUtil.isEncryptedPath(imagePath) ? new StringImageSource(imagePath) : imagePath).signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))).into(holder.photoView);
        } else {
            Glide.with(this.context).load(this.files.get(position).tempBitmap).signature(new ObjectKey(System.currentTimeMillis())).skipMemoryCache(true).into(holder.photoView);
        }
        // The crop view is fed a separate bitmap load from the file's path field rather than
        // tempBitmap, through a SimpleTarget, so the bitmap arrives in a callback instead of going
        // straight into a view.
        Glide.with(this.context).asBitmap().load(BitmapUtil.decodeFile(this.files.get(position).path)).signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The holder may have been recycled for another position by the time the load
                // finishes; a mismatch drops the result, so one page's image and crop points never
                // land on another card.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                holder.cropView.setImageBitmap(bitmap);
                // Falls back to a full-image crop when no usable saved points exist.
                CropInfo cropInfo = A4ColorAdjustSingleAdapter.this.getCropInfo(position);
                if (cropInfo == null) {
                    holder.cropView.setFullImgCrop();
                } else {
                    Point[] points = cropInfo.points;
                    // Points equal to CropConstants.DEFAULT_CROP_POINTS count as no saved crop,
                    // just as null points do.
                    if (points == null || Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, points)) {
                        CropInfo retryInfo = A4ColorAdjustSingleAdapter.this.getCropInfo(position);
                        if (retryInfo == null) {
                            holder.cropView.setFullImgCrop();
                        } else {
                            Point[] retryPoints = retryInfo.points;
                            if (points == null || Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, retryPoints)) {
                                holder.cropView.setFullImgCrop();
                            } else {
                                holder.cropView.setCropPoints(retryPoints);
                            }
                        }
                    } else {
                        holder.cropView.setCropPoints(points);
                    }
                }
            }
        });
        // The listener captures the position of this bind, so each move is written to that file.
        holder.cropView.setMoveListener(new CropImageView.MoveListener() {
            @Override
            public void onMove(Point[] movedPoints) {
                // Each move writes a fresh CropInfo holding only the moved points, serialised to
                // JSON in place of the file's previous cropCoords.
                CropInfo movedInfo = new CropInfo();
                movedInfo.points = movedPoints;
                String json = A4ColorAdjustSingleAdapter.this.gson.toJson(movedInfo);
                A4ColorAdjustSingleAdapter.this.files.get(position).cropCoords = json;
                // The listener must be a CropChangeListener whose activity's scanFiles has an
                // entry at this position; otherwise the cast or the set throws.
                CropChangeListener changeListener = (CropChangeListener) A4ColorAdjustSingleAdapter.this.listener;
                changeListener.activity.scanFiles.set(position, A4ColorAdjustSingleAdapter.this.files.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        List<ScanFile> list = this.files;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;
        // The card takes the content width from ScreenLayoutUtils and a height derived from that
        // width; the same two values size the watermark bitmap further down.
        int cardWidth = ScreenLayoutUtils.getContentWidth();
        ViewGroup.LayoutParams layoutParams = itemHolder.cardBackground.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = ScreenLayoutUtils.getContentHeight(cardWidth);
        itemHolder.cardBackground.setLayoutParams(layoutParams);
        int angle = this.files.get(position).angle;
        LogUtils.log(Log.DEBUG, StringUtils.concat("onBindViewHolder: angle=", angle));
        // Rotation is set on the view, while bindPhoto swaps the box dimensions for 90 and 270, so
        // both use this one angle.
        itemHolder.photoView.setRotation((float) angle);
        if (this.photoWidth == 0) {
            itemHolder.photoView.post(new SingleAdapterBindTask(this, itemHolder, angle, position));
        } else {
            bindPhoto(itemHolder, angle, position);
        }
        int cardHeight = layoutParams.height;
        LogUtils.log(Log.DEBUG, StringUtils.concat("update position =", position));
        String watermark = this.files.get(position).watermark;
        // A null or empty watermark hides the watermark view and ends the bind; the hide is needed
        // because a recycled holder may still show a previous card's watermark.
        if (TextUtils.isEmpty(watermark)) {
            itemHolder.watermarkView.setVisibility(View.GONE);
            return;
        }
        // The cache lookup uses the position alone, so a bitmap built earlier is reused unchanged
        // for that position.
        Bitmap watermarkBitmap = this.bitmapCache.get(position);
        if (watermarkBitmap == null) {
            watermarkBitmap = createWatermarkBitmap(cardWidth, cardHeight, watermark);
            this.bitmapCache.put(position, watermarkBitmap);
        }
        itemHolder.watermarkView.setVisibility(View.VISIBLE);
        itemHolder.watermarkView.setImageBitmap(watermarkBitmap);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    /**
     * Looks up the card background, crop view, photo image and watermark image once per inflated
     * row; the item layout must contain all four ids.
     */
    public
    class Holder extends RecyclerView.ViewHolder {
        public RelativeLayout
        cardBackground;
        public CropImageView
        cropView;
        public ImageView
        photoView;
        public ImageView
        watermarkView;

        public
        Holder(@NonNull
               View view) {
            super(view);
            this.photoView = (ImageView) view.findViewById(R.id.iv_content);
            this.cropView = (CropImageView) view.findViewById(R.id.iv_photoview);
            this.cardBackground = (RelativeLayout) view.findViewById(R.id.rl_card_background);
            this.watermarkView = (ImageView) view.findViewById(R.id.iv_watermark);
        }
    }
}
