package lib.ocr.app.main.file.ui.presenter;

import android.os.Parcelable;

import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import lib.ocr.app.main.file.ui.view.DocumentEditView;

/**
 * Presenter of the document edit page: holds its load, crop/recognise and switch tasks while they
 * run.
 */
public class DocumentEditPresenter extends BaseModelPresenter<Model, DocumentEditView> {
    public long recognizeStartTime;
    public boolean recognizeCanceled;
    public Runnable cropTask;
    public Runnable loadTask;
    public Runnable switchTask;
    public ArrayList<ScanFile> convertFiles;

    /**
     * Album pictures become pages of the document (their picture is both original and shown
     * picture) and are loaded onto the page.
     */
    public void importPhotos(ArrayList<Parcelable> photos) {
        ArrayList<ScanFile> files = new ArrayList<>();
        for (Parcelable parcelable : photos) {
            if (parcelable instanceof Photo) {
                ScanFile scanFile = new ScanFile();
                scanFile.path = ((Photo) parcelable).path;
                scanFile.tempPath = scanFile.path;
                files.add(scanFile);
            }
        }
        loadTask = new LoadPicturesTask(this, files);
        ThreadPool.getInstance().execute(loadTask);
    }

    /**
     * The stored Excel/Word pages from index on open on the recognition result page, where they
     * are recognised and exported.
     */
    public void startConvert(int index) {
        if (view != null) {
            view.hideLoading();
            view.openRecognizeResultList(new ArrayList<>(convertFiles.subList(index, convertFiles.size())));
        }
    }

    @Override
    public void release() {
        cropTask = null;
        loadTask = null;
        switchTask = null;
        view = null;
    }
}
