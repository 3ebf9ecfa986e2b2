/*
 * RecyclerView adapter that inflates the import-file row layout into an ImportFileHolder;
 * getItemCount returns zero, so the RecyclerView asks for no rows and never binds one.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.holder.ImportFileHolder;

/**
 * 自定义Adapter
 *
 */
public class ImportFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout attributes on the row's root are not resolved
        // against the RecyclerView at inflate time.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_file, null);
        return new ImportFileHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImportFileHolder holder1 = (ImportFileHolder) holder;
        throw null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
