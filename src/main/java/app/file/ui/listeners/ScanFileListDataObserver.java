package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.share2.ImageQualityEvaluator;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ScanFileListDataObserver implements Observer {
    public final ScanFileListActivity activity;

    public ScanFileListDataObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanFileListActivity activity = this.activity;
        ScanFileList recyclerViewAdapters = (ScanFileList) obj;
        Objects.requireNonNull(activity);
        // A null or empty list means nothing is left to show, so the screen closes.
        if (recyclerViewAdapters == null || recyclerViewAdapters.isEmpty()) {
            activity.finish();
            return;
        }
        activity.scanFileList = recyclerViewAdapters;
        // Quality evaluation runs asynchronously over all files and reports back through the
        // callback.
        ImageQualityEvaluator.INSTANCE.evaluateAsync(activity.scanFileList.getAll(), new ScanFileListCalcCallback(activity));

        if (activity.adapter != null) {
            // Builds a selection mask sized to the new list so selections survive the refresh. For
            // example, 4 files with position 2 selected give false,false,true,false. Selected
            // positions at or beyond the new size are dropped.
            ArrayList<Boolean> selectionList = new ArrayList<>();
            List<Integer> selectedIndex = activity.adapter.getSelectedPositions();
            for (int i2 = 0; i2 < activity.scanFileList.size(); i2++) {
                selectionList.add(Boolean.FALSE);
            }
            for (int i2 = 0; i2 < selectedIndex.size(); i2++) {
                if (selectedIndex.get(i2) < selectionList.size()) {
                    selectionList.set(selectedIndex.get(i2), Boolean.TRUE);
                }
            }
            activity.adapter.setFileListWithSelection(activity.scanFileList, selectionList);
        }
        ((ScanFileListViewModel) activity.viewModel).trackDocumentType(activity.scanFileList.getAll());
        // The detail page is reported once, and the flag is cleared after the first non-empty
        // update.
        if (activity.allowRefresh) {
            activity.reportDetailPage();
            activity.allowRefresh = false;
        }
        // When fromActivity is 0 and the list can't scroll further down, smooth-scrolls toward its
        // end.
        if (activity.fromActivity == 0 && !activity.mRecyclerView.canScrollVertically(1)) {
            activity.mRecyclerView.smoothScrollToPosition(activity.scanFileList.size());
        }
    }
}
