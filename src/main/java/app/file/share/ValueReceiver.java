/*
 * Receives a string value and queues it on the view model's heavy-task path. There it is saved as
 * the current page's table content, wrapped with onDone in a RunThenPostTask.
 */
package app.file.share;

import android.webkit.ValueCallback;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import app.file.task.RunThenPostTask;

public final class ValueReceiver implements ValueCallback {

    public final SlideRecognitionResultFragment fragment;

    public final Runnable onDone;

    public ValueReceiver(SlideRecognitionResultFragment fragment, Runnable onDone) {
        this.fragment = fragment;
        this.onDone = onDone;
    }

    @Override
    public void onReceiveValue(Object o) {
        // The value must be a String or null; any other type throws ClassCastException.
        String text = (String) o;
        SlideRecognitionResultViewModel viewModel = fragment.viewModel;
        // The page position is resolved inside TextUpdateTask when it runs, not at this point.
        TextUpdateTask task = new TextUpdateTask(fragment, text);
        viewModel.postHeavyTask(new RunThenPostTask(viewModel, task, onDone));
    }
}
