/*
 * Once compression reports back, exports the stored list as tables. The output is named with the
 * file name held by the fragment's current ShareHandler.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.util.ArrayList;

import app.share2.ShareHandler;

public final class ListSaveListener implements ShareHandler.CompressCallback {

    public final SlideRecognitionResultFragment fragment;

    public final ArrayList list;

    public ListSaveListener(SlideRecognitionResultFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onCompressResult(boolean success) {
        // The name is read when the callback fires, so fragment.shareHandler must still be set
        // then.
        fragment.exportTables(list, fragment.shareHandler.getFileName());
    }
}
