/*
 * Holds the views of one local file row in the import list: the file name, a logo image and the
 * row layout.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

public class ImportLocalFileHolder extends RecyclerView.ViewHolder {

    public TextView fileNameText;
    public ImageView logoImage;
    public LinearLayout itemLayout;

    public ImportLocalFileHolder(@NonNull View itemView) {
        super(itemView);
        // The casts require a TextView, an ImageView and a LinearLayout under these ids, or
        // construction throws ClassCastException.
        fileNameText = (TextView) itemView.findViewById(R.id.file_name_tv);
        logoImage = (ImageView) itemView.findViewById(R.id.logo_iv);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
    }
}
