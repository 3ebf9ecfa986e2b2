package app.ocr.core.lib.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

import app.util.AppUtils;

/**
 * Puts the pictures handed to the document's picture list (import_photo_list) into the document,
 * then reads the document's pictures again.
 */
public final class ImportPhotoTask implements Runnable {
    public final DocPictureListPresenter presenter;
    public final List<ScanFile> photos;
    public final Folder folder;

    public ImportPhotoTask(DocPictureListPresenter presenter, List<ScanFile> photos, Folder folder) {
        this.presenter = presenter;
        this.photos = photos;
        this.folder = folder;
    }

    @Override
    public void run() {
        for (ScanFile photo : photos) {
            photo.parentFileId = folder.getId();
        }
        AppUtils.getImageService().insertScanFiles(photos.toArray(new ScanFile[0]));
        presenter.loadScanFiles(folder.getId());
    }
}
