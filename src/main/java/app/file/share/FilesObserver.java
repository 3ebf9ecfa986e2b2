/*
 * Reacts to each new file list by storing it on the fragment, refreshing the bottom bar's count
 * and state, and rebinding the pager adapter to the list. On the first delivery only, it also
 * moves the pager to the requested start page. It then updates the index view.
 */
package app.file.share;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

// 文件列表 LiveData 的观察回调。
public final class FilesObserver implements Observer {
    public final SlideRecognitionResultFragment fragment;

    public FilesObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.files = (ArrayList) obj;
        if (fragment.currentBottomBar != null) {
            fragment.currentBottomBar.setCurrentFilesSize(fragment.files.size());
        }
        fragment.updateBottomBarState(fragment.currentState);

        // 判断是否首次加载（pagerAdapter.scanFiles 在后面被覆盖，必须先读旧值）
        boolean isFirstLoad = fragment.pagerAdapter.scanFiles == null;
        fragment.pagerAdapter.scanFiles = fragment.files;
        // Clearing the fragment cache before notifyDataSetChanged stops the adapter from reusing
        // pages built for the old list.
        fragment.pagerAdapter.fragmentCache.clear();
        fragment.pagerAdapter.notifyDataSetChanged();

        // 首次加载时设置 ViewPager 初始页
        if (isFirstLoad) {
            int pos = fragment.initialPosition;
            // Out-of-range start positions fall back to page 0. With 3 files, initialPosition 5 or
            // -1 opens page 0, while 2 opens page 2.
            if (pos < 0 || pos >= fragment.files.size()) {
                fragment.mViewPager.setCurrentItem(0);
            } else {
                fragment.mViewPager.setCurrentItem(fragment.initialPosition);
            }
        }

        fragment.updateIndexView();
    }
}
