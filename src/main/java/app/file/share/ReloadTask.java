package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import app.file.task.CopyTableTask;

/**
 * Runs CopyTableTask on the view model for the current page only.
 */
public final class ReloadTask implements Runnable {

    public final SlideRecognitionResultFragment fragment;

    public ReloadTask(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SlideRecognitionResultViewModel viewModel = fragment.viewModel;
        // A single position, read when the task runs.
        int[] positions = {fragment.currentPosition};
        viewModel.postHeavyTask(new CopyTableTask(viewModel, positions));
    }
}
