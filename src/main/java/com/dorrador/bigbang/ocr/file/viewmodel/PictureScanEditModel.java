/*
 * Edits freshly scanned pictures. After the inherited intent setup, multiPageData is set from the
 * size of the inherited scanFileList; later save-state changes overwrite that flag. File updates
 * go to FolderBusiness.deletePictures with the flag set to false. exportIfNotEmpty checks the
 * inherited recognitionSet first. If the set is empty, it posts a marker to messageData; otherwise
 * it posts a DeleteScanFilesTask with a loading indicator.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.file.task.DeleteScanFilesTask;
import app.folder.FolderBusiness;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

public class PictureScanEditModel extends PictureEditModel {

    public final MutableLiveData<Folder> folderData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> multiPageData = new MutableLiveData<>();
    public final MutableLiveData<Object> messageData = new MutableLiveData<>();
    public final static int INITIAL_CODE;

    static {
        INITIAL_CODE = 0;
    }

    public PictureScanEditModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initFromIntent(Intent intent) {
        super.initFromIntent(intent);
        // A null list counts as one page, so it yields false; for example, 3 files give true and 1
        // file gives false.
        multiPageData.setValue((scanFileList != null ? scanFileList.size() : 1) > 1);
    }

    @Override
    public void onSaveStateChanged(boolean saved) {
        // Replaces the page-count value set in initFromIntent with the saved flag, so observers of
        // multiPageData see whichever was set last.
        multiPageData.setValue(saved);
    }

    @Override
    public void onFilesUpdated(ArrayList<ScanFile> files) {
        FolderBusiness.deletePictures(files, false);
    }

    public void exportIfNotEmpty(List<ScanFile> files) {
        // Only the emptiness of recognitionSet decides the outcome; the files argument is not
        // inspected here.
        if (recognitionSet.isEmpty()) {
            // postValue delivers on the main thread, so this method may also be called from a
            // background thread.
            messageData.postValue(BaseViewModel.lock);
            return;
        }
        DeleteScanFilesTask task = new DeleteScanFilesTask(this, files);
        postHeavyTaskWithLoading(task);
    }

}
