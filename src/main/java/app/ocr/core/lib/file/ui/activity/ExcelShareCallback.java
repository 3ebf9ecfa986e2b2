package app.ocr.core.lib.file.ui.activity;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

import java.util.List;

import app.share2.ShareHandler;

/**
 * Excel chosen in the share sheet of the document's picture list (offered when a picture holds a
 * table result).
 */
public final class ExcelShareCallback implements ShareHandler.CompressCallback {
    public final DocPictureListActivity activity;
    public final List<ScanFile> files;

    public ExcelShareCallback(DocPictureListActivity activity, List<ScanFile> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onCompressResult(boolean needCompress) {
    }
}
