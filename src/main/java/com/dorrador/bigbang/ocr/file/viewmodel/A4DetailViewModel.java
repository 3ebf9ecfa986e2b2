package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.share2.PendingTaskRegistry;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import app.scan.lib.core.file.task.ImageTask;
import app.scan.lib.core.file.viewmodel.LoadPageTask;
import ext.ocr.app.base.file.data.PageRepository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The A4 detail page's model: the results its tasks post (observed by the page), the pictures'
 * image tasks and the pictures turned; pending tasks in detailHelper do not outlive clearState.
 */
public class A4DetailViewModel extends BaseViewModel {

    public PendingTaskRegistry detailHelper = new PendingTaskRegistry();
    /** A page's pictures changed (shown again). */
    public final MutableLiveData<ScanFile> fileChanged;
    /** The pages were loaded (the pager is rebuilt). */
    public final MutableLiveData<List<ScanFile>> fileUpdated;
    public final MutableLiveData<String> fileError;
    public final MutableLiveData<String> pageError;
    public final MutableLiveData<String> tableFileError;
    public final MutableLiveData<String> watermarkError;
    public final MutableLiveData<ScanFile> watermarkResult;
    public final MutableLiveData<ScanFile> currentReformTask;
    public final MutableLiveData<ScanFile> pageReformTask;
    public final MutableLiveData<Boolean> editEnable;
    public final MutableLiveData<Integer> saveResult;
    public final MutableLiveData<Folder> folderReform;
    /** The image task of each picture, by its fileId. */
    public final HashMap<String, ImageTask> imageTasks;
    /** The fileIds of the pictures turned since the page opened (stored on leaving). */
    public final HashSet<String> rotatedIds;
    public boolean requestCancelled;

    public A4DetailViewModel(@NonNull Application application) {
        super(application);
        fileChanged = new MutableLiveData<>();
        fileUpdated = new MutableLiveData<>();
        fileError = new MutableLiveData<>();
        pageError = new MutableLiveData<>();
        tableFileError = new MutableLiveData<>();
        watermarkError = new MutableLiveData<>();
        watermarkResult = new MutableLiveData<>();
        currentReformTask = new MutableLiveData<>();
        pageReformTask = new MutableLiveData<>();
        editEnable = new MutableLiveData<>();
        saveResult = new MutableLiveData<>();
        folderReform = new MutableLiveData<>();
        imageTasks = new HashMap<>();
        rotatedIds = new HashSet<>();
        new MutableLiveData<>();
    }

    public ImageTask getImageTask(ScanFile file) {
        ImageTask task = imageTasks.get(file.fileId);
        if (task == null) {
            task = new ImageTask();
            imageTasks.put(file.fileId, task);
        }
        return task;
    }

    /** Leaving the repair bar: the page's pictures are shown as stored again. */
    public void restorePage(PageRepository pageRepository, int position) {
        postHeavyTask(new LoadPageTask(this, pageRepository, position, null));
    }

    /**
     * The base cleanup runs before the tasks in detailHelper are cancelled, so the base state is
     * gone by the time cancellation begins.
     */
    @Override
    public void clearState() {
        super.clearState();
        detailHelper.cancelAll();
    }
}
