/*
 * Binds a list of folders into rows whose look depends on the folder type: normal folders show an
 * icon and child count, word, excel, ppt and pdf entries show a type icon and date, and every
 * other type shows a cover image with count and date. Child counts are looked up through the
 * ViewUtils managers on each bind and written back onto the folder, and a missing cover for
 * scan-type folders is regenerated before loading. A non-empty keyword highlights its match in the
 * name. The mode string switches taps between opening a folder and toggling it in selectedFolders.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.holder.FolderHolder;

import app.storage.MmkvStore;
import app.util.StringUtils;
import lib.app.base.core.common.glide.FileModel;
import base.ocr.app.core.common.helper.ViewUtils;
import app.common.ui.DateUtils;
import app.bitmap.util.BitmapUtil;
import lib.app.base.core.file.ui.listener.FolderOpenClickListener;
import lib.app.base.core.file.ui.listener.FolderSelectClickListener;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The list actually displayed: item count and binding both read it, and a null list shows no
     * rows.
     */
    public List<Folder> folders;
    /**
     * getItemViewType always returns folderViewType, so every row built by this class uses
     * item_folder.
     */
    public int recentViewType = 1;
    public int folderViewType = 2;

    public List<Folder> allFolders = new ArrayList<>();
    public List<Folder> visibleFolders = new ArrayList<>();

    /**
     * Checked state in select mode comes from List.contains on this list, so it relies on Folder
     * equality.
     */
    public List<Folder> selectedFolders = new ArrayList<>();

    public FolderListener listener;

    /**
     * Only "selectMode", compared case-insensitively, turns on selection; any other value binds
     * open-on-tap rows.
     */
    public String mode = "";
    /**
     * Search text to highlight in folder names; null or empty means no highlight.
     */
    public String keyword;

    public FolderAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * 文件夹点击事件
     */
    public interface FolderListener {

    }

    /**
     * Fills the date text for every type; whether it is visible is decided in onBindViewHolder.
     */
    public final void bindUpdateTime(Folder folder, FolderHolder folderHolder) {
        String date = DateUtils.formatDateTime(folder.getUpdateTime());
        folderHolder.dateTv.setText(date);
    }

    public final void bindName(Folder folder, FolderHolder folderHolder) {
        // 显示文件列表匹配的文档名称
        if (!TextUtils.isEmpty(keyword)) {
            String folderName = folder.getName();
            // Matches case-insensitively and marks only the first occurrence. Example: name
            // "Invoice A" with keyword "voice" gives index 2, and the span covers characters 2 up
            // to 7.
            int index = folderName.toLowerCase().indexOf(keyword.toLowerCase());
            if (index >= 0) {
                SpannableStringBuilder highlightedText = new SpannableStringBuilder(folderName);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                        context.getResources().getColor(R.color.Brand_function));
                highlightedText.setSpan(backgroundColorSpan, index, index + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                folderHolder.nameTv.setText(highlightedText);
            } else {
                // No match, or no keyword, shows the plain name with its container made visible.
                folderHolder.nameContainer.setVisibility(View.VISIBLE);
                folderHolder.nameTv.setText(folder.getName());
            }
        } else {
            folderHolder.nameContainer.setVisibility(View.VISIBLE);
            folderHolder.nameTv.setText(folder.getName());
        }
    }

    /**
     * Restores enabled state and full opacity so a reused row never stays dimmed or disabled, then
     * makes a tap open the folder through FolderOpenClickListener.
     */
    public final void bindClick(Folder folder, FolderHolder folderHolder) {
        folderHolder.layout.setEnabled(true);
        folderHolder.layout.setAlpha(1.0f);
        folderHolder.layout.setOnClickListener(new FolderOpenClickListener(this, folder));
    }

    /**
     * 获取item的数量
     */
    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.folderViewType;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderHolder folderHolder = (FolderHolder) holder;
        final Folder folder = folders.get(position);
        // Normal folders count child folders plus scan files, e.g. 2 subfolders and 3 files give
        // 5; certificate folders count through ViewUtils.countCertificatePages; other types count
        // scan files directly. A null lookup counts as zero for normal folders, while in the last
        // case it leaves both the text and the stored count unchanged.
        if ("normal".equalsIgnoreCase(folder.getType())) {
            List<Folder> childFolders = ViewUtils.folderManager().getChildFolders(folder.getId());
            List<ScanFile> childFiles = ViewUtils.scanFileManager().getScanFiles(folder.getId());
            int childsSize = childFolders != null ? childFolders.size() : 0;
            int filesSize = childFiles != null ? childFiles.size() : 0;
            int count = childsSize + filesSize;
            folderHolder.countTv.setText(String.valueOf(count));
            // Stored on the folder because the icon choice below reads it back through getCount.
            folder.setCount(count);
        } else {
            List<ScanFile> childFiles = ViewUtils.scanFileManager().getScanFiles(folder.getId());
            if ("certificate".equals(folder.getType())) {
                int count = ViewUtils.countCertificatePages(childFiles);
                folderHolder.countTv.setText(String.valueOf(count));
                folder.setCount(count);
            } else {
                if (childFiles != null) {
                    int count = childFiles.size();
                    folderHolder.countTv.setText(String.valueOf(count));
                    folder.setCount(count);
                }
            }
        }
        if ("normal".equalsIgnoreCase(folder.getType())) {
            folderHolder.iconView.setVisibility(View.VISIBLE);
            folderHolder.coverView.setVisibility(View.GONE);
            // An empty normal folder gets the empty-folder icon; any other count gets the regular
            // folder logo.
            if (folder.getCount() == 0) {
                folderHolder.iconView.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.type_folder_null));
            } else {
                folderHolder.iconView.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.folder_logo));
            }
            folderHolder.countTv.setVisibility(View.VISIBLE);
            folderHolder.dateTv.setVisibility(View.GONE);
        } else if ("word".equalsIgnoreCase(folder.getType())) {
            folderHolder.iconView.setVisibility(View.VISIBLE);
            folderHolder.coverView.setVisibility(View.GONE);
            folderHolder.countTv.setVisibility(View.GONE);
            folderHolder.dateTv.setVisibility(View.VISIBLE);
            folderHolder.iconView.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.type_word));
        } else if ("excel".equalsIgnoreCase(folder.getType())) {
            folderHolder.iconView.setVisibility(View.VISIBLE);
            folderHolder.coverView.setVisibility(View.GONE);
            folderHolder.countTv.setVisibility(View.GONE);
            folderHolder.dateTv.setVisibility(View.VISIBLE);
            folderHolder.iconView.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.type_excel));
        } else if ("ppt".equalsIgnoreCase(folder.getType())) {
            folderHolder.iconView.setVisibility(View.VISIBLE);
            folderHolder.coverView.setVisibility(View.GONE);
            folderHolder.countTv.setVisibility(View.GONE);
            folderHolder.dateTv.setVisibility(View.VISIBLE);
            folderHolder.iconView.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.type_ppt));
        } else if ("pdf".equalsIgnoreCase(folder.getType())) {
            folderHolder.iconView.setVisibility(View.VISIBLE);
            folderHolder.coverView.setVisibility(View.GONE);
            folderHolder.countTv.setVisibility(View.GONE);
            folderHolder.dateTv.setVisibility(View.VISIBLE);
            folderHolder.iconView.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.type_pdf));
        } else {
            // A cover is rebuilt only for doc_scan, certificate, recognize and table folders, and
            // only when the path is empty or the file no longer exists; other types keep whatever
            // path they have.
            String coverPath = folder.getCoverPath();
            // 封面缺失时重新生成
            if (TextUtils.isEmpty(coverPath) || (!TextUtils.isEmpty(coverPath)
                    && !new File(coverPath).exists())) {
                String type = folder.getType();
                if ("doc_scan".equalsIgnoreCase(type)
                        || "certificate".equalsIgnoreCase(type)
                        || "recognize".equalsIgnoreCase(type)
                        || "table".equalsIgnoreCase(type)) {
                    List<ScanFile> childFiles = ViewUtils.scanFileManager()
                            .getScanFiles(folder.getId());
                    ViewUtils.updateCover(folder, childFiles);
                }
            }

            folderHolder.iconView.setVisibility(View.GONE);
            folderHolder.coverView.setVisibility(View.VISIBLE);
            folderHolder.countTv.setVisibility(View.VISIBLE);
            folderHolder.dateTv.setVisibility(View.VISIBLE);
            // Read again after the regeneration step so a freshly written cover path is the one
            // loaded.
            String cover = folder.getCoverPath();
            // Paths that BitmapUtil.isEncryptedPath accepts load through FileModel, others as
            // plain strings; both requests are signed with the stored glide_cache_key, so a new
            // key invalidates cached covers.
            boolean localFile = BitmapUtil.isEncryptedPath(cover);
            if (localFile) {
                Glide.with(context).load(new FileModel(cover))
                        .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(folderHolder.coverView);
            } else {
                Glide.with(context).load(cover)
                        .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(folderHolder.coverView);
            }
        }
        bindUpdateTime(folder, folderHolder);

        // Both branches hide the divider, so no row shows it.
        if (position < folders.size() - 1) {
            folderHolder.divider.setVisibility(View.GONE);
        } else {
            folderHolder.divider.setVisibility(View.GONE);
        }

        bindName(folder, folderHolder);

        // Select mode shows the selection area, clears the long-press handler and checks the box
        // from selectedFolders; taps then go to FolderSelectClickListener with the folder, its
        // position and this holder.
        folderHolder.selectLayout.setVisibility("selectMode"
                .equalsIgnoreCase(mode) ? View.VISIBLE : View.GONE);
        if ("selectMode".equalsIgnoreCase(mode)) {
            folderHolder.layout.setOnLongClickListener(null);
            folderHolder.checkBox.setChecked(this.selectedFolders.contains(folder));
            folderHolder.layout.setOnClickListener(new FolderSelectClickListener(this, folder, position, folderHolder));
        } else {
            bindClick(folder, folderHolder);
        }
    }

    /**
     * ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts are wrapped in the same FolderHolder type.
        if (viewType == this.recentViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recent_file_gride, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        }
        return new FolderHolder(view);
    }
}
