/*
 * Shows scan pages as selectable thumbnails in a RecyclerView: each row loads a page image with
 * Glide at a fixed size and shows its checked flag from checkedStates, indexed by adapter
 * position. A click on a checkbox goes to ShareImagePreviewClickListener along with this adapter
 * and the row position. setItemChecked is the only code in this class that changes checkedStates,
 * and it keeps selectedCount in step with it. items must hold ScanFile objects, because binding
 * casts each entry.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.ShareImagePreviewClickListener;
import app.folder.FolderBusiness;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.common.ui.DensityUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.List;

public class ShareImagePreviewAdapter<T> extends RecyclerView.Adapter {
    public List<T> items = new ArrayList<>();
    public Context context;
    /**
     * Checked flag per adapter position; when it is null or shorter than the list, rows past its
     * end show as unchecked and setItemChecked ignores them.
     */
    public boolean[] checkedStates;
    /**
     * Count of flags turned on minus flags turned off through setItemChecked; it changes only when
     * a flag actually flips.
     */
    public int selectedCount;

    public interface SelectionListener {
        void updateItemSelectedCount(int count);
    }

    public SelectionListener selectionListener;

    public ShareImagePreviewAdapter(Context context) {
        this.context = context;
    }

    public static class PictureViewHolder<T> extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public CheckBox checkBox;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.share_img_cover);
            checkBox = itemView.findViewById(R.id.select_checkbox);
        }
    }

    @NonNull
    public PictureViewHolder createPictureViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_preview_picture, parent, false);
        return new PictureViewHolder<T>(view);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PictureViewHolder<ScanFile> viewHolder = (PictureViewHolder<ScanFile>) holder;
        if (items != null) {
            // Alpha and scale are reset to 1 so a recycled row does not keep a faded or scaled
            // look it had while showing another item.
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            ScanFile scanFile = (ScanFile) items.get(position);
            String path = scanFile.a4ImgPath;
            // A certificate-type file uses its a4ImgPath when it is set; any other file, or a
            // certificate without that path, takes its path from FolderBusiness.choosePath.
            if (!"certificate".equals(scanFile.type) || TextUtils.isEmpty(path)) {
                path = FolderBusiness.choosePath(scanFile);
            }
            // An encrypted path is wrapped in StringImageSource and a plain one loads as a string.
            // The signature is the value stored under glide_cache_key, so changing that value
            // makes Glide treat earlier loads as different. The image is sized to 90 by 127 dp and
            // may use the memory cache but is never written to the disk cache.
            Glide.with(context).load(BitmapUtil.isEncryptedPath(path) ? new StringImageSource(path) : path)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .override(
                            DensityUtils.dp2px(90.0f),
                            DensityUtils.dp2px(127.0f))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.coverImage);

            // Any change listener is cleared before setChecked so that restoring this row's state
            // cannot fire a listener left from an earlier binding.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(checkedStates != null &&
                    position >= 0 &&
                    position < checkedStates.length &&
                    checkedStates[position]);
            // A new click listener is made on each bind so that it captures this row's current
            // position.
            viewHolder.checkBox.setOnClickListener(
                    new ShareImagePreviewClickListener(this, position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPictureViewHolder(parent);
    }

    /**
     * Writes the flag only when the array exists, the position is in range and the value differs,
     * so repeated calls with the same value leave selectedCount alone: checking position 2 twice
     * raises the count by one, not two.
     */
    public static void setItemChecked(ShareImagePreviewAdapter adapter, int position, boolean checked) {
        if (adapter.checkedStates != null &&
                position >= 0 &&
                position < adapter.checkedStates.length &&
                adapter.checkedStates[position] != checked) {
            adapter.checkedStates[position] = checked;
            if (checked) {
                adapter.selectedCount++;
            } else {
                adapter.selectedCount--;
            }
        }
    }
}
