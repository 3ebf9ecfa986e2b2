package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.adapter.SearchAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;

/**
 * The search page as listener of its history list; the row listeners reach the page through it.
 */
public final class SearchFragmentCallback implements SearchAdapter.OnSearchActionListener {
    public final FileSearchFragment fragment;

    public SearchFragmentCallback(FileSearchFragment fragment) {
        this.fragment = fragment;
    }
}
