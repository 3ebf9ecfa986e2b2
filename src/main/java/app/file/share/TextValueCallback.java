/*
 * Receives a string value and hands it to the view model as a heavy task: a RunThenPostTask that
 * combines a TextUpdateTask for the text with the caller's callback.
 */
package app.file.share;

import android.webkit.ValueCallback;

import app.file.task.RunThenPostTask;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

// 接收返回的文本，连同回调一起交给 ViewModel 执行
public final class TextValueCallback implements ValueCallback {
    public final SlideRecognitionResultFragment fragment;
    public final Runnable callback;

    public TextValueCallback(SlideRecognitionResultFragment fragment, Runnable callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object content) {
        // The value is cast to String, so the caller must deliver strings or null.
        String text = (String) content;
        SlideRecognitionResultViewModel vm = fragment.viewModel;
        RunThenPostTask task = new RunThenPostTask(vm,
                new TextUpdateTask(fragment, text), callback);
        vm.postHeavyTask(task);
    }
}
