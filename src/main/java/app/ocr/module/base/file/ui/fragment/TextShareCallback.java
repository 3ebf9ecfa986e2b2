package app.ocr.module.base.file.ui.fragment;

import app.file.task.WriteTextFileTask;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

/**
 * TXT chosen in the share sheet: writes the text to a .txt file named after the share name; the
 * path comes back through saveFileData.
 */
public final class TextShareCallback implements ShareHandler.CompressCallback {
    public final SlideRecognitionResultFragment fragment;
    public final String content;

    public TextShareCallback(SlideRecognitionResultFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onCompressResult(boolean compress) {
        SlideRecognitionResultViewModel viewModel = fragment.viewModel;
        viewModel.postHeavyTaskWithLoading(new WriteTextFileTask(viewModel, fragment.shareHandler.getFileName(), content));
    }
}
