/*
 * After compression, shares the fragment's selected texts under the ShareHandler's file name. The
 * save-or-share string is passed as the last argument.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import app.share2.ShareHandler;

public final class SaveOrShareListener implements ShareHandler.CompressCallback {

    public final SlideRecognitionResultFragment fragment;

    public final boolean shouldShare;

    public SaveOrShareListener(SlideRecognitionResultFragment fragment, boolean shouldShare) {
        this.fragment = fragment;
        this.shouldShare = shouldShare;
    }


    @Override
    public void onCompressResult(boolean success) {
        // shouldShare, fixed at construction, is passed to getSelectedTexts. The file name is read
        // from shareHandler when the callback fires.
        fragment.shareTextContents(fragment.getSelectedTexts(shouldShare), fragment.shareHandler.getFileName(),
                true, fragment.context.getString(R.string.save_or_share));
    }
}
