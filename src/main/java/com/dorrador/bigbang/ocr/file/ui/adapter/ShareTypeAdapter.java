/*
 * Shows share entries as selectable rows. Each row has an icon, a name, and either a size text or
 * a spinner while the size is unknown. The entry's ShareType ordinal picks the icon and name and
 * decides whether a size is shown. The label field holds the size text, and setItemSize fills it
 * later and rebinds the row. Only one row is selected at a time: selectedPosition marks it, and a
 * click moves it, rebinds the old row and reports the new position to clickListener. The unfolded
 * flag picks which of two row layouts is inflated.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareEntry;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ShareType;

import java.util.List;

public class ShareTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the new adapter position when the user taps a row that was not already selected.
     */
    public interface ShareTypeClickListener {
        void onShareTypeClickPosition(int clickPosition);
    }

    /**
     * onCreateViewHolder inflates item_share_type_unfold for the unfold value and item_share_type
     * for any other value.
     */
    private static final int ITEM_VIEW_TYPE_FOLD = 0x2;
    private static final int ITEM_VIEW_TYPE_UNFOLD = 0x1;
    public List<ShareEntry> shareTypes;
    public ShareTypeClickListener clickListener;
    public final Context context;
    /**
     * Starts at 0, so the first row is highlighted before any tap. previousPosition stays -1 until
     * the first selection change.
     */
    public int selectedPosition = 0;
    public int previousPosition = -1;
    /**
     * Only the value 2 matters. It lets ordinal-2 entries show their size or spinner; any other
     * value hides that size text.
     */
    public int displayType;
    /**
     * getItemViewType reads this for every row, so all rows share one layout. Only rows bound
     * after a change get the other layout.
     */
    public boolean unfolded = false;

    /**
     * Rows from both layouts use this holder, so each layout needs the four ids looked up here;
     * otherwise the matching field is null and binding that row fails.
     */
    public static class ShareTypViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameView;
        public TextView sizeView;
        public ProgressBar progressBar;

        public ShareTypViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.type_icon);
            nameView = itemView.findViewById(R.id.type_name);
            sizeView = itemView.findViewById(R.id.type_size);
            progressBar = itemView.findViewById(R.id.progress_circular);
        }
    }

    public ShareTypeAdapter(Context context, List<ShareEntry> shareTypes) {
        this.context = context;
        this.shareTypes = shareTypes;
    }

    /**
     * Shows the spinner and hides the size while content is null or empty, and does the reverse
     * once a size text exists. For example, label "" shows the spinner and label "2.3 MB" shows
     * that text.
     */
    public final void bindSizeText(final ShareTypViewHolder shareTypeHolder, final String content) {
        if (TextUtils.isEmpty(content)) { // no value got yet
            shareTypeHolder.sizeView.setVisibility(View.GONE);
            shareTypeHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            shareTypeHolder.sizeView.setVisibility(View.VISIBLE);
            shareTypeHolder.progressBar.setVisibility(View.GONE);
            shareTypeHolder.sizeView.setText(content);
        }
    }

    /**
     * Stores the size as the entry's label and rebinds that row, so onBindViewHolder passes it to
     * bindSizeText and the spinner gives way to the text. Nothing happens when the list or the
     * entry is null. A position outside the list makes List.get throw.
     */
    public void setItemSize(int position, String size) {
        if (shareTypes != null) {
            ShareEntry shareType = shareTypes.get(position);
            if (shareType != null) {
                shareType.label = size;
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return shareTypes == null ? 0 : shareTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return unfolded ? ITEM_VIEW_TYPE_UNFOLD : ITEM_VIEW_TYPE_FOLD;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareEntry shareType = shareTypes.get(position);
        if (shareType == null) {
            return;
        }
        // The highlight is recomputed on every bind, which is how the old row loses it after
        // notifyItemChanged(previousPosition).
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the already selected row do nothing. Example: with row 0 selected,
                // tapping row 3 sets previousPosition to 0 and selectedPosition to 3. It marks row
                // 3 directly, rebinds row 0 so its highlight clears, then reports 3 to the
                // listener.
                if (holder.getLayoutPosition() != selectedPosition) {
                    holder.itemView.setSelected(true);
                    previousPosition = selectedPosition;
                    selectedPosition = holder.getLayoutPosition();
                    notifyItemChanged(previousPosition);
                    if (clickListener != null) {
                        clickListener.onShareTypeClickPosition(selectedPosition);
                    }
                }
            }
        });
        if (holder instanceof ShareTypViewHolder) {
            ShareTypViewHolder shareTypeHolder = (ShareTypViewHolder) holder;
            ShareType type = shareType.type;
            // cases are ShareType ordinals
            switch (type.ordinal()) {
                // Cases 7, 8, 0 and 9 always go through bindSizeText, so they show a spinner until
                // setItemSize gives them a label.
                case 7:
                    bindSizeText(shareTypeHolder, shareType.label);
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_pdf__mul_zip));
                    shareTypeHolder.nameView.setText(context.getString(R.string.pdf_file));
                    break;
                // Shares its icon with case 8, but shows a size only when displayType is 2.
                case 2:
                    if (displayType == 2) {
                        bindSizeText(shareTypeHolder, shareType.label);
                    } else {
                        shareTypeHolder.sizeView.setVisibility(View.GONE);
                    }
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_pdf_one));
                    shareTypeHolder.nameView.setText(context.getString(R.string.pdf_file));
                    break;
                case 8:
                    bindSizeText(shareTypeHolder, shareType.label);
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_pdf_one));
                    shareTypeHolder.nameView.setText(context.getString(R.string.pdf_file_share_one));
                    break;
                case 0:
                    bindSizeText(shareTypeHolder, shareType.label);
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_photo));
                    shareTypeHolder.nameView.setText(context.getString(R.string.share_app_image_desc));
                    break;
                case 9:
                    bindSizeText(shareTypeHolder, shareType.label);
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_photo));
                    shareTypeHolder.nameView.setText(context.getString(R.string.share_app_image_desc));
                    break;
                // These types never get a size, so both the size and the spinner are hidden.
                case 6:
                    shareTypeHolder.sizeView.setVisibility(View.GONE);
                    shareTypeHolder.progressBar.setVisibility(View.GONE);
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_txt));
                    shareTypeHolder.nameView.setText(context.getString(R.string.txt_file));
                    break;
                case 4:
                    shareTypeHolder.sizeView.setVisibility(View.GONE);
                    shareTypeHolder.progressBar.setVisibility(View.GONE);
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_excel));
                    shareTypeHolder.nameView.setText(context.getString(R.string.excel_file));
                    break;
                case 3:
                    shareTypeHolder.sizeView.setVisibility(View.GONE);
                    shareTypeHolder.progressBar.setVisibility(View.GONE);
                    shareTypeHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_file_word));
                    shareTypeHolder.nameView.setText(context.getString(R.string.word_file));
                    break;
                // Any other ordinal leaves the row's icon, name and size views as they were.
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the layout follows unfolded at the moment the
        // holder is created.
        ShareTypViewHolder holder;
        if (ITEM_VIEW_TYPE_UNFOLD == (viewType)) {
            View view =
                LayoutInflater.from(context).inflate(R.layout.item_share_type_unfold, parent, false);
            holder = new ShareTypViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_type, parent, false);
            holder = new ShareTypViewHolder(view);
        }
        return holder;
    }
}
