/*
 * Starts PDF creation for a chosen file list once compression has reported whether images are
 * being shared. isShareImage is passed on to the view model's createPdf, with false as its third
 * flag.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.folder.FolderBusiness;
import app.share2.ShareHandler;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.util.List;

public final class ScanFileConfirmCallback implements ShareHandler.CompressCallback {

    public final ScanFileListActivity activity;
    public final List fileList;

    public ScanFileConfirmCallback(ScanFileListActivity activity, List fileList) {
        this.activity = activity;
        this.fileList = fileList;
    }

    @Override
    public final void onCompressResult(boolean isShareImage) {
        ScanFileListViewModel viewModel = activity.viewModel;
        ShareHandler shareHandler = activity.shareHelper;
        // The name comes from the share helper when one exists; otherwise FolderBusiness builds it
        // from the list's first entry as fetched by getOrNull.
        viewModel.createPdf(fileList, shareHandler != null ? shareHandler.getFileName()
                : FolderBusiness.buildFileName((ScanFile) AppUtils.getOrNull(0, fileList, null), activity), false, isShareImage);
    }
}
