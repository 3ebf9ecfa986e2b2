/*
 * After the export dialog returns the compress choice, asks the scan file list view model to
 * create a PDF from the chosen files. The file is named by the share helper when there is one,
 * otherwise from the first file.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.folder.FolderBusiness;
import app.share2.ShareHandler;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.List;

/**
 * 功    能：ScanFileListActivity 导出对话框压缩结果回调。
 */
public final class ScanFileListSaveCallback implements ShareHandler.CompressCallback {
    public final ScanFileListActivity activity;
    public final List fileList;

    public ScanFileListSaveCallback(ScanFileListActivity activity, List fileList) {
        this.activity = activity;
        this.fileList = fileList;
    }

    @Override
    public void onCompressResult(boolean compress) {
        ScanFileListActivity activity = this.activity;
        List fileList = this.fileList;
        ScanFileListViewModel viewModel = activity.viewModel;
        ShareHandler shareHandler = activity.shareHelper;
        final String fileName;
        if(shareHandler != null) {
            fileName = shareHandler.getFileName();
        } else {
            // Without a share helper, the name is built from getOrNull's result for index 0, with
            // null given as the default.
            fileName = FolderBusiness.buildFileName((ScanFile) AppUtils.getOrNull(0, fileList, null), activity);
        }
        // The third argument is false on every call here, while compress carries the user's
        // choice.
        viewModel.createPdf(fileList, fileName, false, compress);
    }
}
