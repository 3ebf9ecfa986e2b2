/*
 * Holds the row, icon and title views of one home-screen entry so an adapter can fill them without
 * searching the item layout again.
 */
package com.dorrador.bigbang.ocr.main.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.main.R;

/**
 * @Description 首页图片列表的holder
 */
public class HomeEntranceHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout; //首页图标组件整个条目布局
    public ImageView funIcon;   //首页图标组件左侧图片
    public TextView funTitle;   //首页图标组件右侧标题

    /**
     * @param itemView 条目布局实体View
     */
    public HomeEntranceHolder(@NonNull View itemView) {
        super(itemView);
        // These lookups run once per holder, and holders are reused across bindings, so adapters
        // read these fields instead of calling findViewById on each bind.
        itemLayout = itemView.findViewById(R.id.item_layout);
        funIcon = itemView.findViewById(R.id.fun_iv);
        funTitle = itemView.findViewById(R.id.fun_title);
    }
}
