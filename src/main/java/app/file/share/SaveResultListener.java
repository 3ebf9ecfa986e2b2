/*
 * On the compress result, asks the view model to create a PDF from the stored list. It uses the
 * current ShareHandler's file name and passes the success flag along.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

import app.share2.ShareHandler;

public final class SaveResultListener implements ShareHandler.CompressCallback {

    public final SlideRecognitionResultFragment fragment;

    public final ArrayList list;

    public SaveResultListener(SlideRecognitionResultFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onCompressResult(boolean success) {
        // fragment.shareHandler must still be set when this callback fires.
        fragment.viewModel.createPdf(list, fragment.shareHandler.getFileName(), success);
    }
}
