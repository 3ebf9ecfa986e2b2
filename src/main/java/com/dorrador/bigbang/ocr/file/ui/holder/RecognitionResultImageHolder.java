package com.dorrador.bigbang.ocr.file.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 文档扫描结果页RecyclerViewHolder
 */
public class RecognitionResultImageHolder extends RecyclerView.ViewHolder {
    /**
     * Declares no view fields; it can only be built through this protected constructor.
     */
    protected RecognitionResultImageHolder() {
        super(null);
    }
}
