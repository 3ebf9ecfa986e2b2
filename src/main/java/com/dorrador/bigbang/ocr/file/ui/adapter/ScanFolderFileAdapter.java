/*
 * Binds a list of ScanFolderFile entries to a RecyclerView and fills each row with a type icon or
 * cover image, a child count, an update time and a name. The row layout is grid or list, chosen
 * from the stored "is_grid_style" flag. Counts are looked up from the scan and image services on
 * each bind and written back into the bean, so the folder icon chosen later in the same bind uses
 * the fresh count. When mode is "selectMode", a tap toggles the item in selectedFiles; otherwise
 * it opens the item. setSelectedFiles and reset report the selection size to the
 * ScanFolderListener, and callers supply files, mode and listeners through the public fields.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.holder.FolderHolder;

import app.common.ui.DensityUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;
import base.ocr.app.core.common.helper.ViewUtils;
import app.bitmap.util.StringImageSource;
import app.common.ui.DateUtils;
import app.bitmap.util.BitmapUtil;
import com.ocr.app.core.file.ui.adapter.FolderItemClickListener;
import com.ocr.app.core.file.ui.adapter.FolderItemLongClickListener;
import com.ocr.app.core.file.ui.adapter.FolderSelectClickListener;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描文件夹文件适配器
 */
public class ScanFolderFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Backing list, assigned by callers after construction; getItemCount treats null as empty, but
     * onBindViewHolder indexes into it directly.
     */
    public List<ScanFolderFile> files;
    /**
     * The two view-type values; onCreateViewHolder tests only for gridViewType, so every other
     * value gets the list layout.
     */
    public int gridViewType = 1;
    public int listViewType = 2;
    public ItemActionListener itemListener;
    /**
     * Only "selectMode" (compared case-insensitively) changes binding; any other value, including
     * the empty default, binds normal click handling.
     */
    public String mode = "";
    /**
     * Checked only in normal mode; in select mode bindSelectMode removes the long-click listener
     * regardless.
     */
    public boolean longClickEnabled = false;
    /**
     * Checkbox state is decided by selectedFiles.contains, so ScanFolderFile equality decides
     * which rows show as checked.
     */
    public List<ScanFolderFile> selectedFiles = new ArrayList<>();
    public boolean highlightEnabled;
    /**
     * Compared with the bound adapter position, so the highlight stays on that position, not on a
     * particular item.
     */
    public int highlightPosition;
    public PageType pageType;
    /**
     * Optional; every callback site checks it for null first.
     */
    public ScanFolderListener folderListener;

    public ScanFolderFileAdapter(Context context, PageType pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    /**
     * 清空选中项并退出选择模式
     */
    public void reset() {
        // Clears the list in place, so a list handed over through setSelectedFiles is emptied for
        // its owner too; then onEmpty is reported and every row rebinds with select controls
        // hidden.
        if (selectedFiles != null) {
            selectedFiles.clear();
        }
        if (folderListener != null) {
            folderListener.onEmpty();
        }

        mode = "";
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is read on every call, so all positions share one type; after it changes, a
        // data-set change makes RecyclerView request holders of the new type.
        final boolean isGridLayout = MmkvStore.instance.getBoolean("is_grid_style", false);
        return isGridLayout ? gridViewType : listViewType;
    }

    /**
     * Keeps the caller's list by reference and reports its size: 0 calls onEmpty, 1 calls
     * onSingleFile, 2 or more call onMultipleFiles; no rebind is requested, so checkboxes follow
     * on the next bind.
     */
    public void setSelectedFiles(List<ScanFolderFile> selectedFiles) {
        this.selectedFiles = selectedFiles;
        if (folderListener != null) {
            if (selectedFiles.size() == 0) {
                folderListener.onEmpty();
            } else if (selectedFiles.size() == 1) {
                folderListener.onSingleFile(selectedFiles);
            } else {
                folderListener.onMultipleFiles(selectedFiles);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == gridViewType ?
                LayoutInflater.from(context).inflate(
                        R.layout.item_recent_file_gride, parent, false)
                :
                LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items are inserted or moved.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderHolder folderHolder = (FolderHolder) holder;
        ScanFolderFile bean = files.get(position);
        int count = 0;
        // A "normal" folder counts its sub-folders plus its own scan files, each null result
        // counting as 0; e.g. 2 sub-folders and 3 files give 5.
        if ("normal".equalsIgnoreCase(bean.getType())) {
            List<Folder> folders = AppUtils.getScanService().getFoldersByParentId(bean.getId());
            List<ScanFile> childFiles = AppUtils.getImageService().getScanFilesByFolderId(bean.getId());
            if (folders != null) {
                count += folders.size();
            }
            if (childFiles != null) {
                count += childFiles.size();
            }
            folderHolder.countText.setText(String.valueOf(count));
            bean.setCount(count);
        } else {
            List<ScanFile> childFiles = AppUtils.getImageService().getScanFilesByFolderId(bean.getId());
            // Certificate entries count unique records via AppUtils.countUniqueRecords instead of
            // raw file count.
            if ("certificate".equals(bean.getType())) {
                count = AppUtils.countUniqueRecords(childFiles);
                folderHolder.countText.setText(String.valueOf(count));
                bean.setCount(count);
            } else if ("type_transform_office".equals(bean.getType())) {
                // Office-transform entries keep the count already stored on the bean; the queried
                // files are not used.
                count = bean.getCount();
                folderHolder.countText.setText(String.valueOf(count));
                bean.setCount(count);
            } else {
                // When the file query returns null, neither the count text nor the bean count is
                // touched, so both keep their previous values.
                if (childFiles != null) {
                    count = childFiles.size();
                    folderHolder.countText.setText(String.valueOf(count));
                    bean.setCount(count);
                }
            }
        }

        // 设置条目图标
        if ("normal".equalsIgnoreCase(bean.getType())) {
            folderHolder.typeIcon.setVisibility(View.VISIBLE);
            folderHolder.coverImage.setVisibility(View.GONE);

            // 处理默认文件夹特殊样式（固定显示）
            if (bean.getLabel() != null) {
                // The three known labels get fixed icons whatever their count; any other label, or
                // none, falls back to the empty-folder icon when the count is 0 and the normal
                // folder icon otherwise.
                if ("label_folder_work".equals(bean.getLabel())) {
                    folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_folder_work));
                } else if ("label_folder_study".equals(bean.getLabel())) {
                    folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_folder_study));
                } else if ("label_folder_cards".equals(bean.getLabel())) {
                    folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_folder_cards));
                } else if (bean.getCount() == 0) {
                    folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_folder_null));
                } else {
                    folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_logo));
                }
            } else {
                if (bean.getCount() == 0) {
                    folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_folder_null));
                } else {
                    folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_logo));
                }
            }
            // Folders show their item count instead of a time.
            folderHolder.countText.setVisibility(View.VISIBLE);
            folderHolder.timeText.setVisibility(View.GONE);
            folderHolder.checkBox.setVisibility(View.VISIBLE);
        } else if ("word".equalsIgnoreCase(bean.getType())) {
            // Word, Excel, PPT and PDF entries differ only in icon: each hides the cover and count
            // and shows the update time.
            folderHolder.typeIcon.setVisibility(View.VISIBLE);
            folderHolder.coverImage.setVisibility(View.GONE);
            folderHolder.countText.setVisibility(View.GONE);
            folderHolder.timeText.setVisibility(View.VISIBLE);
            folderHolder.checkBox.setVisibility(View.VISIBLE);
            folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_word));
        } else if ("excel".equalsIgnoreCase(bean.getType())) {
            folderHolder.typeIcon.setVisibility(View.VISIBLE);
            folderHolder.coverImage.setVisibility(View.GONE);
            folderHolder.countText.setVisibility(View.GONE);
            folderHolder.timeText.setVisibility(View.VISIBLE);
            folderHolder.checkBox.setVisibility(View.VISIBLE);
            folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_excel));
        } else if ("ppt".equalsIgnoreCase(bean.getType())) {
            folderHolder.typeIcon.setVisibility(View.VISIBLE);
            folderHolder.coverImage.setVisibility(View.GONE);
            folderHolder.countText.setVisibility(View.GONE);
            folderHolder.timeText.setVisibility(View.VISIBLE);
            folderHolder.checkBox.setVisibility(View.VISIBLE);
            folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_ppt));
        } else if ("pdf".equalsIgnoreCase(bean.getType())) {
            folderHolder.typeIcon.setVisibility(View.VISIBLE);
            folderHolder.coverImage.setVisibility(View.GONE);
            folderHolder.countText.setVisibility(View.GONE);
            folderHolder.timeText.setVisibility(View.VISIBLE);
            folderHolder.checkBox.setVisibility(View.VISIBLE);
            folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_pdf));
        } else if ("type_transform_office".equalsIgnoreCase(bean.getType())) {
            // The office-transform entry shows its count but no checkbox, so it has no visible
            // check state even in select mode.
            folderHolder.typeIcon.setVisibility(View.VISIBLE);
            folderHolder.countText.setVisibility(View.VISIBLE);
            folderHolder.coverImage.setVisibility(View.GONE);
            folderHolder.timeText.setVisibility(View.GONE);
            folderHolder.checkBox.setVisibility(View.GONE);
            folderHolder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.type_all_office_icon));
        } else {
            // Every remaining type is shown with a cover image plus count and time.
            folderHolder.typeIcon.setVisibility(View.GONE);
            folderHolder.coverImage.setVisibility(View.VISIBLE);
            folderHolder.countText.setVisibility(View.VISIBLE);
            folderHolder.timeText.setVisibility(View.VISIBLE);
            folderHolder.checkBox.setVisibility(View.VISIBLE);
            Log.e("adapter", "Adapter:position " + position + " name:" + bean.getName() +
                    " time:" + bean.getCreateTime() + " path:" + bean.getCoverPath());
            ViewUtils.updateCoverPath(bean);

            String path = bean.getCoverPath();
            // When the local cover is missing or no longer on disk, a non-empty cover URL is
            // appended to a fixed remote base; otherwise the cover path is refreshed again and
            // used as it then stands.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                if (!TextUtils.isEmpty(bean.getCoverURL())) {
                    StringBuilder stringBuilder = StringUtils.newBuilder("https://ocr-static.example/bMGwmqNXBYR8G3gc/ocr_app/");
                    path = stringBuilder.append(bean.getCoverURL()).toString();
                } else {
                    ViewUtils.updateCoverPath(bean);
                    path = bean.getCoverPath();
                }
            }
            // Encrypted paths are wrapped in StringImageSource and loaded through
            // AppUtils.getGlideRequests.
            if (BitmapUtil.isEncryptedPath(path)) {
                // 保存图片tag，用来判断图片是否需要重新加载
                ImageView imageView = folderHolder.coverImage;
                // The tag holds path plus the formatted "glide_cache_key" time from the last load
                // into this view, so a rebind with the same path and key skips the reload.
                final Object tag = imageView.getTag(R.id.folder_cover);
                long timestamp = MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis());
                String timeStr = DateUtils.formatDateTime(timestamp);
                boolean isTagEquals = false;
                if (tag instanceof String) {
                    String comp = path + DateUtils.formatDateTime(MmkvStore.instance.getLong("glide_cache_key", System.currentTimeMillis()));
                    isTagEquals = TextUtils.equals((String) tag, comp);
                }
                if (!isTagEquals) {
                    // The tag is cleared before the request and rewritten after it, so it always
                    // describes the request just started on this view.
                    imageView.setTag(R.id.folder_cover, null);
                    AppUtils.getGlideRequests(context)
                            .load(new StringImageSource(path))
                            .skipMemoryCache(false)
                            .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(folderHolder.coverImage);
                    // Uses timeStr read before the load, matching the value the comparison builds
                    // on the next bind.
                    String setTag = path + timeStr;
                    imageView.setTag(R.id.folder_cover, setTag);
                }
            } else {
                // Covers that need no StringImageSource are loaded on every bind without the tag check.
                // They rely only on the cache-key signature.
                folderHolder.coverImage.setTag(R.id.folder_cover, null);
                Glide.with(context)
                        .load(path)
                        .skipMemoryCache(false)

                        .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(folderHolder.coverImage);
            }
        }
        // Bound for every type, including rows where the time view is hidden.
        bindUpdateTime(bean, folderHolder);

        if ((position < files.size() - 1) && !MmkvStore.instance.getBoolean("is_grid_style", false)) {
            folderHolder.divider.setVisibility(View.GONE);
        } else {
            folderHolder.divider.setVisibility(View.GONE);
        }

        bindName(bean, folderHolder);
        // The select container and click behaviour both follow mode, so changing mode needs a
        // rebind to take effect.
        folderHolder.selectContainer.setVisibility("selectMode".equalsIgnoreCase(mode) ? View.VISIBLE : View.GONE);

        if ("selectMode".equalsIgnoreCase(mode)) {
            bindSelectMode(bean, folderHolder);
        } else {
            // Enabled state and alpha are reset because holders are reused across rows and modes.
            folderHolder.itemLayout.setEnabled(true);
            folderHolder.itemLayout.setAlpha(1.0F);
            folderHolder.itemLayout.setOnClickListener(new FolderItemClickListener(this, bean, position));
            if (longClickEnabled) {
                folderHolder.itemLayout.setOnLongClickListener(new FolderItemLongClickListener(this, bean));
            }
        }

        if (highlightEnabled && highlightPosition == position) {
            // The highlight drawable gets 0.5dp padding on every side; the other branch resets
            // padding to 0 so a reused holder loses it.
            folderHolder.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_foldr_highlight));
            folderHolder.contentLayout.setPadding(DensityUtils.dp2px(0.5f), DensityUtils.dp2px(0.5f), DensityUtils.dp2px(0.5f), DensityUtils.dp2px(0.5f));
        } else {
            folderHolder.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_foldr));
            folderHolder.contentLayout.setPadding(0, 0, 0, 0);
        }
    }

    public final void bindUpdateTime(ScanFolderFile bean, FolderHolder folderHolder) {
        // Formats the bean's update time with DateUtils.formatDateTime.
        final String updateTime = DateUtils.formatDateTime(bean.getUpdateTime());
        folderHolder.timeText.setText(updateTime);
    }

    public final void bindSelectMode(ScanFolderFile bean, FolderHolder folderHolder) {
        // Removes long-click so a press in select mode only toggles; the click listener also gets
        // the holder so it can update this row's checkbox.
        folderHolder.itemLayout.setOnLongClickListener(null);
        folderHolder.checkBox.setChecked(selectedFiles.contains(bean));
        folderHolder.itemLayout.setOnClickListener(new FolderSelectClickListener(this, bean, folderHolder));
    }

    public final void bindName(ScanFolderFile bean, FolderHolder folderHolder) {
        if (!TextUtils.isEmpty(null)) {
            bean.getName();
            throw null;
        } else {
            // Makes the name row visible and shows the bean's name.
            folderHolder.nameLayout.setVisibility(View.VISIBLE);
            folderHolder.nameText.setText(bean.getName());
        }
    }

    @Override
    public int getItemCount() {
        if (files == null) {
            return 0;
        }
        return files.size();
    }

    /**
     * Host callbacks for opening an item; the adapter only stores the instance in itemListener.
     */
    public interface ItemActionListener {
        void onItemLongClick(ScanFolderFile bean);

        void onItemClick(ScanFolderFile bean, int position);
    }

    /**
     * Selection-size callbacks: setSelectedFiles picks among onEmpty, onSingleFile and
     * onMultipleFiles, and reset calls onEmpty; the adapter itself never calls onFilesUpdated.
     */
    public interface ScanFolderListener {

        void onSingleFile(List<ScanFolderFile> files);

        void onMultipleFiles(List<ScanFolderFile> files);

        void onFilesUpdated(List<ScanFolderFile> files);

        void onEmpty();
    }

    /**
     * 页面来源，文件夹详情页面，最近扫描页面
     */
    public enum PageType {
        FolderDetail,
        RecentScanner,
        FolderClassify
    }
}
