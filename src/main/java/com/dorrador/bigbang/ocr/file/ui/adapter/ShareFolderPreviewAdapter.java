/*
 * Lists folders as cover thumbnails with checkboxes for choosing what to share. Selection lives in
 * a boolean array indexed by position, with a running total in selectedCount. The static
 * updateSelection method keeps the two in step, and the caller creates the array to match the
 * folder list. The cover is taken from a local file if it exists, otherwise from a remote relative
 * URL put after a fixed base address, otherwise from FolderBusiness. Encrypted covers are tagged
 * with their path and cache key, which lets a rebind of the same cover skip a new Glide request.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.FolderBusiness;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.common.ui.DateUtils;
import app.storage.MmkvStore;
import app.file.ui.adapter.listener.ShareFolderPreviewClickListener;
import app.util.AppUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.R;

import java.io.File;
import java.util.List;

/**
 * 分享界面文件夹预览适配器
 */
public class ShareFolderPreviewAdapter extends RecyclerView.Adapter {
    /**
     * 列表
     */
    public List<Folder> folders;
    /**
     * Inflation and Glide use this context rather than the parent's context.
     */
    public Context context;

    public OnSelectionChangeListener listener;
    /**
     * The bind code only reads this array inside its bounds. A null array, or a position past its
     * end, shows as unchecked.
     */
    public boolean[] selected;
    /**
     * This matches the number of true entries only as long as every change goes through
     * updateSelection.
     */
    public int selectedCount;

    public ShareFolderPreviewAdapter(Context context) {
        this.context = context;
    }

    public ShareFolderHolder createFolderViewHolder(@NonNull ViewGroup parent) {
        return  new ShareFolderHolder(
                LayoutInflater.from(context).inflate(R.layout.item_share_folder, parent, false));
    }

    /**
     * Setting the state it already has does nothing, so selecting position 2 twice raises the
     * count only once. A null array or a position out of range is ignored. The method only updates
     * the array and the counter, and does not refresh views or call the listener.
     */
    public static void updateSelection(ShareFolderPreviewAdapter adapter, int position, boolean isSelected) {
        if (adapter.selected != null && position >= 0 && position < adapter.selected.length) {
            if (adapter.selected[position] == isSelected){
                return;
            }

            adapter.selected[position] = isSelected;
            if (isSelected) {
                adapter.selectedCount++;
            } else {
                adapter.selectedCount--;
            }
        }
    }

    /**
     * This keeps the default, so every row has the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  createFolderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        ShareFolderHolder folderHolder = (ShareFolderHolder) holder;
        if(folders == null){
            return;
        }
        Folder folder = folders.get(position);
        if(folder == null){
            return;
        }
        String coverPath = folder.getCoverPath();
        // A cover path that is set but points to a file that no longer exists counts as missing,
        // the same as an empty path.
        boolean needFetchCover = !TextUtils.isEmpty(coverPath) && !new File(coverPath).exists();
        if (TextUtils.isEmpty(coverPath) || needFetchCover) {
            // A remote cover is tried before FolderBusiness is asked to fill in the local cover.
            if (!TextUtils.isEmpty(folder.getCoverURL())) {
                coverPath = StringUtils.newBuilder("https://static-assets.example/ocr_app/")
                        .append(folder.getCoverURL()).toString();
            } else {
                FolderBusiness.updateCoverIfMissing(folder);
                coverPath = folder.getCoverPath();
            }
        }
        // Before an encrypted cover is reloaded, its key (the path plus the formatted time of the
        // stored key) is compared with the view's tag. When the stored key is absent, the current
        // time is used instead, so two reads can differ.
        if (BitmapUtil.isEncryptedPath(coverPath)) {
            // 设置文件夹封面
            String cacheKey = DateUtils.formatDateTime(
                    MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis()));
            boolean needUpdate = true;
            Object tag = folderHolder.coverImage.getTag(R.id.folder_cover);
            if (tag instanceof String) {
                String cacheKeyTag = (String) tag;
                needUpdate = !TextUtils.equals(coverPath + DateUtils.formatDateTime(
                        MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis())), cacheKeyTag);
            }
            // The tag is cleared before the request and set to the new key afterwards, so a
            // recycled view never keeps the key of an earlier cover.
            if (needUpdate) {
                folderHolder.coverImage.setTag(R.id.folder_cover, null);
                AppUtils.getGlideRequests(context).load(new StringImageSource(coverPath))
                        .skipMemoryCache(false)
                        .signature(new ObjectKey(
                                StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(folderHolder.coverImage);
                folderHolder.coverImage.setTag(R.id.folder_cover, coverPath + cacheKey);
            }
        } else {
            // 设置文件夹封面
            folderHolder.coverImage.setTag(R.id.folder_cover, null);
            // Plain paths go straight to Glide with automatic disk caching. The tag was cleared
            // just above, so a later bind of an encrypted cover on this holder always reloads.
            Glide.with(context).load(coverPath)
                    .skipMemoryCache(false)
                    .signature(new ObjectKey(
                            StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(folderHolder.coverImage);
        }

        // The change listener is removed before setChecked, so restoring the state of a recycled
        // row triggers no callback.
        folderHolder.checkBox.setOnCheckedChangeListener(null);
        folderHolder.checkBox.setButtonDrawable(context.getDrawable(R.drawable.checkbox_select_selector));
        folderHolder.checkBox.setChecked(
                selected != null && position >= 0 && position < selected.length && selected[position]);
        // The click listener gets the position at bind time, and that is the index used in the
        // selected array.
        folderHolder.checkBox.setOnClickListener(new ShareFolderPreviewClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public static class ShareFolderHolder<T> extends RecyclerView.ViewHolder {

        public  RoundedImageView coverImage;

        public AppCompatCheckBox checkBox;

        public ShareFolderHolder(@NonNull  View itemView) {
            super(itemView);
            ConstraintLayout item = (ConstraintLayout) itemView.findViewById(R.id.doc_detail_item);
            coverImage = itemView.findViewById(R.id.share_img_cover);
            checkBox = itemView.findViewById(R.id.select_checkbox);
        }
    }
    /**
     * The count passed in is meant to be the number of folders currently selected.
     */
    public interface OnSelectionChangeListener {
        /**
         * 选中回调
         *
         * @param count 选中数量
         */
        void updateItemSelectedCount(int count);
    }
}
