/*
 * Abstract base for the colour-adjust page adapters: it holds a Context and a ChangeListener, and
 * gives updateData and refreshItem as no-op defaults that subclasses override.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

public abstract
class
A4ColorAdjustAdapter
<
H extends RecyclerView.ViewHolder
>
extends RecyclerView.Adapter {

    public Context context;

    public
    ChangeListener
    listener;

    public void updateData(List<ScanFile> list) {
    }

    public
    void
    refreshItem(int position) {
    }

    public
    interface ChangeListener {
    }
}
