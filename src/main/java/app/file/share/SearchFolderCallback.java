package app.file.share;

import android.content.Context;
import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.SearchFolderAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;

/**
 * The search page as listener of its result list; the row listeners reach the page, its root view
 * and its context through it.
 */
public final class SearchFolderCallback implements SearchFolderAdapter.OnFolderActionListener {
    public final FileSearchFragment fragment;
    public final View view;
    public final Context context;

    public SearchFolderCallback(FileSearchFragment fragment, View rootView, Context context) {
        this.fragment = fragment;
        this.view = rootView;
        this.context = context;
    }
}
