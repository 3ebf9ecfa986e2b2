/*
 * Holds the views of one page in the large picture viewer: a zoomable photo view, a crop view, the
 * card background and a watermark image.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.third.photoview.PhotoView;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.R;

/**
 * @Description 文档大图查看界面RecyclerViewHolder
 */
public class PictureDetailHolder extends RecyclerView.ViewHolder {
    public PhotoView photoView;
    public CropImageView cropView;
    public RelativeLayout cardBackground;
    public ImageView watermarkView;

    public PictureDetailHolder(@NonNull View itemView) {
        super(itemView);
        // iv_content and iv_photoview are the ids ColorAdjustHolder reads, here typed as PhotoView
        // and CropImageView.
        photoView = itemView.findViewById(R.id.iv_content);
        cropView = itemView.findViewById(R.id.iv_photoview);
        cardBackground = itemView.findViewById(R.id.rl_card_background);
        watermarkView = itemView.findViewById(R.id.iv_watermark);
    }
}
