/*
 * When the share handler reports its compression result, exports the fragment's current file list
 * under the file name that the share handler supplies.
 */
package app.file.share;

import app.share2.ShareHandler;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

// ShareHandler.CompressCallback 的实现，回调后分享当前文件列表
public final class PageStateCallback implements ShareHandler.CompressCallback {
    public final SlideRecognitionResultFragment fragment;

    public PageStateCallback(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompressResult(boolean success) {
        fragment.exportTables(fragment.files, fragment.shareHandler.getFileName());
    }
}
