package app.file.task;

import app.thread.ThreadPool;

import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

/**
 * Starts PPT generation on the thread pool, restarts the preview fetch and
 * resets the selected count.
 */
public final class PptGenerateStartTask implements Runnable {

    public final PPTPreviewModel model;

    public PptGenerateStartTask(PPTPreviewModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        // Only generation goes to the pool; the preview fetch restart and the count reset run at
        // once on this thread, without waiting for it.
        ThreadPool.getInstance().execute(new PptGenerateTask(model));
        model.startFetchPPTPreview();
        model.selectedCountLiveData.postValue(0);
    }

}
