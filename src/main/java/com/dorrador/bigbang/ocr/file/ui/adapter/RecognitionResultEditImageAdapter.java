/*
 * Shows every page as a doc photo: getItemViewType always returns 0 and onCreateViewHolder always
 * inflates the doc scan layout, so the inherited bind always takes its doc branch. That branch
 * calls the overridden setBitmapToPhoneView, which loads the file's in-memory bitmap when present
 * and otherwise its display path. Holders join attachedHolders when attached and leave it when
 * detached, so the set follows the pages on screen.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.file.ui.adapter.listener.RecognitionResultZoomListener;
import app.folder.FolderListUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.views.AdjustPhotoView;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 识别结果-编辑页-图片适配器
 */
public class RecognitionResultEditImageAdapter extends PicturePagerAdapter {
    public HashMap<String, String> cacheKeys;

    // 记录当前显示的ViewHolder
    public final HashSet<RecyclerView.ViewHolder> attachedHolders = new HashSet<>();

    public ArrayMap<String, Boolean> selectionStates = new ArrayMap<>();

    public RecognitionResultEditImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * deleteIcon2 looks up the same view id as the inherited deleteIcon.
     */
    public static class DocScanPicHolder extends Holder {
        public ImageView deleteIcon2;

        public DocScanPicHolder(@NonNull View itemView) {
            super(itemView);

            deleteIcon2 = itemView.findViewById(R.id.delete_icon);
        }
    }


    @Override
    public void setBitmapToPhoneView(@NonNull AdjustPhotoView imageView, @NonNull ScanFile scanFile) {
        // The view is sized before loading, so it already matches its rotation when the image
        // arrives; unlike the base method, nothing here checks for temporary bytes.
        updatePhotoSize(imageView);
        if (scanFile.tempBitmap == null) {
            // With no in-memory bitmap, the photo loads from the display path, which is wrapped in
            // a StringImageSource when BitmapUtil marks it encrypted; the signature comes from the
            // stored glide cache key.
            String displayPath = FolderListUtils.getDisplayPath(scanFile);
            Glide.with(context)
                    .load(BitmapUtil.isEncryptedPath(displayPath) ? new StringImageSource(displayPath) : displayPath)
                    .skipMemoryCache(true)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .into(imageView);
        } else {
            // An in-memory bitmap is loaded with a time-based signature, which gives each request
            // a new key.
            Glide.with(context)
                    .asBitmap()
                    .load(scanFile.tempBitmap)
                    .skipMemoryCache(true)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .into(imageView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind loads the photo first; the zoom listener is then replaced with one for
        // this position, and the delete icon is hidden.
        super.onBindViewHolder(holder, position);

        DocScanPicHolder holderview = (DocScanPicHolder) holder;
        holderview.docPhotoView.setOnScaleChangeListener(new RecognitionResultZoomListener(this, position));

        holderview.deleteIcon2.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder, which the DocScanPicHolder casts in
        // bind and attach rely on.
        View view = LayoutInflater.from(context).inflate(R.layout.picture_item_doc_scan_photo, parent, false);
        return new DocScanPicHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolders.add(holder);

        // initial delete icon was gone
        DocScanPicHolder docScanPicHolder = (DocScanPicHolder) holder;
        // Hidden again on each attach, so a holder coming back on screen never shows the icon.
        docScanPicHolder.deleteIcon2.setVisibility(View.GONE);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }
}
