/*
 * Rebuilds ScanFileListActivity's file list whenever the observed list changes. It finishes the
 * activity when the list is null or empty. Otherwise it wraps a copy in a ScanFileList, gives it
 * to the adapter, tracks document types and, once, reports the detail page.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ScanFileListAdapterObserver implements Observer {
    public final ScanFileListActivity activity;

    public ScanFileListAdapterObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanFileListActivity activity = this.activity;
        List fileList = (List) obj;
        Objects.requireNonNull(activity);
        // With no files left there is nothing to show, so the activity closes.
        if (fileList == null || fileList.size() == 0) {
            activity.finish();
            return;
        }
        // The list is copied before it is wrapped, so later changes to the emitted list do not
        // reach scanFileList.
        activity.scanFileList = ScanFileList.generate(new ArrayList<>(fileList));
        if (activity.adapter != null) {
            activity.adapter.setFileList(activity.scanFileList);
        }
        activity.viewModel.trackDocumentType(activity.scanFileList.getAll());

        // allowRefresh is cleared after the report, so the detail page is reported on the first
        // non-empty update only.
        if (activity.allowRefresh) {
            activity.reportDetailPage();
            activity.allowRefresh = false;
        }
    }
}
