/*
 * Holds the A4 adjust page's state: the LiveData results its tasks post, one ImageTask per picture
 * keyed by fileId, and a PendingTaskRegistry of pending adjustments that clearState cancels.
 * Filter work goes to the heavy-task runner through FilterTask. applyFilterToAll sends a whole
 * group as one task. restoreRepair sends one task per picture, each with that picture's own
 * colour.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.share2.PendingTaskRegistry;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.scan.lib.core.file.task.ImageTask;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import core.app.base.module.file.task.FilterTask;

public class A4AdjustViewModel extends BaseViewModel {

    /**
     * Pending adjustments of the page; clearState cancels them all, so none survive a reset of the
     * model state.
     */
    public PendingTaskRegistry adjustHelper = new PendingTaskRegistry();
    public final MutableLiveData<Folder> createFolderResult;
    public final MutableLiveData<Boolean> loadImagesResult;
    public final MutableLiveData<ScanFile> rotateResult;
    public final MutableLiveData<ScanFile> filterResult;
    public final MutableLiveData<ScanFile> batchFilterResult;
    public final MutableLiveData<ScanFile> cropResult;
    public final MutableLiveData<List<ScanFile>> recognizeResult;
    public final MutableLiveData<List<ScanFile>> batchRecognizeResult;
    public final MutableLiveData<ScanFile> watermarkResult;
    public final MutableLiveData<Integer> deleteResult;
    public final MutableLiveData<ArrayList<ScanFile>> copyPictures;
    public final MutableLiveData<String> recognizeMode;
    public final MutableLiveData<ScanFile> repairResult;
    /** The image task of each picture, by its fileId. */
    public final HashMap<String, ImageTask> imageTasks;
    public boolean requestCanceled;

    public A4AdjustViewModel(@NonNull Application application) {
        super(application);
        // 创建后未被引用的对象
        createFolderResult = new MutableLiveData<>();
        loadImagesResult = new MutableLiveData<>();
        rotateResult = new MutableLiveData<>();
        filterResult = new MutableLiveData<>();
        batchFilterResult = new MutableLiveData<>();
        cropResult = new MutableLiveData<>();
        recognizeResult = new MutableLiveData<>();
        batchRecognizeResult = new MutableLiveData<>();
        watermarkResult = new MutableLiveData<>();
        deleteResult = new MutableLiveData<>();
        copyPictures = new MutableLiveData<>();
        recognizeMode = new MutableLiveData<>();
        repairResult = new MutableLiveData<>();
        imageTasks = new HashMap<>();
        new MutableLiveData<>();
    }

    @Override
    public void clearState() {
        super.clearState();
        // Runs after the base reset so the registry is emptied even though the base state is
        // already cleared.
        adjustHelper.cancelAll();
    }

    /**
     * Creates the task lazily and caches it by fileId, so repeated calls for the same picture, or
     * for another ScanFile object with the same fileId, return the same ImageTask for as long as
     * the map lives.
     */
    public ImageTask getImageTask(ScanFile file) {
        ImageTask task = imageTasks.get(file.fileId);
        if (task == null) {
            task = new ImageTask();
            imageTasks.put(file.fileId, task);
        }
        return task;
    }

    /** The filter goes on each of the pictures, each reported through filterResult (batchFilterResult for several). */
    public void applyFilterToAll(int filter, List<ScanFile> files) {
        // One FilterTask carries the whole list with a single filter value, so every picture in it
        // ends up with the same filter.
        postHeavyTask(new FilterTask(this, filter, files));
    }

    /** Leaving the repair bar: the group's pictures get their own colour again. */
    public void restoreRepair(List<ScanFile> files) {
        for (ScanFile file : files) {
            // Each picture gets its own single-item FilterTask carrying its stored color, because
            // pictures of one group can have different colours and a shared filter value would
            // make them all alike.
            postHeavyTask(new FilterTask(this, file.color, java.util.Collections.singletonList(file)));
        }
    }
}
