/*
 * Base RecyclerView holder for items of type T; DefaultAdapter puts an AdapterHolder in
 * clickListener when it creates the holder.
 */
package com.dorrador.bigbang.ocr.common.base.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.AdapterHolder;

import java.util.Objects;

/**
 * 在recycleria view list中继承使用的基础类
 * @param <T> 绑定的具体类型
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ItemClickListener clickListener;

    protected BaseHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a listener; otherwise the listener is cast to AdapterHolder and its
        // adapter must be non-null, or an exception is thrown.
        if (clickListener != null) {
            getPosition();
            Objects.requireNonNull(((AdapterHolder) clickListener).adapter);
        }
    }

    /**
     * 列表点击事件回调
     */
    public interface ItemClickListener {
    }
}
