/*
 * RecyclerView adapter that inflates the local-file row layout into an ImportLocalFileHolder;
 * getItemCount returns zero, so no row is ever bound.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.holder.ImportLocalFileHolder;

public class ImportLocalFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Null root, so the row root's layout attributes are not resolved against the RecyclerView
        // when it is inflated.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.import_local_file_item, null);
        return new ImportLocalFileHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImportLocalFileHolder holder1 = (ImportLocalFileHolder) holder;
        throw null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
