/*
 * Caches the views of a folder row in a RecyclerView list. The constructor finds the row
 * container, name, date, count and divider views once and keeps them in public fields. An adapter
 * can then set text and visibility on each bind without calling findViewById again. All lookups go
 * through itemView, so the ids must exist in the row layout that the adapter inflates.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

public class FileFolderHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;
    public TextView nameTv;
    public TextView dateTv;
    public TextView countTv;
    public View divider;

    public FileFolderHolder(@NonNull View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.folder_item);
        ImageView coverIv = itemView.findViewById(R.id.folder_cover);
        nameTv = itemView.findViewById(R.id.folder_name);
        dateTv = itemView.findViewById(R.id.folder_date);
        countTv = itemView.findViewById(R.id.folder_count);
        FrameLayout moreLayout = itemView.findViewById(R.id.folder_more);
        divider = itemView.findViewById(R.id.divider);
    }
}
