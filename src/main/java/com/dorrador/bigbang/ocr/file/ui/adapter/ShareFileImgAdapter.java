/*
 * Shows the OCR image of each ScanFile in a RecyclerView, loaded with Glide under the shared
 * "glide_cache_key" signature. The screen width in dp is measured when a holder is created and
 * read by every bind to set the item margins. The first and last items get an outer margin of half
 * of (screen width minus 260dp), and every other side gets 10dp.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import app.common.ui.DensityUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.bitmap.util.StringImageSource;
import app.bitmap.util.BitmapUtil;
import app.common.ui.ScreenUtils;
import app.util.AppUtils;

import java.util.List;

public class ShareFileImgAdapter extends RecyclerView.Adapter {
    public List<ScanFile> files;
    /**
     * Screen width in dp, rounded to nearest: e.g. 1080px at density 3.0 gives 360. It is set in
     * createViewHolder, which runs before any holder is bound.
     */
    public int screenWidthDp;

    public ShareFileImgAdapter(List<ScanFile> files) {
        this.files = files;
    }


    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_file_img, parent, false);
        screenWidthDp = (int) (ScreenUtils.getScreenWidth() / Resources.getSystem().getDisplayMetrics().density + 0.5f);
        return new ViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        if (files == null) {
            return 0;
        } else {
            return files.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        ScanFile file = this.files.get(position);
        String path = file.ocrFilePath;

        // Encrypted paths are wrapped in StringImageSource and others load as plain strings; the
        // cache-key signature makes a new stored key bypass earlier cached images.
        Glide.with(holder.cover.getContext()).load(BitmapUtil.isEncryptedPath(path) ? new StringImageSource(path) : path)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                .into(holder.cover);

        if (files != null) {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // A single item and the first item share the same margins: outer margin on the left
            // and 10dp on the right. With screenWidthDp 360 the outer margin is dp2px(100)/2,
            // about 50dp.
            if (files.size() == 1) {
                layoutParams.leftMargin = DensityUtils.dp2px(screenWidthDp - 260) / 2;
                layoutParams.rightMargin = DensityUtils.dp2px(10.0F);
            } else if (position == 0) {
                layoutParams.leftMargin = DensityUtils.dp2px(screenWidthDp - 260) / 2;
                layoutParams.rightMargin = DensityUtils.dp2px(10.0F);
            } else if (position == (files.size() - 1)) {
                layoutParams.leftMargin = DensityUtils.dp2px(10.0F);
                layoutParams.rightMargin = DensityUtils.dp2px(screenWidthDp - 260) / 2;
            } else {
                layoutParams.leftMargin = DensityUtils.dp2px(10.0F);
                layoutParams.rightMargin = DensityUtils.dp2px(10.0F);
            }
            // The params object is edited in place and set back so the view lays out again with
            // the new margins.
            holder.itemView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Holds only the cover ImageView looked up by R.id.iv_cover.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
