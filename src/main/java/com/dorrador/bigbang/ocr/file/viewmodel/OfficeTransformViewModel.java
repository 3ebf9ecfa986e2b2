/*
 * Starts loading office files on the heavy-task runner with the loading indicator shown.
 * LoadOfficeFilesTask receives this model, so it can reach the public fileListLiveData and
 * resultLiveData the page observes.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.file.task.LoadOfficeFilesTask;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.common.model.FileInfoBean;

import java.util.List;

public class OfficeTransformViewModel extends BaseViewModel {

    public final MutableLiveData<List<FileInfoBean>> fileListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> resultLiveData = new MutableLiveData<>();

    public OfficeTransformViewModel(@NonNull Application application) {
        super(application);
    }

    public void startTransform() {
        // Each call posts a new task, so calling twice loads twice.
        postHeavyTaskWithLoading(new LoadOfficeFilesTask(this));
    }
}
