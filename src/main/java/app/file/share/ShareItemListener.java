package app.file.share;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

/**
 * Excel chosen in the share sheet: the tables of the sheet's pages go to the server's Excel
 * generation under the share name.
 */
public final class ShareItemListener implements ShareHandler.CompressCallback {
    public final SlideRecognitionResultFragment fragment;

    public ShareItemListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompressResult(boolean compress) {
        ShareHandler handler = fragment.shareHandler;
        fragment.exportTables(new ArrayList<ScanFile>(handler.excelFiles), handler.getFileName());
    }
}
