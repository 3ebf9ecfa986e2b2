/*
 * Holds the views of one folder entry in the import list: name, date, count, cover, checkbox,
 * select layout and the item layout, each found once when the holder is made.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

public class ImportFileHolder extends RecyclerView.ViewHolder {

    public TextView folderName;
    public TextView folderDate;
    public ImageView coverImage;
    public AppCompatCheckBox checkBox;
    public RelativeLayout selectLayout;
    public LinearLayout folderItem;
    public TextView folderCount;

    public ImportFileHolder(@NonNull View itemView) {
        super(itemView);
        // Each cast fixes the view type the layout must use under that id; a different type throws
        // ClassCastException here.
        folderName = (TextView) itemView.findViewById(R.id.folder_name);
        folderDate = (TextView) itemView.findViewById(R.id.folder_date);
        // The cover comes from normal_folder_cover, the id FolderHolder reads as its typeIcon.
        coverImage = (ImageView) itemView.findViewById(R.id.normal_folder_cover);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
        selectLayout = (RelativeLayout) itemView.findViewById(R.id.select_layout);
        folderItem = (LinearLayout) itemView.findViewById(R.id.folder_item);
        folderCount = (TextView) itemView.findViewById(R.id.folder_count);
    }

}
