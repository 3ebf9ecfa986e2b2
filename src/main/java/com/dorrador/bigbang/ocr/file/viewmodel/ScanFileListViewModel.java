/*
 * Backs a scan-file list screen. It loads a folder's files through a posted task and duplicates
 * scan files into new storage paths under a chosen page type. It also builds PDFs through the
 * PdfCreator singleton and reports a document-type event. Results reach the UI only through the
 * public LiveData fields, which the PDF callbacks update with postValue. copyFilesForFolder and
 * getCurrentTimestamp share lastTimestamp: every copy in one batch is stamped with the same time,
 * and the cache is reset when the batch ends.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.file.task.FolderFileLoadTask;
import app.share2.PdfCreator;
import app.util.StringUtils;
import app.util.AppUtils;

import com.google.gson.Gson;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ScanFileListViewModel extends BaseViewModel {

    public final MutableLiveData<ScanFileList> scanFileListData = new MutableLiveData<>();
    public final MutableLiveData<List<ScanFile>> scanFilesData = new MutableLiveData<>();

    public final MutableLiveData<String> titleData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishedData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, Integer>> pageProgressData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, Integer>> progressData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, String>> resultData = new MutableLiveData<>();
    public final MutableLiveData<Folder> folderData = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, List<ScanFile>>> firstFileListData = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, List<ScanFile>>> secondFileListData = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, List<ScanFile>>> thirdFileListData = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, List<ScanFile>>> fourthFileListData = new MutableLiveData<>();
    public MutableLiveData<List<ScanFile>> fileListData = new MutableLiveData<>();
    public final static int INITIAL_CODE;
    /**
     * A value of 0 means unset, so the next getCurrentTimestamp call reads the clock.
     */
    public long lastTimestamp = 0;

    public final HashSet<Object> pendingSet;
    public boolean isLoading = false;
    public String pageName;

    static {
        INITIAL_CODE = 0;
    }

    public ScanFileListViewModel(@NonNull Application application) {
        super(application);
        new Gson();
        new ArrayList<>();
        pendingSet = new HashSet<>();
    }

    public void loadFolder(Folder folder) {
        // This method returns nothing; any loaded files must come back through the task, which is
        // given this view model.
        FolderFileLoadTask task = new FolderFileLoadTask(this, folder);
        postHeavyTask(task);
    }

    /**
     * Returns null for null input and an empty list for empty input. Each source file produces a
     * new empty ScanFile that gets the batch timestamp and copies of the source's coords, crop
     * coords, angle and color. Its type becomes choosePage, and its three files are copied from
     * the source paths to new paths built from that timestamp.
     */
    public ArrayList<ScanFile> copyFilesForFolder(List<ScanFile> scanFileList, String choosePage) {
        if (scanFileList == null) {
            return null;
        }
        ArrayList<ScanFile> newScanFileList = new ArrayList<>();
        for (int i = 0; i < scanFileList.size(); i++) {
            ScanFile scanFile = scanFileList.get(i);
            ScanFile newScanFile = ScanFile.createEmpty();
            // If lastTimestamp is 0 when the loop starts, the first call reads the clock, for
            // example 1000, and every later file in the loop also gets 1000. A nonzero value left
            // from earlier is reused unchanged.
            newScanFile.createTime = getCurrentTimestamp();
            newScanFile.updateTime = getCurrentTimestamp();
            String tmpPathRoot = DensityUtils.getPathProvider().getTempPath(newScanFile.createTime);
            String newOcrPathRoot = DensityUtils.getPathProvider().getTempPhotoPath(newScanFile.createTime);
            String originPathRoot = (newScanFile.createTime == 0)
                    ? DensityUtils.getPathProvider().getPhotoPath(getCurrentTimestamp()) : DensityUtils.getPathProvider().getPhotoPath(newScanFile.createTime);
            // The three directories are ensured before the copyPath calls below write into them.
            AppUtils.ensureDirectoryPath(tmpPathRoot);
            AppUtils.ensureDirectoryPath(newOcrPathRoot);
            AppUtils.ensureDirectoryPath(originPathRoot);
            // The same generated name is joined to all three roots, so the temp, photo and OCR
            // copies of one file differ only by directory.
            String fileName = StringUtils.buildFileName(new StringBuilder(), ".vsc");
            String tmpPath = tmpPathRoot + fileName;
            String originPath = originPathRoot + fileName;
            // These are plain field assignments, so coords and cropCoords refer to the same
            // objects as the source ScanFile rather than to deep copies.
            newScanFile.coords = scanFile.coords;
            newScanFile.cropCoords = scanFile.cropCoords;
            newScanFile.fileName = fileName;
            newScanFile.angle = scanFile.angle;
            newScanFile.type = choosePage;
            newScanFile.color = scanFile.color;
            String newOcrPath = newOcrPathRoot + fileName;
            newScanFile.tempPath = tmpPath;
            newScanFile.path = originPath;
            newScanFile.ocrFilePath = newOcrPath;
            // The copies run after all three paths are set on newScanFile, so the entry added to
            // the list already points at its new files.
            AppUtils.copyPath(scanFile.path, originPath);
            AppUtils.copyPath(scanFile.ocrFilePath, newOcrPath);
            AppUtils.copyPath(scanFile.tempPath, tmpPath);
            newScanFileList.add(newScanFile);
        }
        // Reset so the next batch starts with a fresh timestamp
        lastTimestamp = 0;
        return newScanFileList;
    }

    /**
     * Reads the clock lazily and then returns the same cached value until lastTimestamp is set
     * back to 0.
     */
    public final long getCurrentTimestamp() {
        if (lastTimestamp == 0) {
            lastTimestamp = System.currentTimeMillis();
        }
        return lastTimestamp;
    }

    /**
     * Returns silently for null or empty input. Otherwise the files, name, deleteFolder flag and a
     * fixed tag go to PdfCreator, and the outcome arrives only through the callback below.
     */
    public void createPdf(List<ScanFile> files, String fileName, boolean exportPreview, boolean deleteFolder) {
        if (files == null) {
            return;
        }
        if (files.size() == 0) {
            return;
        }
        // Every callback uses postValue, so the callbacks may run on any thread.
        PdfCreator.getInstance().createPdf(files, fileName, new PdfCreator.PdfCallback() {
            @Override
            public void onStart() {
                int initialCode = ScanFileListViewModel.INITIAL_CODE;
                ToastUtils.show(appContext.getString(R.string.toast_create_pdf_fail));
                loadingData.postValue(false);
            }

            @Override
            public void onSuccess(String pdfPath) {
                // The pair holds the exportPreview flag first and the PDF path second.
                resultData.postValue(Pair.create(exportPreview, pdfPath));
                loadingData.postValue(false);
            }

            @Override
            public void onCancel() {
                loadingData.postValue(false);

            }

            @Override
            public void onProgress(int pTotalSize, int pCurrentIndex) {
                // The pair is (total, current); for example, page 3 of 10 posts (10, 3).
                progressData.postValue(Pair.create(pTotalSize, pCurrentIndex));
            }

            @Override
            public void onFinish() {
                // onFinish posts true, while onSuccess and onCancel post false, so observers of
                // loadingData see these values in the order the callbacks fire.
                loadingData.postValue(true);
            }
        }, deleteFolder, "ScanFileListActivity");
    }

    /**
     * Only the first file's type is used. Null or empty lists return without reporting, and a null
     * type in the first file makes the string switch throw NullPointerException.
     */
    public void trackDocumentType(ArrayList<ScanFile> fileList) {
        if (fileList == null) {
            return;
        }
        if (fileList.size() <= 0) {
            return;
        }
        String selectType = fileList.get(0).type;
        switch (selectType) {
            case "table":
                DensityUtils.reportDocumentType("table");
                break;
            case "doc_scan":
                DensityUtils.reportDocumentType("doc");
                break;
            case "recognize":
                DensityUtils.reportDocumentType("text");
                break;
            case "doc_ppt":
                DensityUtils.reportDocumentType("ppt");
                break;
            case "certificate":
                DensityUtils.reportDocumentType("card");
                break;
            // Any unrecognised type is reported the same way as "doc_scan".
            default:
                DensityUtils.reportDocumentType("doc");
                break;
        }
    }
}
