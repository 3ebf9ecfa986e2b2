/*
 * Writes a recognition result out as a PDF file and shares it. run reports an error through
 * showFileInfo for a null result (code 1002) or a null base64 payload (code 1004). Otherwise it
 * decodes the payload into a file under a pdf folder in external storage, registers the file with
 * the media scanner and asks the view to share it with the given share type.
 */
package app.file.scan;

import android.os.Environment;

import app.util.AppUtils;
import com.dorrador.bigbang.ocr.core.net.bean.UploadWordOfPdfResult;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

public final class PdfShareTask implements Runnable {
    public final ScanCompletePresenter presenter;
    public final UploadWordOfPdfResult.ResultBean result;
    public final String fileName;
    public final ScanCompletePresenter.ShareType shareType;

    public PdfShareTask(ScanCompletePresenter presenter, UploadWordOfPdfResult.ResultBean bean,
            String fileName, ScanCompletePresenter.ShareType shareType) {
        this.presenter = presenter;
        this.result = bean;
        this.fileName = fileName;
        this.shareType = shareType;
    }

    @Override
    public final void run() {
        ScanCompletePresenter presenter = this.presenter;
        UploadWordOfPdfResult.ResultBean result = this.result;
        String fileName = this.fileName;
        ScanCompletePresenter.ShareType shareType = this.shareType;
        if (result == null) {
            presenter.view.showFileInfo(1002, "recognizeResult is null", "toPdf");
        } else {
            String docxB64 = result.getDocxB64();
            if (docxB64 == null) {
                presenter.view.showFileInfo(1004, "can not get base64File", "toPdf");
            } else {
                // The directory is created before makeFilePath builds the path, so the decode step
                // has a folder to write into.
                String dir = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/pdf/";
                AppUtils.ensureDirectoryPath(dir);
                String path = AppUtils.makeFilePath(dir, fileName, "pdf").getPath();
                AppUtils.decodeBase64ToFile(docxB64, path, "10112_7", "10112_7_5");
                presenter.scanMediaFile(path);
                presenter.view.shareFile(shareType, path);
            }
        }
    }
}
