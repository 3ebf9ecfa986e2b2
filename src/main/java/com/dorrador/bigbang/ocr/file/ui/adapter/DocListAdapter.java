/*
 * Shows the pages of one document in a grid, with a trailing add tile in normal mode and per-page
 * checkboxes when mode is "selectMode". The adapter owns the page list, the selected pages and the
 * mode string, and each bind reads the mode to choose the tile set, the tap behavior and checkbox
 * visibility. Thumbnails load through Glide, corner icons mark pages that carry text or table
 * results, and first-time tip popups are queued and shown one at a time. Selection changes end in
 * updateSelectionUi, which casts the callback to DocPictureListActivity, so the listeners must be
 * that activity or its ItemListener.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.ui.holder.DocListAddHolder;
import com.dorrador.bigbang.ocr.file.ui.holder.DocListHolder;

import app.bitmap.util.GlideRequests;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.bitmap.util.StringImageSource;
import app.ui.popup.TipsLayoutTask;
import app.ui.popup.TipsPopup;
import app.bitmap.util.BitmapUtil;
import lib.app.base.core.file.ui.listener.RecognizeClickListener;
import lib.app.base.core.file.ui.listener.TipDismissListener;
import app.common.ui.DensityUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档子列表页gride适配器
 */
public class DocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Backing list of pages; setScanFiles refills this same instance rather than replacing it, and
     * page positions 0 to size-1 map straight onto adapter positions.
     */
    public List<ScanFile> scanFiles = new ArrayList<>();
    /**
     * Only a DocPictureListActivity works here, since the long-press handler casts it to reach the
     * activity's itemTouchHelper.
     */
    public DragListener dragListener;
    /**
     * Cast to DocPictureListActivity.ItemListener when a page or the add tile is tapped.
     */
    public ItemClickListener itemClickListener;
    /**
     * Cast to DocPictureListActivity in updateSelectionUi; when null, selection changes update no
     * UI outside the grid.
     */
    public SelectionCallback selectionCallback;
    /**
     * Start from the stored MmkvStore flags and are cleared in memory once their tip has been
     * queued, so each tip is queued at most once per adapter instance.
     */
    public boolean showTextTip;
    public boolean showTableTip;
    /**
     * Queue of tip popups; showNextTip only ever shows the head entry.
     */
    public final List<TipsPopup> tipPopups = new ArrayList<>();

    /**
     * Membership checks use List.contains, so they depend on ScanFile equality; getSelectedFiles
     * recreates the list if this field is set to null.
     */
    public List<ScanFile> selectedFiles = new ArrayList<>();
    /**
     * Only "selectMode", compared case-insensitively, enables selection; every other value,
     * including this initial one and the empty string set by clearSelection, counts as normal
     * mode.
     */
    public String mode = "initMode";

    /**
     * 列表中item的点击事件监听
     */
    public interface ItemClickListener {

    }

    /**
     * 选中状态监听
     */
    public interface SelectionCallback {

    }

    /**
     * 拖动
     */
    public interface DragListener {
        /**
         * Receives the source and target adapter positions of a dragged page.
         */
        void onItemMoved(int fromPosition, int toPosition);
    }

    public DocListAdapter(Context mContext) {
        this.context = mContext;
        // Both flags default to true when their key has not been stored; the same key strings are
        // handed to the TipsPopup instances queued in onBindViewHolder.
        showTextTip = MmkvStore.instance.getBoolean("file_list_text_recognition_icon_tips", true);
        showTableTip = MmkvStore.instance.getBoolean("file_list_table_recognition_icon_tips", true);
    }

    /**
     * Empties the selection and leaves select mode, which brings back the add tile; a full rebind
     * is needed because the item count and every row's checkbox visibility change together.
     */
    public void clearSelection() {
        if (selectedFiles != null) {
            selectedFiles.clear();
        }
        mode = "";
        notifyDataSetChanged();
        updateSelectionUi();
    }

    /**
     * Never returns null: a null field is first replaced with a new empty list, and the live field
     * itself is returned, so changes to it change the selection.
     */
    public List<ScanFile> getSelectedFiles() {
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        return selectedFiles;
    }

    /**
     * 显示下一个提示气泡
     */
    public final void showNextTip() {
        // Does nothing when the queue is empty or its head is already on screen; the dismiss
        // listener is given this adapter.
        if (!tipPopups.isEmpty()) {
            TipsPopup tipPopup = tipPopups.get(0);
            if (!tipPopup.isShowing()) {
                tipPopup.setOnDismissListener(new TipDismissListener(this));
                // Showing is posted to the anchor view rather than done inline, so it runs
                // after the current bind returns.
                tipPopup.anchorView.post(new TipsLayoutTask(tipPopup));
            }
        }
    }

    /**
     * Reads mode and selection through the activity's own adapter field and compares against the
     * activity's scanFiles list. Example with 5 pages in the activity: 3 selected enables the
     * bottom bar and keeps the all-select label with allSelected true; 5 selected switches the
     * label to cancel-all and sets allSelected to false.
     */
    public void updateSelectionUi() {
        if (this.selectionCallback != null) {
            // With nothing selected, the bottom bar is enabled only in normal mode when the
            // activity holds at least one page, since the select-mode clause needs a non-empty
            // selection.
            if (selectedFiles.size() == 0) {
                ((DocPictureListActivity) this.selectionCallback).setBottomViewEnabled("selectMode"
                        .equalsIgnoreCase(((DocPictureListActivity) this.selectionCallback).adapter.mode)
                        && ((DocPictureListActivity) this.selectionCallback).adapter.getSelectedFiles().size() > 0
                        || (!"selectMode".equalsIgnoreCase(((DocPictureListActivity) this.selectionCallback).adapter.mode)
                        && ((DocPictureListActivity) this.selectionCallback).scanFiles.size() > 0));

                ((DocPictureListActivity) this.selectionCallback).selectedNumView.setText(((DocPictureListActivity) this.selectionCallback).getString(R.string.folder_selected_num,
                        ((DocPictureListActivity) this.selectionCallback).adapter.getSelectedFiles().size()));
                ((DocPictureListActivity) this.selectionCallback).allSelectButton.setText(R.string.all_select);
                ((DocPictureListActivity) this.selectionCallback).allSelected = true;
            } else {
                ((DocPictureListActivity) this.selectionCallback).setBottomViewEnabled(true);
                ((DocPictureListActivity) this.selectionCallback).selectedNumView.setText(((DocPictureListActivity) this.selectionCallback).getString(R.string.folder_selected_num,
                        ((DocPictureListActivity) this.selectionCallback).adapter.getSelectedFiles().size()));
                // Matching counts mean every page is selected, so the button offers to cancel the
                // whole selection.
                if (((DocPictureListActivity) this.selectionCallback).adapter.getSelectedFiles().size() == ((DocPictureListActivity) this.selectionCallback).scanFiles.size()) {
                    ((DocPictureListActivity) this.selectionCallback).allSelectButton.setText(R.string.cancel_all_select);
                    ((DocPictureListActivity) this.selectionCallback).allSelected = false;
                } else {
                    ((DocPictureListActivity) this.selectionCallback).allSelectButton.setText(R.string.all_select);
                    ((DocPictureListActivity) this.selectionCallback).allSelected = true;
                }
            }
        }
    }


    /**
     * A null argument is ignored and leaves the current pages in place; otherwise the list is
     * cleared and refilled, followed by a full rebind.
     */
    public void setScanFiles(List<ScanFile> files) {
        if (scanFiles != null && files != null) {
            scanFiles.clear();
            scanFiles.addAll(files);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取item的数量
     */
    @Override
    public int getItemCount() {
        // A null list yields one slot, for the add tile alone. In normal mode the add tile follows
        // the pages, e.g. 3 pages give 4 items with the add tile at position 3; select mode drops
        // that tile.
        if (scanFiles == null) {
            return 1;
        }
        if ("selectMode".equalsIgnoreCase(mode)) {
            return scanFiles.size();
        } else {
            return scanFiles.size() + 1;
        }

    }

    /**
     * Type 1 is the add tile and type 2 a page. In select mode every position is a page; otherwise
     * the position equal to the page count, or an empty page list, gives the add tile: with 3
     * pages, position 3 yields 1 and positions 0 to 2 yield 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 多选模式
        if ("selectMode".equalsIgnoreCase(mode)) {
            return 2;
        }
        // position等于列表大小代表添加按钮，直接返回1
        if (position == scanFiles.size() || (scanFiles != null && scanFiles.size() == 0)) {
            return 1;
        }
        return 2;
    }


    /**
     * ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the add tile, any other value a page tile.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_doc_list_add, parent, false);
            return new DocListAddHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_doc_list, parent, false);
            return new DocListHolder(view);
        }
    }

    /**
     * 绑定ViewHolder，与item绑定
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DocListHolder) {
            final DocListHolder itemHolder = (DocListHolder) holder;
            // Restores full opacity and scale so a recycled view never keeps values applied to it
            // earlier.
            itemHolder.itemView.setAlpha(1.0f);
            itemHolder.itemView.setScaleX(1.0f);
            itemHolder.itemView.setScaleY(1.0f);
            final ScanFile file = scanFiles.get(position);
            // 设置图片
            if (file.tempBitmap != null) {
                // An in-memory tempBitmap takes precedence over the stored path and is kept out of
                // Glide's memory cache. Every request is sized to 163x180 dp and signed with the
                // stored glide_cache_key, so changing that key makes Glide treat cached thumbnails
                // as stale.
                Glide.with(context).load(file.tempBitmap)
                        .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                        .skipMemoryCache(true)
                        .override(DensityUtils.dp2px(163.0f), DensityUtils.dp2px(180.0f))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(itemHolder.coverImage);
            } else {
                String filePath = file.ocrFilePath;
                // Paths that BitmapUtil.isEncryptedPath accepts are wrapped in StringImageSource
                // and loaded through GlideRequests; other paths go to Glide as plain strings.
                boolean isLocalFile = BitmapUtil.isEncryptedPath(filePath);
                if (isLocalFile) {
                    ((GlideRequests) Glide.with(context)).load(new StringImageSource(filePath))
                            .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                            .override(DensityUtils.dp2px(163.0f), DensityUtils.dp2px(180.0f))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(itemHolder.coverImage);
                } else {
                    Glide.with(context).load(filePath)
                            .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                            .override(DensityUtils.dp2px(163.0f), DensityUtils.dp2px(180.0f))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(itemHolder.coverImage);
                }
            }
            // The checkbox shows only in select mode; its listener is cleared before setChecked so
            // a listener left on a recycled holder never reacts to the state set during bind.
            itemHolder.selectCheckBox.setVisibility("selectMode".equalsIgnoreCase(mode) ?
                    View.VISIBLE : View.GONE);
            // 先取消监听
            itemHolder.selectCheckBox.setOnCheckedChangeListener(null);
            if ("selectMode".equalsIgnoreCase(mode)) {
                itemHolder.detailItem.setOnLongClickListener(null);
                // The box reflects whether this page is already in selectedFiles.
                itemHolder.selectCheckBox.setChecked(selectedFiles.contains(scanFiles.get(position)));
                itemHolder.detailItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles by membership in selectedFiles rather than by the page's
                        // selected flag, then writes the new state to the flag, the list and the
                        // checkbox; the contains checks keep duplicates out of the list.
                        // updateSelectionUi then pushes the new count to the activity.
                        selectedFiles = getSelectedFiles();
                        // 切换选中状态
                        boolean curRet = selectedFiles.contains(scanFiles.get(position));
                        ScanFile scanFile = scanFiles.get(position);
                        if (curRet) {
                            scanFile.selected = false;
                            if (selectedFiles.contains(scanFiles.get(position))) {
                                selectedFiles.remove(scanFiles.get(position));
                            }
                        } else {
                            scanFile.selected = true;
                            if (!selectedFiles.contains(scanFiles.get(position))) {
                                selectedFiles.add(scanFiles.get(position));
                            }
                        }
                        itemHolder.selectCheckBox.setChecked(scanFile.selected);

                        updateSelectionUi();
                    }
                });
            } else {
                // In normal mode a tap hands the bound position to the activity's ItemListener, if
                // one is set.
                itemHolder.detailItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            ((DocPictureListActivity.ItemListener) itemClickListener).onContentLayoutItemClick(position);
                        }
                    }
                });
            }

            // A long press starts a drag through the activity's itemTouchHelper and always
            // consumes the event, even with no drag listener set.
            itemHolder.detailItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (dragListener != null) {
                        ((DocPictureListActivity) dragListener).itemTouchHelper.startDrag(itemHolder);
                    }
                    return true;
                }
            });
            // 文本识别与表格识别单独显示
            boolean hasRecognizeResult = !TextUtils.isEmpty(file.recognize);
            // Both results put the text icon on cornerIcon and the table icon on cornerIcon2; one
            // result fills cornerIcon only; none hides both icons.
            boolean hasExcelResult = !TextUtils.isEmpty(file.excelResult);

            if (hasRecognizeResult && hasExcelResult) {
                handleBothResults(itemHolder, position);
            } else if (!hasRecognizeResult && !hasExcelResult) {
                itemHolder.cornerIcon.setVisibility(View.GONE);
                itemHolder.cornerIcon2.setVisibility(View.GONE);
            } else {
                handleSingleResult(itemHolder, position, hasRecognizeResult);
            }

            // At most one tip is queued per bind, with the text tip taking precedence; clearing
            // the flag first stops later binds from queueing the same tip again.
            if (hasRecognizeResult && showTextTip) {
                showTextTip = false;
                tipPopups.add(new TipsPopup(context, itemHolder.cornerIcon,
                        context.getString(R.string.file_list_text_recognition_icon_tips), "file_list_text_recognition_icon_tips"));
                showNextTip();
            } else if (hasExcelResult && showTableTip) {
                showTableTip = false;
                // When both results exist the table icon sits on cornerIcon2, so the tip anchors
                // there; otherwise it sits on cornerIcon.
                tipPopups.add(new TipsPopup(context, hasRecognizeResult ? itemHolder.cornerIcon2 : itemHolder.cornerIcon,
                        context.getString(R.string.file_list_table_recognition_icon_tips), "file_list_table_recognition_icon_tips"));
                showNextTip();
            }
        } else if (holder instanceof DocListAddHolder) {
            final DocListAddHolder itemHolder = (DocListAddHolder) holder;
            // Select mode hides the add tile and drops its click handler; in normal mode a tap
            // calls onAddLayoutClick on the activity's ItemListener.
            if ("selectMode".equalsIgnoreCase(mode)) {
                itemHolder.addLayout.setVisibility(View.GONE);
            } else {
                itemHolder.addLayout.setVisibility(View.VISIBLE);
            }
            if ("selectMode".equalsIgnoreCase(mode)) {
                itemHolder.addLayout.setOnClickListener(null);
            } else {
                itemHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DocPictureListActivity.ItemListener) itemClickListener).onAddLayoutClick();
                    }
                });
            }
        }
    }

    /**
     * Each icon gets a RecognizeClickListener carrying this adapter, the position and an action
     * string: "recognize" for the text result, "table" for the table result.
     */
    private void handleBothResults(DocListHolder holder, int position) {
        setupIcon(holder.cornerIcon, R.drawable.list_item_recognize_icon,
                new RecognizeClickListener(this, position,
                        "recognize"));

        setupIcon(holder.cornerIcon2, R.drawable.list_item_talbe_recognize_icon,
                new RecognizeClickListener(this, position,
                        "table"));
    }

    private void handleSingleResult(DocListHolder holder, int position, boolean
            hasRecognizeResult) {
        // Icon and action follow the single result present, e.g. a page with only an excelResult
        // gets the table icon and "table".
        int iconResId = hasRecognizeResult ? R.drawable.list_item_recognize_icon :
                R.drawable.list_item_talbe_recognize_icon;
        String action = hasRecognizeResult ? "recognize" : "table";

        setupIcon(holder.cornerIcon, iconResId,
                new RecognizeClickListener(this, position, action));
        // Hidden explicitly because a recycled holder may still show it from an earlier page that
        // had both results.
        holder.cornerIcon2.setVisibility(View.GONE);
    }

    private void setupIcon(ImageView icon, int resId,
            View.OnClickListener listener) {
        // Visibility is set on every call because the same ImageView may have been hidden during a
        // previous bind.
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(resId);
        icon.setOnClickListener(listener);
    }
}
