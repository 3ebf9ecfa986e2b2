/*
 * Builds rows for a scrolling edit menu, inflating item_color_edit for view type 1 and
 * item_other_edit for any other type. getItemViewType always returns 0, so only the second layout
 * is used, and getItemCount always returns 0, so no row is ever bound. The adapter registers
 * itself as the click handler of every item view.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

public class ScrollMenuAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_edit, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_edit, parent, false);
        }
        // One shared handler serves all rows, which is why each row's position is kept in its tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);
        throw null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public void onClick(View v) {
    }

    public interface MenuListener {
        void onMenuItemClick(View view, int position);
    }

    /**
     * Looks up views from both layouts; ids that are not in the inflated layout come back null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView otherMenuText;
        public ImageView otherMenuIcon;

        public ImageView originalFilterIcon;
        public TextView colorNameView;
        public FrameLayout originalFilterButton;

        public View emptyView;
        public View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            otherMenuText = itemView.findViewById(R.id.tv_other_menu);
            otherMenuIcon = itemView.findViewById(R.id.iv_other_menu);
            originalFilterIcon = itemView.findViewById(R.id.filter_original);
            colorNameView = itemView.findViewById(R.id.tv_color_name);
            originalFilterButton = itemView.findViewById(R.id.filter_original_btn);
            emptyView = itemView.findViewById(R.id.view_empty);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
