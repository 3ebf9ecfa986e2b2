package app.file.share;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.adapter.SlideRecognitionResultPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.view.RecognizeBottomBar;

import java.util.ArrayList;

// 文件列表 LiveData 的观察回调。
public final class FilesObserver implements Observer {
    public final SlideRecognitionResultFragment fragment;

    public FilesObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SlideRecognitionResultFragment f = fragment;
        // The observed value must be an ArrayList. It replaces the fragment's list before the
        // bottom bar reads its size.
        f.files = (ArrayList) obj;
        if (f.currentBottomBar != null) {
            f.currentBottomBar.setCurrentFilesSize(f.files.size());
        }
        f.updateBottomBarState(f.currentState);

        // 判断是否首次加载（pagerAdapter.scanFiles 在后面被覆盖，必须先读旧值）
        boolean isFirstLoad = f.pagerAdapter.scanFiles == null;
        f.pagerAdapter.scanFiles = f.files;
        // Cached page fragments belong to the old list, so they are dropped before the adapter is
        // notified.
        f.pagerAdapter.fragmentCache.clear();
        f.pagerAdapter.notifyDataSetChanged();

        // 首次加载时设置 ViewPager 初始页
        if (isFirstLoad) {
            int pos = f.initialPosition;
            // An out-of-range initial position, e.g. 5 with 3 files, falls back to page 0.
            if (pos < 0 || pos >= f.files.size()) {
                f.mViewPager.setCurrentItem(0);
            } else {
                f.mViewPager.setCurrentItem(f.initialPosition);
            }
        }

        f.updateIndexView();
    }
}
