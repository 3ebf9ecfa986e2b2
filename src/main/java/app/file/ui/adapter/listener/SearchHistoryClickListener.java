/*
 * Click handler for a saved search history row that hides the keyboard and puts the saved query
 * into the search box of the fragment reached through the adapter's listener.
 */
package app.file.ui.adapter.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.file.share.SearchFragmentCallback;

import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import com.dorrador.bigbang.ocr.file.ui.adapter.SearchAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;

public final class SearchHistoryClickListener implements View.OnClickListener {
    public SearchHistoryClickListener(SearchAdapter searchAdapter, int position) {
        this.adapter = searchAdapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        SearchAdapter searchAdapter = this.adapter;
        int position = this.position;
        SearchAdapter.OnSearchActionListener onSearchActionListener = searchAdapter.listener;
        if (onSearchActionListener != null) {
            // The entry is looked up at click time, so position must still be a valid index into
            // histories; otherwise get throws.
            SearchHistory search = searchAdapter.histories.get(position);
            // The cast assumes the adapter's listener is a SearchFragmentCallback.
            SearchFragmentCallback callback = (SearchFragmentCallback) onSearchActionListener;
            FileSearchFragment fileSearchFragment = callback.fragment;
            InputMethodManager inputMethodManager = fileSearchFragment.inputMethodManager;
            // Hiding the keyboard is skipped when the fragment has no InputMethodManager; the text
            // is still filled in.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(fileSearchFragment.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            callback.fragment.searchEdit.setText(search.getSearch());
            // Puts the cursor after the last character, e.g. for the query "invoice" the selection
            // is 7.
            callback.fragment.searchEdit.setSelection(search.getSearch().length());
        }
    }

    public final SearchAdapter adapter;

    public final int position;
}
