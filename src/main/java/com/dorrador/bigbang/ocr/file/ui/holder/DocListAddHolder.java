/*
 * Holds the view of a list row that carries the add-document area, so an adapter can reach that
 * area once it has bound the row.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

/**
 * ViewHolder for the add row; its only lookup is the container with id doc_add_layout, which the
 * constructor stores in addLayout.
 */
public class DocListAddHolder extends RecyclerView.ViewHolder {
    public ViewGroup addLayout;

    public DocListAddHolder(@NonNull View itemView) {
        super(itemView);
        addLayout = itemView.findViewById(R.id.doc_add_layout);
    }
}
