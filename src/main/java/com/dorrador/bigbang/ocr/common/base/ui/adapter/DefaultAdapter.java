/*
 * Base adapter whose subclasses supply a layout id and a holder for each view type.
 * onCreateViewHolder inflates the layout against the parent, wraps it in the subclass holder,
 * gives it an AdapterHolder carrying this adapter and the view type, and remembers it.
 */
package com.dorrador.bigbang.ocr.common.base.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.AdapterHolder;

/**
 * 默认使用列表
 * @param <T> 具体使用的类型
 */
public abstract class DefaultAdapter<T> extends RecyclerView.Adapter {
    /**
     * Overwritten on every holder creation, so only the newest holder is kept.
     */
    public BaseHolder<T> lastBinder; // 最近创建的视图解析类

    /**
     * 根据视图类型获取布局
     * @param viewType 视图类型
     * @return layout id
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 建立视图解析
     * @param view 视图
     * @param viewType 视图类型
     * @return 视图解析类
     */
    @NonNull
    public abstract BaseHolder<T> createHolder(@NonNull View view, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, while attachToRoot is false because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        lastBinder = createHolder(view, viewType);
        lastBinder.clickListener = new AdapterHolder(this, viewType);
        return lastBinder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseHolder<T> baseHolder = (BaseHolder<T>) holder;
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }
}
