/*
 * Shows the preview list for a share, either as page images or as text entries, depending on
 * showImages. The row layout is chosen from the ordinal of shareType, and since every position
 * reports the same view type, all rows of one adapter share that layout. Binding fills whichever
 * of the image or text view the layout contains. With showImages set, items must hold ScanFile
 * objects loaded through Glide; otherwise they must hold Strings shown as text.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dorrador.bigbang.ocr.file.bean.ShareType;

import java.util.ArrayList;
import java.util.List;

public class SharePreviewAdapter<T> extends RecyclerView.Adapter {
    /**
     * Holds ScanFile entries when showImages is true and String entries when it is false; it stays
     * null until updateData is first called, and until then the item count is 0.
     */
    public List<T> items;
    public Context context;
    public boolean showImages;
    public ShareType shareType;

    public SharePreviewAdapter(Context context, ShareType shareType, boolean showImages) {
        this.context = context;
        this.shareType= shareType;
        this.showImages = showImages;
    }

    public static class PreviewViewHolder<T> extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public PreviewViewHolder(@NonNull View itemView) {
            // Either view may be null when the inflated layout lacks that id, which is why binding
            // checks both before using them.
            super(itemView);
            imageView = itemView.findViewById(R.id.share_preview_item_image);
            textView = itemView.findViewById(R.id.share_preview_item_text);
        }
    }

    public PreviewViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View view;
        // The layout is chosen by the ordinal of the share type
        switch (shareType.ordinal()) {
            // Ordinal 0 uses the picture layout and 5 the ppt layout; 2, 3 and every other ordinal
            // use the shared pdf_or_word layout.
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_share_preview_picture, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_share_preview_ppt, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_share_preview_pdf_or_word, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_share_preview_pdf_or_word, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_share_preview_pdf_or_word, parent, false);
                break;
        }
        return new PreviewViewHolder<T>(view);
    }


    /**
     * One list is reused: it is created on the first call, then cleared and refilled with
     * itemList's entries before the whole list is redrawn.
     */
    public void updateData(List<T> itemList) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the default type, so RecyclerView keeps a single pool of holders,
        // all built by createItemViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PreviewViewHolder<ScanFile> viewHolder = (PreviewViewHolder<ScanFile>) holder;
        if (items != null) {
            if (showImages) {
                if (viewHolder.imageView != null) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    ScanFile scanFile = (ScanFile) items.get(position);
                    if (scanFile != null) {
                        String path = scanFile.a4ImgPath;
                        // A certificate with an a4ImgPath shows that image; any other file uses
                        // FolderBusiness.choosePath.
                        if (!"certificate".equals(scanFile.type)
                                || TextUtils.isEmpty(path)) {
                            path = FolderBusiness.choosePath(scanFile);
                        }
                        // Images are sized 288 dp wide and either 162 dp high for PPT or 407 dp
                        // for other types. They may use the memory cache but are kept off the
                        // disk, and the glide_cache_key signature makes a change of that stored
                        // value force a reload.
                        Glide.with(context).load(BitmapUtil.isEncryptedPath(path) ? new StringImageSource(path) : path)
                                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                                //定义宽高
                                .override(
                                        DensityUtils.dp2px(288.0f),
                                        DensityUtils.dp2px(shareType == ShareType.PPT ? 162.0f : 407.0f))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(viewHolder.imageView);
                    }
                }
                if (viewHolder.textView != null) {
                    viewHolder.textView.setVisibility(View.GONE);
                }
            } else {
                // Text mode hides the image and sets the entry, cast to String, as the text.
                if (viewHolder.imageView != null) {
                    viewHolder.imageView.setVisibility(View.GONE);
                }
                if (viewHolder.textView != null) {
                    viewHolder.textView.setVisibility(View.VISIBLE);
                    viewHolder.textView.setText((String) items.get(position));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }
}
