/*
 * Lays out ScanItem entries as selectable chips in a flexbox and keeps the selected positions in a
 * sorted set, so getSelectedText can join the chosen items' displayName values in list order. Taps
 * are only forwarded to listener with the adapter position; the selection itself changes through
 * toggleSelection and setRangeSelected, which refresh only the rows they touch. isSingleSelect and
 * each item's enabled flag choose one of four layouts, and an item's checked flag starts a new
 * flex line before its chip.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.model.ScanItem;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class FlexboxAdapter extends RecyclerView.Adapter {

    /**
     * Null entries are allowed: they get view type 0 and onBindViewHolder leaves them unbound.
     */
    public ArrayList<ScanItem> items;
    public boolean isSingleSelect;
    public OnItemClickListener listener;
    public Context context;
    /**
     * A TreeSet keeps positions in ascending order, so the text comes out in list order whatever
     * order they were selected in. Stored positions are not shifted when items changes.
     */
    public TreeSet<Integer> selectedPositions;

    public FlexboxAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.selectedPositions = new TreeSet<>();
    }

    /**
     * Joins displayName values with nothing between them; for example, selecting position 2 and
     * then position 0 gives item 0's name followed by item 2's. Positions that are negative or at
     * or past items.size() are skipped, and null is returned only when the set itself is null.
     */
    public String getSelectedText() {
        if (selectedPositions == null) return null;
        StringBuilder sb = new StringBuilder();
        int size = items.size();
        for (int position : selectedPositions) {
            if (position < size && position > -1) {
                sb.append(items.get(position).displayName);
            }
        }
        return sb.toString();
    }

    public boolean hasSelection() {
        if (selectedPositions == null) return false;
        return selectedPositions.size() > 0;
    }

    /**
     * Both ends are inclusive: start 3 and end 5 change positions 3, 4 and 5 and notify a range of
     * 3 rows. Positions are not checked against items; out-of-range ones are stored and later
     * skipped by getSelectedText.
     */
    public void setRangeSelected(int start, int end, boolean isSelected) {
        for (int i = start; i <= end; i++) {
            if (isSelected) {
                selectedPositions.add(i);
            } else {
                selectedPositions.remove(i);
            }
        }
        notifyItemRangeChanged(start, end - start + 1);
    }

    /**
     * Flips the membership of one position and rebinds only that row.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return 0;
        } else {
            if (isSingleSelect) {
                if (items.get(position).enabled) {
                    return 1;
                }
                return 0;
            } else {
                if (items.get(position).enabled) {
                    return 3;
                } else {
                    return 2;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (items.get(position) != null) {
            ViewGroup.LayoutParams layoutParams = viewHolder.layout.getLayoutParams();
            // setWrapBefore exists only on flexbox params, so under another layout manager the
            // line-break step is skipped.
            if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
                FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
                // True starts a new flex line before this chip; false is set explicitly because
                // holders are recycled.
                if (items.get(position).checked) {
                    flexboxLp.setWrapBefore(true);
                } else {
                    flexboxLp.setWrapBefore(false);
                }
            }
            viewHolder.textView.setText(items.get(position).title);
            // Both branches set the background and the text color, so a recycled holder never
            // keeps the previous chip's look.
            if (selectedPositions.contains(position)) {
                viewHolder.textView.setBackground(context.getDrawable(R.drawable.bg_item_flow_layout_text_select));
                viewHolder.textView.setTextColor(context.getColor(R.color.Secondary_info));
            } else {
                viewHolder.textView.setBackground(context.getDrawable(R.drawable.bg_item_flow_layout_text_unselect));
                viewHolder.textView.setTextColor(context.getColor(R.color.Tertiary_info));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_split_word_with_space, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_split_sentence, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_split_sentence_with_space, parent, false);
                break;
            // Covers type 0: null items and disabled items in single-select mode.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_split_word, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;
        public LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvText);
            layout = (LinearLayout) itemView.findViewById(R.id.listItemLayout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
            // pending or the row is being removed; that value is passed on unchanged.
            if (listener != null) listener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

}
