/*
 * Shows the saved search history as a list with one row per entry, where each row displays the
 * entry's search text. Clicking a row or its delete view goes to a listener object built from this
 * adapter and the row's position at bind time. The caller sets the history list directly on the
 * public field.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.SearchHistoryClickListener;
import app.file.ui.adapter.listener.SearchHistoryDeleteListener;

import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.holder.SearchHolder;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is assigned from outside. A null list shows an empty list, and no copy of it is
     * kept.
     */
    public List<SearchHistory> histories;
    public OnSearchActionListener listener;

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHolder searchHolder = (SearchHolder) holder;
        // The position is fixed when the listeners are created. If the list changes, the rows must
        // be rebound before the listeners point at the right entries again.
        searchHolder.itemLayout.setOnClickListener(new SearchHistoryClickListener(this, position));
        searchHolder.searchText.setText(histories.get(position).getSearch());
        searchHolder.deleteView.setOnClickListener(new SearchHistoryDeleteListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new SearchHolder(view);
    }

    public interface OnSearchActionListener {
    }
}
