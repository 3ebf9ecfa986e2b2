/*
 * Background task that decodes one page's pictures into their tempBitmap, then reports either
 * through a callback run on the main thread or through fileChanged. The caller picks the path by
 * passing or omitting the callback.
 */
package app.scan.lib.core.file.viewmodel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4DetailViewModel;

import app.bitmap.util.BitmapUtil;
import ext.ocr.app.base.file.data.PageRepository;

/** Reads one page's shown pictures (at their stored turn), then tells the page on the main thread. */
public final class LoadPageTask implements Runnable {
    /**
     * Called with the position the task was built for.
     */
    public interface Callback {
        void onPageLoaded(int position);
    }

    public final A4DetailViewModel viewModel;
    public final PageRepository pageRepository;
    public final int position;
    public final Callback callback;

    public LoadPageTask(A4DetailViewModel viewModel, PageRepository pageRepository, int position, Callback callback) {
        this.viewModel = viewModel;
        this.pageRepository = pageRepository;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (ScanFile file : pageRepository.getPageFiles(position)) {
            // Every file is decoded again, even one already holding a bitmap, and tempAngle is
            // reset to the stored angle.
            file.tempBitmap = BitmapUtil.decodeFile(file.ocrFilePath);
            file.tempAngle = file.angle;
            // A failed decode posts that path to pageError, but the loop goes on with the
            // remaining files.
            if (file.tempBitmap == null) {
                viewModel.pageError.postValue(file.ocrFilePath);
            }
        }
        if (callback != null) {
            viewModel.runOnMainThread(() -> callback.onPageLoaded(position));
        } else {
            // Without a callback only the file that getPageFile returns for this position goes out
            // through fileChanged.
            viewModel.fileChanged.postValue(pageRepository.getPageFile(position));
        }
    }
}
