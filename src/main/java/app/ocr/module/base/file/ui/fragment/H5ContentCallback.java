package app.ocr.module.base.file.ui.fragment;

import android.webkit.ValueCallback;

import app.file.task.RunThenPostTask;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

/**
 * Receives the edited table's HTML content of a page, saves it into that page, then runs the
 * action that waited for it.
 */
public final class H5ContentCallback implements ValueCallback<String> {
    public final SlideRecognitionResultFragment fragment;
    public final int position;
    public final Runnable runnable;

    public H5ContentCallback(SlideRecognitionResultFragment fragment, int position, Runnable runnable) {
        this.fragment = fragment;
        this.position = position;
        this.runnable = runnable;
    }

    @Override
    public void onReceiveValue(String content) {
        SlideRecognitionResultViewModel viewModel = fragment.viewModel;
        viewModel.postHeavyTask(new RunThenPostTask(viewModel, () -> viewModel.saveTableContent(content, position), runnable));
    }
}
