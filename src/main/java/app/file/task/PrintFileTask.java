/*
 * Runs as a ThreadUtils.Task whose doInBackground either shows an unsupported-print toast or asks
 * ScanFileListViewModel.createPdf for a PDF of the list named after the folder. It then stamps the
 * current time on the folder and its parent.
 */
package app.file.task;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.ArrayList;

/**
 * Creates a PDF of the selection for printing when printing is supported,
 * then updates the times of the folder and its parent.
 */
public class PrintFileTask extends ThreadUtils.Task {

    public final ScanFileListViewModel viewModel;
    public final ArrayList<ScanFile> list;
    public final Folder folder;

    public PrintFileTask(ScanFileListViewModel viewModel, ArrayList<ScanFile> list, Folder folder) {
        this.viewModel = viewModel;
        this.list = list;
        this.folder = folder;
    }

    @Override
    public Object doInBackground() throws Throwable {
        if (!DensityUtils.isPrintSupported()) {
            ToastUtils.show(ModuleApplication.getApplication().getString(R.string.no_support_print));
        } else {
            viewModel.createPdf(list, folder.getName(), true, false);
        }
        // Both timestamps are written whichever branch ran, and each reads the clock separately,
        // so the two values can differ by a few milliseconds.
        AppUtils.getScanService().updateFolderTime(folder.getParentFileId(), System.currentTimeMillis());
        AppUtils.getScanService().updateFolderTime(folder.getId(), System.currentTimeMillis());
        // Completes with TRUE unless a call above throws.
        return Boolean.TRUE;
    }

}
