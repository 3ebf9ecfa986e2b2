/*
 * Empty RecyclerView holder whose protected constructor hands a null item view to the base class.
 */
package com.dorrador.bigbang.ocr.main.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 首页广告RecyclerView Holder
 */
public class HomeBannerHolder extends RecyclerView.ViewHolder {
    protected HomeBannerHolder() {
        super(null);
    }
}
