package com.dorrador.bigbang.ocr.common.ui.multichoice.core;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.diff.AsyncDifferConfig;
import app.ui.list.diff.AsyncListDiffer;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 普通适配器
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final AsyncListDiffer<T> differ;
    public final AsyncListDiffer.ListListener<T> listChangeListener = new AsyncListDiffer.ListListener<T>() {
        @Override
        public void onCurrentListChanged(@NonNull List<T> previousList,
                                         @NonNull List<T> currentList) {
            ListAdapter.this.onCurrentListChanged(previousList, currentList);
        }
    };

    public ListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        AsyncDifferConfig.Builder<T> configBuilder = new AsyncDifferConfig.Builder<>(diffCallback);
        // 未指定后台线程时使用共享的差异计算线程池
        if (configBuilder.backgroundExecutor == null) {
            // The pool is created lazily, checked again under executorLock, so only one pool
            // exists. All adapters then share its two diff threads.
            synchronized (AsyncDifferConfig.Builder.executorLock) {
                if (AsyncDifferConfig.Builder.diffExecutor == null) {
                    AsyncDifferConfig.Builder.diffExecutor = Executors.newFixedThreadPool(2);
                }
            }
            configBuilder.backgroundExecutor = AsyncDifferConfig.Builder.diffExecutor;
        }
        Executor backgroundExecutor = configBuilder.backgroundExecutor;
        DiffUtil.ItemCallback<T> itemCallback = configBuilder.diffCallback;
        AsyncDifferConfig<T> config = new AsyncDifferConfig<>(null, backgroundExecutor, itemCallback);
        differ = new AsyncListDiffer<>(updateCallback, config);
        //增加 监听器
        differ.listeners.add(listChangeListener);
    }

    @Override
    public int getItemCount() {
        // The count follows the differ's current list, which matches the updates sent through
        // updateCallback.
        return differ.readOnlyList.size();
    }

    /**
     * Does nothing by default. It is called with the previous and new lists after each list
     * change.
     */
    public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {

    }
}
