package com.dorrador.bigbang.ocr.file.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

public class FolderHolder extends RecyclerView.ViewHolder {
    /**
     * Declares no view fields; it can only be built through this protected constructor.
     */
    protected FolderHolder() {
        super(null);
    }
}
