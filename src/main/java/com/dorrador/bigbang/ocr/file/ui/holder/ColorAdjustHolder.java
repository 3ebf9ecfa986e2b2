/*
 * Holds the views of one page in the colour adjustment list: its picture, crop view and delete
 * icon.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.R;

/**
 * @Description 颜色调节item holder
 */
public class ColorAdjustHolder extends RecyclerView.ViewHolder {
    public ImageView photoView;
    public CropImageView cropView;
    public View deleteView;

    public ColorAdjustHolder(View itemView) {
        super(itemView);
        photoView = itemView.findViewById(R.id.iv_content);
        // cropView reads iv_photoview and photoView reads iv_content, the same ids
        // PictureDetailHolder uses.
        cropView = itemView.findViewById(R.id.iv_photoview);
        deleteView = itemView.findViewById(R.id.delete_icon);
    }
}
