/*
 * Edits the pictures of a folder. After the inherited intent setup, it reads an optional
 * serialized "folder" extra, keeps it in the public folder field and publishes it through
 * folderData. When the edited file list changes, it hands the files to
 * FolderBusiness.deletePictures with the flag set to true.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.folder.FolderBusiness;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

public class PictureListEditModel extends PictureEditModel {

    public Folder folder;
    public final MutableLiveData<Folder> folderData = new MutableLiveData<>();
    public final MutableLiveData<Object> messageData = new MutableLiveData<>();
    public final static int INITIAL_CODE;

    static {
        INITIAL_CODE = 0;
    }

    public PictureListEditModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initFromIntent(Intent intent) {
        super.initFromIntent(intent);
        // The extra is optional: when it is absent, folder stays null and folderData is never set,
        // so its observers receive no value.
        folder = (Folder) intent.getSerializableExtra("folder");
        if (folder != null) {
            folderData.setValue(folder);
        }
    }

    @Override
    public void onFilesUpdated(ArrayList<ScanFile> files) {
        // This passes true, while PictureScanEditModel passes false for the same call.
        FolderBusiness.deletePictures(files, true);
    }

}
