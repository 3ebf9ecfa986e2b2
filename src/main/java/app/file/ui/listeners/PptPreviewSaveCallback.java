/*
 * After the user picks whether to compress, builds a PDF from the PPT preview pages. The file name
 * comes from the export dialog helper when there is one, otherwise from the first page. PdfCreator
 * receives a PptPreviewCallback bound to the view model, along with the compress choice and the
 * screen tag.
 */
package app.file.ui.listeners;

import app.file.task.PptPreviewCallback;
import app.folder.FolderBusiness;
import app.share2.PdfCreator;
import app.share2.ShareHandler;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

import java.util.List;
import java.util.Objects;

/**
 * 功    能：PPTPreviewActivity 选择压缩方式后的保存回调。
 */
public final class PptPreviewSaveCallback implements ShareHandler.CompressCallback {
    public final PPTPreviewActivity activity;
    /**
     * A raw list whose entries are cast to ScanFile when the fallback name is built.
     */
    public final List pages;

    public PptPreviewSaveCallback(PPTPreviewActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void onCompressResult(boolean compress) {
        PPTPreviewActivity activity = this.activity;
        List pages = this.pages;
        PPTPreviewModel model = activity.viewModel;
        String fileName;
        ShareHandler exportDialogHelper = activity.exportDialogHelper;
        if(exportDialogHelper != null) {
            fileName = exportDialogHelper.getFileName();
        } else {
            // Without an export helper, the name is built from getOrNull's result for index 0,
            // with null given as the default.
            fileName = FolderBusiness.buildFileName((ScanFile) AppUtils.getOrNull(0, pages, null), activity);
        }
        // The model must be non-null even when no PDF is created.
        Objects.requireNonNull(model);
        // A null or empty page list creates nothing.
        if(pages != null) {
            if(pages.size() != 0) {
                PdfCreator.getInstance().createPdf(pages, fileName, new PptPreviewCallback(model), compress, "PPTPreviewActivity");
                return;
            }
        }
    }
}
