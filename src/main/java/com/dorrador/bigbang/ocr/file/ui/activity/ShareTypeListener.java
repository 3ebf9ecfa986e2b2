package com.dorrador.bigbang.ocr.file.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import app.file.task.GenerateDocumentTask;
import app.share2.ShareHandler;

/**
 * Word chosen in the recognition result page's share sheet: the texts go to the server's Word
 * generation, as the recognition panel sends them, and the file made is shared.
 */
public final class ShareTypeListener implements ShareHandler.CompressCallback {
    public final RecognitionResultActivity activity;

    public ShareTypeListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompressResult(boolean needCompress) {
        SlideRecognitionResultViewModel viewModel = new ViewModelProvider(activity).get(SlideRecognitionResultViewModel.class);
        viewModel.saveFileData.removeObservers(activity);
        // The value kept from an earlier export on this page is not shared again.
        final Object earlierPath = viewModel.saveFileData.getValue();
        viewModel.saveFileData.observe(activity, path -> {
            if (path != earlierPath) {
                activity.onConvertSuccess(path, "");
            }
        });
        viewModel.postHeavyTask(new GenerateDocumentTask(viewModel, activity.wordExportTask.shareTextList, true,
                activity.wordExportTask.getFileName()));
    }
}
