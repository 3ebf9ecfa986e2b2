package app.ocr.module.base.file.ui.fragment;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * PDF chosen in the share sheet: the texts of this page or of all pages go to the server's PDF
 * generation.
 */
public final class PdfShareCallback implements ShareHandler.CompressCallback {
    public final SlideRecognitionResultFragment fragment;
    public final boolean fromPage;

    public PdfShareCallback(SlideRecognitionResultFragment fragment, boolean fromPage) {
        this.fragment = fragment;
        this.fromPage = fromPage;
    }

    @Override
    public void onCompressResult(boolean compress) {
        fragment.shareTextContents(fragment.getSelectedTexts(fromPage), fragment.shareHandler.getFileName(),
                false, fragment.getString(R.string.save_or_share));
    }
}
