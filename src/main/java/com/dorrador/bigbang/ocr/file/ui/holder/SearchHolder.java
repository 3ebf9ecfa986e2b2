/*
 * Finds the search history row's three views by id once, when the holder is created, so each bind
 * reuses them instead of searching the layout again.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

/**
 * A row of the search history: the searched text and its delete button.
 */
public class SearchHolder extends RecyclerView.ViewHolder {
    /**
     * This is a child found by id inside itemView, not itemView itself.
     */
    public final View itemLayout;
    public final TextView searchText;
    public final ImageView deleteView;

    public SearchHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.search_history_item);
        searchText = itemView.findViewById(R.id.search_history_text);
        deleteView = itemView.findViewById(R.id.search_history_delete);
    }
}
