/*
 * Adapter that inflates item_file_folder rows into FileFolderHolder views while reporting an item
 * count of zero.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.holder.FileFolderHolder;

public class FileFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, as the class keeps no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_folder, parent, false);
        return new FileFolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 适配器没有数据源，点击和绑定都会抛出空指针
        final FileFolderHolder fileFolderHolder = (FileFolderHolder) holder;
        fileFolderHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw null;
            }
        });
        new StringBuilder().append("onBindViewHolder: mDatas.size() = ");
        throw null;
    }

    @Override
    public int getItemCount() {
        // With a count of zero RecyclerView requests no rows, so normal layout never reaches
        // onBindViewHolder.
        return 0;
    }
}
