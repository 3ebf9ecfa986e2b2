package app.file.task;

import app.scan.model.ImageTask;
import app.thread.ThreadPool;

import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

import java.util.ArrayList;

/**
 * Marks the preview page at the given position as requesting and creates it
 * again on the thread pool.
 */
public final class PptPageLoadTask implements Runnable {

    public final PPTPreviewModel model;
    public final int position;

    public PptPageLoadTask(PPTPreviewModel model, int position) {
        this.model = model;
        this.position = position;
    }

    @Override
    public final void run() {
        // Out-of-range positions, including any position when the list is empty, return without
        // marking anything.
        if (position < 0 || position >= model.previewItems.size()) {
            return;
        }
        ArrayList<ImageTask> items = new ArrayList<>();
        items.add(model.previewItems.get(position));
        // The page is marked requesting on this thread before creation is queued on the pool.
        model.markRequesting(items);
        ThreadPool.getInstance().execute(() -> model.batchPreviewPPT(items));
    }

}
