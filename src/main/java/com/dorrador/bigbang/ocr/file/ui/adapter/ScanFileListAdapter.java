/*
 * Lists scanned documents as thumbnail cards in two modes, chosen by selectMode. In browse mode a
 * tap opens an editor that depends on the file type, and a long press enters selection mode with
 * that item checked. In selection mode a tap toggles the item's checkbox, and a long press starts
 * a drag through the activity's ItemTouchHelper. Checks are kept in SelectionState, a boolean
 * array indexed by position plus a count and a lazily built positions list that every change
 * discards. The host, click and long-press listeners are cast to ScanFileListActivity, which is
 * told about each selection change. On first-time binds, icon tip popups are queued for recognised
 * text and tables.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.ScanFileListDismissListener;
import app.file.ui.adapter.listener.ScanFileCornerIconClickListener;
import app.folder.FolderBusiness;
import app.common.ui.DensityUtils;
import app.ui.popup.TipsLayoutTask;
import app.ui.popup.TipsPopup;
import app.storage.MmkvStore;
import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.fileops.VCodeTracker;
import app.util.AppUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.holder.DocListHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marker type only; the adapter casts the value to ScanFileListActivity when an item is
     * tapped.
     */
    public interface ItemClickListener {
    }

    /**
     * Marker type only; the adapter casts the value to ScanFileListActivity on long press.
     */
    public interface LongPressListener {
    }

    public final Context context;
    public ScanFileList files;
    public ItemClickListener clickListener;
    public LongPressListener selectionListener;
    public SelectionState selection = new SelectionState();

    /**
     * Cast to ScanFileListActivity in notifySelectionChanged; when null, selection changes update
     * no activity UI.
     */
    public ActivityHost host;
    /**
     * Value 1 means selection mode; any other value means browse mode.
     */
    public int selectMode;
    /**
     * Start from stored flags that default to true, and are set false in memory once a tip of that
     * kind has been queued.
     */
    public boolean showTextTip;
    public boolean showTableTip;

    /**
     * Queue of pending tip popups; only the head is shown by showNextTip.
     */
    public final List<TipsPopup> tipPopups = new ArrayList<>();
    public boolean loading = false;
    public TipsPopup tipPopup;

    public interface ActivityHost { }

    public ScanFileListAdapter(Context context) {
        this.context = context;
        showTextTip = MmkvStore.instance.getBoolean("file_list_text_recognition_icon_tips", true);
        showTableTip = MmkvStore.instance.getBoolean("file_list_table_recognition_icon_tips", true);
    }

    /**
     * The checked array length matches the file count set by setFileList. checkedCount always
     * equals the number of true entries because every change goes through setChecked or
     * clearChecked.
     */
    public static class SelectionState {
        public boolean[] checked;
        public int checkedCount;
        public List<Integer> checkedPositions;

        /**
         * No-op before any list has been set, because checked is still null.
         */
        public static void clearChecked(SelectionState state) {
            if (null != state.checked) {
                Arrays.fill(state.checked, false);
                state.checkedCount = 0;
                state.checkedPositions = null;
            }
        }

        /**
         * Out-of-range positions and writes that do not change the value are ignored. For example,
         * checking position 2 twice raises checkedCount only once.
         */
        public static void setChecked(SelectionState state, int position, boolean value) {
            if (null != state.checked && position >= 0 && position < state.checked.length) {
                if (state.checked[position] != value) {
                    state.checked[position] = value;
                    if (value) state.checkedCount++;
                    else state.checkedCount--;
                    state.checkedPositions = null;
                }
            }
        }
    }

    /**
     * Builds the list in ascending position order and caches it; the same list instance is
     * returned until a selection change clears the cache.
     */
    public List<Integer> getSelectedPositions() {
        if (null == selection.checked) return new ArrayList<>();
        if (null == selection.checkedPositions) {
            selection.checkedPositions = new ArrayList<>();
            for (int i = 0; i < selection.checked.length; i++) {
                if (selection.checked[i]) selection.checkedPositions.add(i);
            }
        }
        return selection.checkedPositions;
    }

    public boolean isSelectionMode() {
        return selectMode == 1;
    }

    /**
     * Shows only the head of the queue, and only if it is not already showing. Layout is posted to
     * the anchor view so it runs after that view is laid out.
     */
    public final void showNextTip() {
        if (tipPopups.isEmpty()) return;
        tipPopup = tipPopups.get(0);
        if (!tipPopup.isShowing()) {
            tipPopup.setOnDismissListener(new ScanFileListDismissListener(this));
            tipPopup.anchorView.post(new TipsLayoutTask(tipPopup));
        }
    }

    /**
     * When this adapter has nothing checked, the bottom bar state follows the count of the
     * activity's adapter; otherwise the bar is enabled. The count and select-all visibility are
     * refreshed in both cases.
     */
    public final void notifySelectionChanged() {
        if (null != host) {
            if (selection.checkedCount == 0) {
                ((ScanFileListActivity) host).updateSelectedCount();
                ((ScanFileListActivity) host).updateSelectAllVisibility();
                if (((ScanFileListActivity) host).adapter.selection.checkedCount > 0) {
                    ((ScanFileListActivity) host).setBottomBarEnabled(true);
                } else {
                    ((ScanFileListActivity) host).setBottomBarEnabled(false);
                }
            } else {
                ((ScanFileListActivity) host).updateSelectedCount();
                ((ScanFileListActivity) host).updateSelectAllVisibility();
                ((ScanFileListActivity) host).setBottomBarEnabled(true);
            }
        }
    }

    /**
     * Replaces the list and clears all checks, sizing the checked array to the new file count.
     */
    public void setFileList(ScanFileList files) {
        this.files = files;
        selection.checked = new boolean[files.size()];
        selection.checkedCount = 0;
        selection.checkedPositions = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, and onCreateViewHolder ignores it.
        return 2;
    }

    @Override
    public int getItemCount() {
        if (null == files) return 0;
        if (isSelectionMode()) return files.size();                                        // 选择模式下全可见
        else return files.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_doc_list, parent, false);
        return new DocListHolder(view);
    }

    /**
     * Mask entries are applied through setChecked, so the count stays correct and entries past the
     * file count are dropped. A mask shorter than the list leaves the remaining items unchecked.
     */
    public void setFileListWithSelection(ScanFileList files, List<Boolean> selectionMask) {
        this.files = files;
        selection.checked = new boolean[files.size()];
        selection.checkedCount = 0;
        selection.checkedPositions = null;
        for (int i = 0; i < selectionMask.size(); i++) {
            if (selectionMask.get(i)) SelectionState.setChecked(selection, i, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final DocListHolder docHolder = (DocListHolder) holder;
        // Recycled views keep alpha and scale from earlier changes, so they are reset on every
        // bind.
        docHolder.itemView.setAlpha(1.0f);
        docHolder.itemView.setScaleX(1.0f);
        docHolder.itemView.setScaleY(1.0f);
        ScanFile file = files.getItem(position);
        String path = file.a4ImgPath;
        // A certificate uses its A4 image when a4ImgPath is non-empty; every other case gets its
        // path from FolderBusiness.choosePath.
        if (!"certificate".equals(file.type)) {
            path = FolderBusiness.choosePath(file);
        } else if (TextUtils.isEmpty(path)) {
            path = FolderBusiness.choosePath(file);
        } else {
            // 使用APaperA4 图片
        }

        // Thumbnails skip the disk cache and are decoded at a fixed 163×180 dp. Encrypted paths go
        // through StringImageSource.
        if (BitmapUtil.isEncryptedPath(path)) {
            AppUtils.getGlideRequests(context)
                    .load(new StringImageSource(path))
                    .skipMemoryCache(false)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(DensityUtils.dp2px(163), DensityUtils.dp2px(180))
                    .into(docHolder.coverImage);
        } else {
            Glide.with(context)
                    .load(path)
                    .skipMemoryCache(false)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(DensityUtils.dp2px(163), DensityUtils.dp2px(180))
                    .into(docHolder.coverImage);
        }
        docHolder.selectCheckBox.setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);
        // Cleared before setChecked so a listener from an earlier bind cannot react to the
        // programmatic change.
        docHolder.selectCheckBox.setOnCheckedChangeListener(null);
        if (isSelectionMode()) {
            docHolder.detailItem.setOnLongClickListener(null);
            boolean checked = selection.checked != null && position >= 0 && position < selection.checked.length && selection.checked[position];
            docHolder.selectCheckBox.setChecked(checked);
            // Reads the current check at tap time rather than at bind time, so repeated taps
            // toggle correctly without a rebind.
            docHolder.detailItem.setOnClickListener(v -> {
                boolean isChecked = selection.checked != null && position >= 0 && position < selection.checked.length && selection.checked[position];
                if (isChecked) {
                    SelectionState.setChecked(selection, position, false);
                } else {
                    SelectionState.setChecked(selection, position, true);
                }
                docHolder.selectCheckBox.setChecked(!isChecked);
                notifySelectionChanged();
            });
        } else {
            // The type is read from the activity's scanFileList at this position. doc_scan and
            // certificate open the A4 editor, recognize and table open the recognition editor, and
            // doc_ppt opens the PPT editor. Any other type is logged and ignored.
            docHolder.detailItem.setOnClickListener(v -> {
                if (clickListener == null) return;
                ScanFileListActivity activity = (ScanFileListActivity) clickListener;
                StringUtils.log("onItemClick:", position, 3, activity.tag);
                String type = activity.scanFileList.getItem(position).type;
                String target;
                if ("doc_scan".equals(type) || "certificate".equals(type)) {
                    target = "doc_a4_list_edit_activity";
                } else if (!"recognize".equals(type) && !"table".equals(type)) {
                    if (!"doc_ppt".equals(type)) {
                        StringUtils.log("onItemClick with unknown type: ", type, 3, activity.tag);
                        return;
                    }
                    target = "ppt_list_edit_activity";
                } else {
                    target = "recognition_result_edit_activity";
                }
                activity.openPageForResult(position, target, type, false);
            });
        }
        boolean recognize = !TextUtils.isEmpty(file.recognize);
        boolean table = !TextUtils.isEmpty(file.excelResult);
        // With both results, the first icon opens text recognition and the second opens the table.
        // With only one result, the first icon shows whichever exists.
        if (recognize && table) {
            docHolder.cornerIcon.setVisibility(View.VISIBLE);
            docHolder.cornerIcon.setImageResource(R.drawable.list_item_recognize_icon);
            docHolder.cornerIcon.setOnClickListener(new ScanFileCornerIconClickListener(this, position, "recognize"));
            docHolder.cornerIcon2.setVisibility(View.VISIBLE);
            docHolder.cornerIcon2.setImageResource(R.drawable.list_item_talbe_recognize_icon);
            docHolder.cornerIcon2.setOnClickListener(new ScanFileCornerIconClickListener(this, position, "table"));
        } else if (recognize || table) {
            int resId = recognize ? R.drawable.list_item_recognize_icon : R.drawable.list_item_talbe_recognize_icon;
            String action = recognize ? "recognize" : "table";
            docHolder.cornerIcon.setVisibility(View.VISIBLE);
            docHolder.cornerIcon.setImageResource(resId);
            docHolder.cornerIcon.setOnClickListener(new ScanFileCornerIconClickListener(this, position, action));
            docHolder.cornerIcon2.setVisibility(View.GONE);
        } else {
            docHolder.cornerIcon.setVisibility(View.GONE);
            docHolder.cornerIcon2.setVisibility(View.GONE);
        }
        // Each tip kind is queued at most once per adapter instance because its flag is cleared
        // here. When a file has both results and the text tip is still pending, the table tip
        // waits for a later bind.
        if (recognize && showTextTip) {
            showTextTip = false;
            tipPopups.add(new TipsPopup(context, docHolder.cornerIcon, context.getString(R.string.file_list_text_recognition_icon_tips), "file_list_text_recognition_icon_tips"));
            showNextTip();
        } else if (table && showTableTip) {
            showTableTip = false;
            ImageView anchorView = recognize ? docHolder.cornerIcon2 : docHolder.cornerIcon;
            tipPopups.add(new TipsPopup(context, anchorView, context.getString(R.string.file_list_table_recognition_icon_tips), "file_list_table_recognition_icon_tips"));
            showNextTip();
        }

        // Set in both modes and overrides the null set earlier for selection mode. Returning true
        // consumes the press, so no click follows it.
        docHolder.detailItem.setOnLongClickListener(v -> {
            if (selectionListener != null) {
                boolean selecting = isSelectionMode();
                ScanFileListActivity activity = (ScanFileListActivity) selectionListener;
                if (!selecting) {
                    VCodeTracker.INSTANCE.reportClick("select_pic_press");
                    activity.enterSelectMode();
                    activity.toolBarTitleView.setChooseFileIn(true);
                    // The pressed item becomes the first checked item as the mode switches.
                    SelectionState.setChecked(activity.adapter.selection, position, true);
                    activity.updateSelectAllVisibility();
                    activity.setBottomBarEnabled(true);
                    activity.updateSelectedCount();
                } else {
                    activity.itemTouchHelper.startDrag(docHolder);
                }
            }
            return true;
        });
    }

}
