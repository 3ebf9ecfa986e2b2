/*
 * Applies a new ScanFileList to ScanFileListActivity. It finishes the activity when the list is
 * empty. Otherwise it starts image-quality evaluation, refreshes the adapter while keeping the
 * selection, tracks document types, reports the detail page once, and may scroll to the end.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.share2.ImageQualityEvaluator;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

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
        ScanFileList fileList = (ScanFileList) obj;
        Objects.requireNonNull(activity);
        // Both null and empty lists close the activity before any field is changed.
        if (fileList == null || fileList.isEmpty()) {
            activity.finish();
            return;
        }
        activity.scanFileList = fileList;
        // Evaluation runs asynchronously on every file, and its result goes to a
        // ScanFileListCalcCallback for this activity.
        ImageQualityEvaluator.INSTANCE.evaluateAsync(activity.scanFileList.getAll(), new ScanFileListCalcCallback(activity));

        if (activity.adapter != null) {
            // Builds a selection mask sized to the new list so selections survive the refresh. For
            // example, 4 files with position 2 selected give false,false,true,false. Selected
            // positions at or beyond the new size are dropped.
            ArrayList<Boolean> selectionList = new ArrayList<>();
            List<Integer> selectedIndex = activity.adapter.getSelectedPositions();
            for (int i = 0; i < activity.scanFileList.size(); i++) {
                selectionList.add(Boolean.FALSE);
            }
            for (int i = 0; i < selectedIndex.size(); i++) {
                if (selectedIndex.get(i) < selectionList.size()) {
                    selectionList.set(selectedIndex.get(i), Boolean.TRUE);
                }
            }
            // The new list and the mask are passed together, so the adapter never sees one without
            // the other.
            activity.adapter.setFileListWithSelection(activity.scanFileList, selectionList);
        }
        activity.viewModel.trackDocumentType(activity.scanFileList.getAll());
        // The report happens on the first non-empty update only, because the flag is cleared right
        // after it.
        if (activity.allowRefresh) {
            activity.reportDetailPage();
            activity.allowRefresh = false;
        }
        // canScrollVertically(1) is false when the view is already at the bottom. Scrolling to
        // size, one past the last index, then keeps new items in view while fromActivity is 0.
        if (activity.fromActivity == 0 && !activity.mRecyclerView.canScrollVertically(1)) {
            activity.mRecyclerView.smoothScrollToPosition(activity.scanFileList.size());
        }
    }
}
