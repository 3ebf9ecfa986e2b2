/*
 * A RecyclerView adapter whose items live in an AsyncListDiffer, so list updates are diffed on a
 * background thread and sent to this adapter as item-level change notifications. The item count
 * and item lookups always read the differ's current list, and subclasses can override
 * onCurrentListChanged to react after each new list is committed.
 */
package com.dorrador.bigbang.ocr.common.ui.multichoice.core;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 普通适配器
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final AsyncListDiffer<T> differ;
    /**
     * Forwards the differ's commit events to the overridable onCurrentListChanged method.
     */
    public final AsyncListDiffer.ListListener<T> listChangeListener = new AsyncListDiffer.ListListener<T>() {
        @Override
        public void onCurrentListChanged(@NonNull List<T> previousList,
                                         @NonNull List<T> currentList) {
            ListAdapter.this.onCurrentListChanged(previousList, currentList);
        }
    };

    public ListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        // Turns the differ's diff results into item-level notify calls on this adapter.
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        // The builder shares one lazily created diff thread pool between all adapters.
        AsyncDifferConfig<T> config = new AsyncDifferConfig.Builder<>(diffCallback).build();
        differ = new AsyncListDiffer<>(updateCallback, config);
        //增加 监听器
        differ.addListListener(listChangeListener);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    public T getItem(int position) {
        // Like any List.get, this throws if position is outside the current list's size.
        return differ.getCurrentList().get(position);
    }

    /**
     * This does nothing by default, and a subclass can override it to react after a new list has
     * replaced the previous one.
     */
    public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {

    }
}
