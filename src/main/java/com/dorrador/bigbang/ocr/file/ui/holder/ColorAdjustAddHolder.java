/*
 * Holds the add icon of the colour adjustment list's add item, looked up once when the holder is
 * built.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

/**
 * @Description 颜色调节添加item holder
 */
public class ColorAdjustAddHolder extends RecyclerView.ViewHolder {
    public View addView;

    public ColorAdjustAddHolder(View itemView) {
        super(itemView);
        addView = itemView.findViewById(R.id.iv_add);
    }
}
