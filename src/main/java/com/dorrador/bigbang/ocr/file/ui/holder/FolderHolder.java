/*
 * Holds every view of one folder card: its layout parts, cover and type icon, name, count and date
 * texts, and the selection checkbox with its container and a divider. Each view is looked up once
 * in the item view.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

public class FolderHolder extends RecyclerView.ViewHolder {
    protected FolderHolder() {
        super(null);
    }

    /** The views of a folder card, found by id in the list or the grid layout. */
    public View itemLayout;
    public View contentLayout;
    public ImageView coverImage;
    public ImageView typeIcon;
    public View nameLayout;
    public TextView nameText;
    public TextView countText;
    public TextView timeText;
    public View selectContainer;
    public CheckBox checkBox;
    public View divider;

    public FolderHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so any field here is null
        // in a layout without that view.
        itemLayout = itemView.findViewById(R.id.folder_item);
        contentLayout = itemView.findViewById(R.id.content_layout);
        coverImage = itemView.findViewById(R.id.folder_cover);
        // typeIcon reads normal_folder_cover, the id that ImportFileHolder uses for its cover.
        typeIcon = itemView.findViewById(R.id.normal_folder_cover);
        nameLayout = itemView.findViewById(R.id.name_layout);
        nameText = itemView.findViewById(R.id.folder_name);
        countText = itemView.findViewById(R.id.folder_count);
        timeText = itemView.findViewById(R.id.folder_date);
        selectContainer = itemView.findViewById(R.id.select_layout);
        checkBox = itemView.findViewById(R.id.checkbox);
        divider = itemView.findViewById(R.id.divider);
    }
}
