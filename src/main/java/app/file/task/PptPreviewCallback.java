/*
 * Maps each PdfCreator callback onto PPTPreviewModel LiveData using postValue, so the callbacks
 * may come from any thread.
 */
package app.file.task;

import android.util.Pair;

import app.common.ui.ToastUtils;
import app.share2.PdfCreator;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

/**
 * Receives PDF build callbacks for PPT preview generation and forwards
 * loading state, progress updates, and success/failure outcomes.
 */
public class PptPreviewCallback implements PdfCreator.PdfCallback {
    public final PPTPreviewModel model;

    public PptPreviewCallback(PPTPreviewModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(String path) {
        // Observers of messageLiveData receive the finished file path; loading is switched off
        // after it.
        model.messageLiveData.postValue(path);
        model.loadingLiveData.postValue(false);
    }

    @Override
    public void onCancel() {
        model.loadingLiveData.postValue(false);
    }

    @Override
    public void onStart() {
        ToastUtils.show(model.appContext.getString(R.string.toast_create_pdf_fail));
        model.loadingLiveData.postValue(false);
    }

    @Override
    public void onFinish() {
        model.loadingLiveData.postValue(true);
    }

    @Override
    public void onProgress(int current, int max) {
        // Progress is posted as a (current, max) pair, e.g. page 3 of 10 becomes (3, 10).
        model.progressLiveData.postValue(new Pair<>(current, max));
    }
}
