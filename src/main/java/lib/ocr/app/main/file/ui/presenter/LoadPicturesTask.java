package lib.ocr.app.main.file.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * Hands the document edit page its pages on the main thread (each page reads its own picture when
 * shown), then tells it they are ready.
 */
public final class LoadPicturesTask implements Runnable {
    public final DocumentEditPresenter presenter;
    public final List<ScanFile> scanFiles;

    public LoadPicturesTask(DocumentEditPresenter presenter, List<ScanFile> scanFiles) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (presenter.view != null) {
                presenter.view.onScanFilesLoaded(scanFiles);
                presenter.view.onPageReady();
            }
        });
    }
}
