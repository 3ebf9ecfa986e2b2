package com.dorrador.bigbang.ocr.file.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 颜色调节item holder
 */
public class ColorAdjustHolder extends RecyclerView.ViewHolder {
    /**
     * Declares no view fields; it can only be built through this protected constructor.
     */
    protected ColorAdjustHolder() {
        super(null);
    }
}
