package com.dorrador.bigbang.ocr.file.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 文档大图查看界面RecyclerViewHolder
 */
public class PictureDetailHolder extends RecyclerView.ViewHolder {
    /**
     * Declares no view fields; it can only be built through this protected constructor.
     */
    protected PictureDetailHolder() {
        super(null);
    }
}
