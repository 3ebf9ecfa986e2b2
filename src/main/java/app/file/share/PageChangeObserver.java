/*
 * Takes a page index, puts the fragment's entry for that page into the pager adapter's list,
 * refreshes any cached page fragment for it, and updates the index display.
 */
package app.file.share;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.SlideRecognitionResultPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.ScanFileItemFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

/**
 * 某页数据变化后刷新该页
 */
public final class PageChangeObserver implements Observer {

    public final SlideRecognitionResultFragment fragment;

    public PageChangeObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The value must be a non-null Integer, because a null throws NullPointerException when
        // unboxed.
        int index = (Integer) obj;
        ArrayList<ScanFile> list = fragment.files;
        // An index outside the fragment's list does nothing at all, not even the index update. For
        // example, with three files, index 3 is ignored.
        if (list != null && index >= 0 && index < list.size()) {
            SlideRecognitionResultPagerAdapter adapter = fragment.pagerAdapter;
            ScanFile file = fragment.files.get(index);
            ArrayList<ScanFile> adapterFiles = adapter.scanFiles;
            // The adapter list is checked on its own, so a shorter adapter list skips the page
            // refresh but still reaches updateIndexView.
            if (adapterFiles != null && index >= 0 && index < adapterFiles.size()) {
                // Replaces the adapter's copy of the page with the fragment's entry. The cached page
                // is read before its entry is dropped; updateView puts it back once the page rebinds.
                adapter.scanFiles.set(index, file);
                ScanFileItemFragment itemFragment = adapter.fragmentCache.get(index);
                adapter.fragmentCache.remove(index);
                // When no page fragment is cached for this index, only the list entry changes.
                if (itemFragment != null) {
                    itemFragment.updateView(false);
                }
            }
            fragment.updateIndexView();
        }
    }
}
