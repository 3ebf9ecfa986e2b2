package com.dorrador.bigbang.ocr.file.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 颜色调节添加item holder
 */
public class ColorAdjustAddHolder extends RecyclerView.ViewHolder {
    /**
     * Declares no view fields; it can only be built through this protected constructor.
     */
    protected ColorAdjustAddHolder() {
        super(null);
    }
}
