/*
 * Base holder for the document edit list; the constructor is protected, so only subclasses or
 * same-package code create one.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 文档编辑模式RecyclerViewHolder
 */
public class DocEditHolder extends RecyclerView.ViewHolder {
    protected DocEditHolder(View itemView) {
        super(itemView);
    }
}
