/*
 * Holds the two text views of one folder level row: the folder name and its path.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

public class FileNameLevelHolder extends RecyclerView.ViewHolder {

    public TextView folderNameText;

    public TextView folderPathText;

    public FileNameLevelHolder(@NonNull View itemView) {
        super(itemView);

        // Both casts throw ClassCastException if the inflated layout puts a non-TextView under
        // these ids.
        folderNameText = (TextView) itemView.findViewById(R.id.folder_name_tv);
        folderPathText = (TextView) itemView.findViewById(R.id.folder_path);
    }
}
