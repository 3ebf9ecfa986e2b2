/*
 * Delete handler for one saved search row that resolves the history entry and posts a background
 * job on the search presenter to remove it.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import app.file.scan.SearchHistoryDeleteTask;
import app.file.scan.SearchPresenter;
import app.file.share.SearchFragmentCallback;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.common.base.ui.mvp.fragment.BaseMvpFragment;
import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import com.dorrador.bigbang.ocr.file.ui.adapter.SearchAdapter;

public final class SearchHistoryDeleteListener implements View.OnClickListener {
    public final SearchAdapter adapter;

    public final int position;

    public SearchHistoryDeleteListener(SearchAdapter searchAdapter, int position) {
        this.adapter = searchAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter searchAdapter = this.adapter;
        int position = this.position;
        SearchAdapter.OnSearchActionListener onSearchActionListener = searchAdapter.listener;
        if (onSearchActionListener != null) {
            // The entry is resolved now, on the click, so the background task gets the object
            // itself, and later changes to the list's indexes do not affect which entry is
            // deleted.
            SearchHistory search = searchAdapter.histories.get(position);

            BaseMvpFragment fragment = ((SearchFragmentCallback) onSearchActionListener).fragment;
            // Both casts assume the listener is a SearchFragmentCallback whose fragment holds a
            // SearchPresenter; otherwise a ClassCastException is thrown.
            SearchPresenter presenter = (SearchPresenter) fragment.presenter;
            // The presenter keeps the posted TimedTask in deleteTask.
            HeavyworkThreadHelper.postJob(presenter.deleteTask = new TimedTask("deleteSingleHistory", new SearchHistoryDeleteTask(presenter, search)));
        }
    }
}
