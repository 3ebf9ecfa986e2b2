/*
 * Background task that starts printing a folder's scans. When DensityUtils reports print support,
 * it calls presenter.share with the folder name, ShareType.EMPTY, the view's select-all state and
 * a final true flag; otherwise it shows a not-supported toast. In both cases the folder's time is
 * then set to now, and the task returns true.
 */
package app.file.scan;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.ArrayList;

public class PrintFolderTask extends ThreadUtils.Task {
    public final ScanCompletePresenter presenter;
    public final ArrayList scanFiles;
    public final Folder folder;

    public PrintFolderTask(ScanCompletePresenter presenter, ArrayList scanFiles, Folder folder) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.folder = folder;
    }

    @Override
    public Object doInBackground() throws Throwable {
        // folder must be non-null on both branches. On the supported branch presenter.view must
        // also be attached, because isSelectAll is called on it.
        if (!DensityUtils.isPrintSupported()) {
            //不支持打印
            ToastUtils.show(ModuleApplication.getApplication().getString(R.string.no_support_print));
        } else {
            //开始打印
            presenter.share(scanFiles, folder.getName(), ScanCompletePresenter.ShareType.EMPTY, presenter.view.isSelectAll(), true);
        }


        // Runs whether or not printing is supported, so the folder's time changes even when
        // nothing is printed.
        AppUtils.getScanService().updateFolderTime(folder.getId(), System.currentTimeMillis());
        return true;
    }
}
