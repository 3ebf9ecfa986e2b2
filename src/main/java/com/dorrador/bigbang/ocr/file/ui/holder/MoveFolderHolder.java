package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

/**
 * A folder row of the move/copy target list: its icon and name; contentView dims when disabled.
 */
public class MoveFolderHolder extends RecyclerView.ViewHolder {
    public final View contentView;
    public final ImageView iconView;
    public final TextView nameView;

    public MoveFolderHolder(@NonNull View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.move_folder_content);
        iconView = itemView.findViewById(R.id.move_folder_icon);
        nameView = itemView.findViewById(R.id.move_folder_name);
    }
}
