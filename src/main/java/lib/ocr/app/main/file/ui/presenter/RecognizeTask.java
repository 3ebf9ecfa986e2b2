package lib.ocr.app.main.file.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

/**
 * The recognition documents' Next on the document edit page: each page is cropped as
 * CropPicturesTask does and typed with the document's type, then, unless the recognising dialog was
 * cancelled, the recognition result page opens with them (it recognises them there).
 */
public final class RecognizeTask implements Runnable {
    public final DocumentEditPresenter presenter;
    public final ArrayList<ScanFile> scanFiles;
    public final String documentType;
    public final String retakeFrom;

    public RecognizeTask(DocumentEditPresenter presenter, ArrayList<ScanFile> scanFiles, String documentType, String retakeFrom) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.documentType = documentType;
        this.retakeFrom = retakeFrom;
    }

    @Override
    public void run() {
        for (int i = 0; i < scanFiles.size() && !presenter.recognizeCanceled; i++) {
            CropPicturesTask.cropPicture(scanFiles.get(i));
            scanFiles.get(i).type = documentType;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (presenter.view == null) {
                return;
            }
            presenter.view.onRecognized(!presenter.recognizeCanceled, null, scanFiles);
            if (!presenter.recognizeCanceled) {
                presenter.view.openRecognizeResult(scanFiles);
            }
        });
    }
}
