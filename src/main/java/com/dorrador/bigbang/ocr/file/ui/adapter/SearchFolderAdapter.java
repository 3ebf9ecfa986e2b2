/*
 * Renders folder search results in two row layouts. Folders whose type is "normal" (in any case)
 * use the folder layout, and every other type uses the file layout, which also has a coloured type
 * label. Binding a row queries the scan and image services for the row's item count and writes
 * that count back onto the Folder. It then picks a type logo or loads the folder's cover with
 * Glide, highlights the current keyword in the name, and shows the folder's path from the
 * directory tree manager. The folders and keyword fields are set from outside and are read on
 * every bind.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.FolderBusiness;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.common.ui.DateUtils;
import app.storage.MmkvStore;
import app.file.ui.adapter.listener.SearchFolderClickListener;
import app.util.AppUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.databinding.ItemSearchFileBinding;
import com.dorrador.bigbang.ocr.file.databinding.ItemSearchFolderBinding;
import com.dorrador.bigbang.ocr.file.manager.DirectoryTreeManager;

import java.util.List;

/**
 * 文件夹列表适配器
 */
public class SearchFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every count, view-type and bind call, so changes only show once the adapter is
     * notified.
     */
    public List<Folder> folders;

    /**
     * An empty or null keyword turns name highlighting off.
     */
    public String keyword;

    public OnFolderActionListener listener;

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or any type other than "normal" maps to view type 2, which
        // onCreateViewHolder turns into the file layout.
        Folder folder = folders.get(position);
        if (folder != null && "normal".equalsIgnoreCase(folder.getType())) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Folder folder = folders.get(position);
        Context context = holder.itemView.getContext();

        TextView folderCountText;
        ImageView logoImage;
        TextView folderDateText;
        TextView folderNameText;
        TextView folderPathText;
        TextView folderTypeText = null;
        // The two bindings expose fields with the same names, so they are copied into locals and
        // the code below serves both layouts. Only the file layout sets folderTypeText.
        if (holder instanceof SearchFolderHolder) {
            ItemSearchFolderBinding binding = ((SearchFolderHolder) holder).binding;
            folderCountText = binding.folderCountText;
            logoImage = binding.logoImage;
            folderDateText = binding.folderDateText;
            folderNameText = binding.folderNameText;
            folderPathText = binding.folderPathText;
        } else if (holder instanceof SearchFileHolder) {
            ItemSearchFileBinding binding = ((SearchFileHolder) holder).binding;
            folderCountText = binding.folderCountText;
            logoImage = binding.logoImage;
            folderDateText = binding.folderDateText;
            folderNameText = binding.folderNameText;
            folderPathText = binding.folderPathText;
            folderTypeText = binding.folderTypeText;
        } else {
            return;
        }

        int count = 0;
        // For a normal folder, the count adds its subfolders and its scan files. For example, 3
        // subfolders and 5 files show 8. A null list from either service adds nothing.
        if ("normal".equalsIgnoreCase(folder.getType())) {
            List<Folder> childFolders = AppUtils.getScanService().getFoldersByParentId(folder.getId());
            List<ScanFile> files = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
            if (childFolders != null) {
                count += childFolders.size();
            }
            if (files != null) {
                count += files.size();
            }
            folderCountText.setText(String.valueOf(count));
            folder.setCount(count);
        } else {
            List<ScanFile> files = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
            // This check is case-sensitive, unlike the "normal" check above. Certificate folders
            // count unique records instead of raw files.
            if ("certificate".equals(folder.getType())) {
                count = AppUtils.countUniqueRecords(files);
                folderCountText.setText(String.valueOf(count));
                folder.setCount(count);
            } else {
                // For the remaining types, the count text and the folder's count are only updated
                // when the file list is non-null.
                if (files != null) {
                    count = files.size();
                    folderCountText.setText(String.valueOf(count));
                    folder.setCount(count);
                }
            }
        }

        // A value of -1 means no type logo. Any resource id that was picked is positive, which is
        // why the test below uses > 0.
        int logoId = -1;
        // A null type matches no case here and falls back to the cover image.
        switch (String.valueOf(folder.getType()).toLowerCase()) {
            case "normal":
                logoId = R.drawable.folder_logo;
                break;
            case "pdf":
                logoId = R.drawable.type_pdf;
                break;
            case "word":
                logoId = R.drawable.type_word;
                break;
            case "excel":
                logoId = R.drawable.type_excel;
                break;
            case "ppt":
                logoId = R.drawable.type_ppt;
                break;
        }
        if (logoId > 0) {
            logoImage.setImageResource(logoId);
        } else {
            // The cover is filled in first if it is missing, and only then read. Paths that
            // BitmapUtil marks as encrypted are wrapped in StringImageSource. The signature comes
            // from the stored "glide_cache_key", so changing that stored value makes cached images
            // stale. Disk caching is turned off.
            FolderBusiness.updateCoverIfMissing(folder);
            String coverPath = folder.getCoverPath();
            Glide.with(context).load(BitmapUtil.isEncryptedPath(coverPath) ? new StringImageSource(coverPath) : coverPath)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(logoImage);
        }

        folderDateText.setText(DateUtils.formatDateTime(folder.getUpdateTime()));
        if (!TextUtils.isEmpty(keyword)) {
            String name = folder.getName();
            // The match ignores case, and only the first match is coloured. For example, for the
            // name "My Receipts" and the keyword "rec", start is 3, so characters 3 to 6 are
            // coloured.
            int start = name.toLowerCase().indexOf(keyword.toLowerCase());
            if (start >= 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(name);
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(folderNameText.getContext().getResources().getColor(R.color.Brand_function));
                ssb.setSpan(highlightSpan, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                folderNameText.setText(ssb);
            } else {
                folderNameText.setText(folder.getName());
            }
        } else {
            folderNameText.setText(folder.getName());
        }

        Context fpContext = folderPathText.getContext();
        // The path runs from the home label to the folder's parent, joined with "/". The localized
        // path label is placed in front of it.
        String path = DirectoryTreeManager.Companion.getInstance().buildPath("/", fpContext.getString(R.string.file_home), folder.getParentFileId());
        folderPathText.setText(fpContext.getString(R.string.file_attr_path) + path);

        // Only the file layout has a type label.
        if (folderTypeText != null) {
            folderTypeText.setBackground(ContextCompat.getDrawable(folderTypeText.getContext(), R.drawable.bg_file_type_layout));

            int typeText = -1;
            int tintColor = -1;
            // Unlike the logo switch, this one matches the raw type with case kept. A type such as
            // "Table" therefore gets no label.
            switch (String.valueOf(folder.getType())) {
                case "recognize":
                    typeText = R.string.text_extraction;
                    tintColor = R.color.Label_orange;
                    break;
                case "doc_ppt":
                    typeText = R.string.ppt_scan;
                    tintColor = R.color.Label_red;
                    break;
                case "table":
                    typeText = R.string.table_recognize;
                    tintColor = R.color.Label_green;
                    break;
                case "doc_scan":
                    typeText = R.string.doc_scan;
                    tintColor = R.color.Label_yellow;
                    break;
                case "certificate":
                    typeText = R.string.card_scan;
                    tintColor = R.color.Label_blue;
                    break;
            }
            // Types without a label hide the label view.
            if (typeText > 0 && tintColor > 0) {
                folderTypeText.setVisibility(View.VISIBLE);
                folderTypeText.setText(typeText);
                // The background is replaced just above and then tinted with the colour chosen for
                // the type.
                folderTypeText.getBackground().setTint(ContextCompat.getColor(folderTypeText.getContext(), tintColor));
            } else {
                folderTypeText.setVisibility(View.GONE);
            }
        }

        // The listener receives the Folder object itself rather than a position.
        holder.itemView.setOnClickListener(new SearchFolderClickListener(this, folder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // This mirrors getItemViewType: 1 builds the folder layout, and any other value builds the
        // file layout.
        if (viewType == 1) {
            ItemSearchFolderBinding folderBinding = ItemSearchFolderBinding.inflate(inflater, parent, false);
            return new SearchFolderHolder(folderBinding);
        } else {
            ItemSearchFileBinding fileBinding = ItemSearchFileBinding.inflate(inflater, parent, false);
            return new SearchFileHolder(fileBinding);
        }

    }

    public interface OnFolderActionListener {
    }

    /**
     * This holder keeps the view binding so onBindViewHolder can reach the folder layout's views.
     */
    public static class SearchFolderHolder extends RecyclerView.ViewHolder {

        public ItemSearchFolderBinding binding;

        public SearchFolderHolder(ItemSearchFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * This holder is for the file layout, whose binding also carries folderTypeText.
     */
    public static class SearchFileHolder extends RecyclerView.ViewHolder {

        public ItemSearchFileBinding binding;

        public SearchFileHolder(ItemSearchFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
