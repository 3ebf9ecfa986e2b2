package app.ocr.core.lib.file.ui.activity;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

import java.util.List;

import app.share2.ShareHandler;

/**
 * PDF chosen in the share sheet of the document's picture list: the pictures are written as one
 * PDF, which then goes to the chosen target.
 */
public final class ShareFilesCallback implements ShareHandler.CompressCallback {
    public final DocPictureListActivity activity;
    public final List<ScanFile> files;

    public ShareFilesCallback(DocPictureListActivity activity, List<ScanFile> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onCompressResult(boolean needCompress) {
        activity.presenter.createPdf(files, activity.shareTask.getFileName());
    }
}
