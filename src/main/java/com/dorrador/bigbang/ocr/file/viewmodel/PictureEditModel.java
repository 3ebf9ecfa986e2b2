/*
 * Abstract base model for the picture editor. initFromIntent reads the parcelled ScanFile list,
 * builds scanFileList plus a cloned copy, picks the start position and loads neighbouring pages
 * through PictureNeighborLoadTask. initTransformations builds a TransformationModel and display
 * bytes for each page of a group; getFileState creates one lazily for any page that has none.
 * Edits wait per file in transformQueue until dispatchTransform runs them and posts
 * ApplyPictureEditsTask. Recognition goes through RecognizeTask and ends in finishRecognition,
 * which uses cancelledRecognitions to tell a user cancel from a failure.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.network.NetworkRepository;
import app.fileops.VCodeTracker;
import app.share2.PendingTaskRegistry;
import app.share2.ThumbnailCache;
import app.file.task.ApplyPictureEditsTask;
import app.file.task.ClearPagesTask;
import app.file.task.IntHolder;
import app.file.task.PictureNeighborLoadTask;
import app.file.task.PictureTagApplyTask;
import app.file.task.RecognizeTask;
import app.file.task.RepairPicturesTask;
import app.scan.transform.TransformationModel;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.transform.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class PictureEditModel extends BaseViewModel {
    public ScanFileList scanFileList;
    public final MutableLiveData<ScanFileList> scanFilesLiveData = new MutableLiveData<>();
    public final MutableLiveData<ScanFileList> clonedFilesLiveData = new MutableLiveData<>();
    //position
    public final MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> finishLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Bundle> bundleLiveData = new MutableLiveData<>();
    public String mode;
    public final MutableLiveData<List<ScanFile>> pagesLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> booleanLiveData = new MutableLiveData<>();


    public static final int defaultState = 0;
    /**
     * Set when recognizeByBitmap starts; reportRecognitionResult subtracts it to get the elapsed
     * time.
     */
    public long recognizeStartTime;
    public final MutableLiveData<Object> refreshLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ScanFile>> pendingFilesLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ScanFile>> resultFilesLiveData = new MutableLiveData<>();
    /**
     * One model per fileId, filled by initTransformations or getFileState and emptied per page by
     * releaseFile.
     */
    public final HashMap<String, TransformationModel> transformMap = new HashMap<>();


    /**
     * Per-file stacks of pending edits; dispatchTransform peeks the top one and releaseFile
     * cancels it.
     */
    public final PendingTaskRegistry transformQueue = new PendingTaskRegistry();
    /**
     * Holds mode strings that also serve as network call ids. finishRecognition checks reqID
     * against them.
     */
    public final HashSet<Object> cancelledRecognitions = new HashSet<>();

    public final HashSet<String> recognitionSet = new HashSet<>();

    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Used by initTransformations to redraw certificate thumbnails, so it must be assigned before
     * a certificate group is initialised.
     */
    public ThumbnailCache fileOperator;

    public PictureEditModel(@NonNull Application application) {
        super(application);
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void clearState() {
        super.clearState();
        // Page cleanup runs on the heavy-task runner, while recognitionSet is emptied right away
        // on the calling thread.
        postHeavyTask(new ClearPagesTask(this));
        recognitionSet.clear();
    }

    /**
     * 取消当前模式下的变换或识别操作
     *
     * @param pages 需要取消变换逻辑的文件
     */
    public void cancelApplying(List<ScanFile> pages) {
        // Without a mode or pages there is nothing to cancel.
        if (mode == null || pages == null || pages.isEmpty()) {
            return;
        }
        if (mode.equals("repair")) {
            // Only pages whose model is applying are touched: the model is flagged canceled and
            // its active transformation is flagged and reset.
            for (ScanFile scanPicture : pages) {
                final TransformationModel model = getFileState(scanPicture);
                final boolean applying = model.applying;
                if (applying) {
                    if (applying) {
                        LogUtils.logTagged(Log.DEBUG, "TransformationModel", "cancelApply() start");
                        model.canceled = true;
                        final Transformation transformation = model.activeTransformation;
                        if (transformation != null) {
                            transformation.cancelRequested = true;
                            transformation.reset();
                        }
                        continue;
                    }
                    LogUtils.logTagged(Log.DEBUG, "TransformationModel", "cancelApply() call when no applying");
                }
            }
        } else if (mode.equals("table_recognition_")) {
            // Marked before the call is cancelled, so finishRecognition reports a cancel instead
            // of showing an error.
            cancelledRecognitions.add("table_recognition_");
            NetworkRepository.getInstance().cancelCall("table_recognition_");
        } else if (mode.equals("text_recognition")) {
            // Same order as for tables: mark first, then cancel the call.
            cancelledRecognitions.add("text_recognition");
            NetworkRepository.getInstance().cancelCall("text_recognition");
        }
    }

    /**
     * Subclasses receive the updated pages here.
     */
    public abstract void onFilesUpdated(ArrayList<ScanFile> files);

    /**
     * No-op by default; subclasses may override it.
     */
    public void onSaveStateChanged(boolean isChanged) {

    }

    /**
     * The loading state is always cleared first with setValue, so this must run on the main
     * thread. On success any cancel mark for reqID is dropped and results are posted. On failure,
     * a reqID found in cancelledRecognitions is reported as a cancel with reason "1" and removed,
     * so only the next failure shows the error tip; results must then be non-null, because its
     * size is reported.
     */
    public final void finishRecognition(boolean success, String errMsg, final String subMode, ArrayList<ScanFile> results, String reqID, MutableLiveData<ArrayList<ScanFile>> updateBack, String docType) {
        Bundle data = new Bundle();
        data.putString("document_type", docType);
        data.putBoolean("is_loading", false);
        bundleLiveData.setValue(data);
        if (success) {
            LogUtils.logTagged(Log.DEBUG, "PictureEditModel", "finishRecognition(" + reqID + ") request success");
            cancelledRecognitions.remove(reqID);
            updateBack.postValue(results);
        } else {
            if (cancelledRecognitions.remove(reqID)) {
                LogUtils.logTagged(Log.DEBUG, "PictureEditModel", "finishRecognition(" + reqID + ") request cancelled");
                reportRecognitionResult(false, "1", subMode, results.size());
            } else {
                LogUtils.logTagged(Log.DEBUG, "PictureEditModel", "finishRecognition(" + reqID + ") request failed" +
                    ": sub_mode:" + subMode + ", errorMsg:" + errMsg);
                errorLiveData.setValue(appContext.getString(R.string.sync_error_tip));
            }
        }

    }

    //获取state
    public TransformationModel getFileState(ScanFile page) {
        // A page without a model gets one from TransformationModel.create, which stays cached for
        // later calls.
        if (!transformMap.containsKey(page.fileId)) {
            final TransformationModel model = TransformationModel.create(page);
            transformMap.put(page.fileId, model);
            return model;
        } else {
            return transformMap.get(page.fileId);
        }
    }

    /**
     * What ClearPagesTask does for every page, for one page that leaves the editor: its pending
     * edits and its transformation model's pictures are dropped, and so are its display bytes.
     */
    public void releaseFile(ScanFile page) {
        // The pending edit is cancelled before the model is removed and reset, then the page's
        // temporary display bytes are dropped.
        transformQueue.cancelLatest(page);
        final TransformationModel model = transformMap.remove(page.fileId);
        if (model != null) {
            model.reset();
        }
        page.setTempBitmapBytes(null);
    }

    public void initFromIntent(Intent intent) {
        ArrayList<ScanFile> files = intent.getParcelableArrayListExtra("path_data_list");

        // An intent with no pages ends the screen through finishLiveData.
        if (files == null || files.isEmpty()) {
            LogUtils.logTagged(Log.ERROR, "PictureEditModel", "intent has no scan file list, finish Activity");
            finishLiveData.setValue(lock);
            return;
        }

        AppUtils.assignTags(files);

        // 生成待展示集合
        scanFileList = ScanFileList.generate(files);
        scanFilesLiveData.setValue(scanFileList);
        try {
            // The clones are copies of the originals, kept apart from them. If cloning throws, the
            // error is only printed and clonedFilesLiveData stays unset.
            if (scanFileList != null) {
                ArrayList<ScanFile> list = new ArrayList<>();
                for (ScanFile file : scanFileList.getAll()) {
                    final ScanFile cloned = file.clone();
                    list.add(cloned);
                }
                ScanFileList temp = ScanFileList.generate(list);
                clonedFilesLiveData.setValue(temp);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // current_position wins, then retake_pos, then the result is clamped. With no
        // current_position, retake_pos 7 and 5 files, the position becomes 0.
        int position = intent.getIntExtra("current_position", -1);
        final int retakePos = intent.getIntExtra("retake_pos", 0);
        if (position == -1) {
            position = retakePos;
        }
        if (position < 0 || position >= files.size()) {
            position = 0;
        }
        ScanFile target = files.get(position);
        // The position is in the intent's flat list, but the index is looked up in scanFileList; a
        // page not found there falls back to 0.
        int index = scanFileList.indexOf(target);

        if (index < 0) {
            index = 0;
        }
        positionLiveData.setValue(index);

        // Neighbouring pages load on the heavy-task runner starting from the chosen index.
        postHeavyTask(new PictureNeighborLoadTask(this, index));
        return;
    }

    /**
     * Rebuilds the models of group key, replacing any cached ones. doc_scan and doc_ppt pages get
     * (false, true) and certificates get (true, true), except cardType 20, which gets (false,
     * true). Other page types get no model here.
     */
    public final void initTransformations(int key) {
        for (ScanFile file : scanFileList.get(key)) {
            if ("doc_scan".equals(file.type) || "doc_ppt".equals(file.type)) {
                final TransformationModel model = new TransformationModel(file, false, true);
                transformMap.put(file.fileId, model);
                final byte[] bytes = model.applyForDisplayBytes(file, true);
                file.setTempBitmapBytes(bytes);
            } else if ("certificate".equals(file.type)) {
                TransformationModel model;
                if (20 == file.cardType) {
                    model = new TransformationModel(file, false, true);
                } else {
                    model = new TransformationModel(file, true, true);
                }
                transformMap.put(file.fileId, model);
                final byte[] bytes = model.applyForDisplayBytes(file, true);
                file.setTempBitmapBytes(bytes);
            }
        }

        final ScanFile current = scanFileList.getItem(key);

        //更新缩略图
        if (AppUtils.isCertificateFile(current)) {
            fileOperator.drawThumbnail(current);
        }

        final IntHolder data = new IntHolder(key);
        // Posts the group key so observers know that group's display bytes are ready.
        liveEventObserver.postEvent(data);
    }

    public void recognizeByBitmap(final ArrayList<ScanFile> scanPictures, final String subMode) {
        if (scanPictures == null || scanPictures.size() == 0) {
            LogUtils.logTagged(Log.ERROR, "PictureEditModel", "recognizeByBitmap fail " +
                "scanPictures == null || scanPictures.size() == 0");
            return;
        }

        // Timed from before the network check, so a no-network report also carries an elapsed
        // time.
        recognizeStartTime = System.currentTimeMillis();

        if (!ResourceUtils.isNetworkConnected()) {
            LogUtils.logTagged(Log.DEBUG, "PictureEditModel", "recognizeByBitmap Network is not Connected");
            errorLiveData.setValue(appContext.getString(R.string.sync_no_net_tip));
            //网络原因失败
            reportRecognitionResult(false, "3", !subMode.equals("table") ? "text" : "table", scanPictures.size());
            return;
        }
        Bundle data = new Bundle();
        data.putString("document_type", subMode);
        data.putBoolean("is_loading", true);
        data.putInt("file_size", scanPictures.size());
        bundleLiveData.setValue(data);
        // The loading bundle is set first, so the page shows progress for file_size pictures
        // before the task starts.
        postHeavyTask(new RecognizeTask(PictureEditModel.this, scanPictures, subMode));
    }

    public final void resetInvalidTransform(ScanFile scanPicture, TransformationModel model) {
        boolean isChanged = false;
        // Only non-certificate pages with a pending angle are reset; certificates keep their angle
        // and the model is updated with code 4 only when something changed.
        if (scanPicture.tempAngle != 0 && !AppUtils.isCertificateFile(scanPicture)) {
            scanPicture.tempAngle = 0;
            isChanged = true;
        }
        if (isChanged) {
            model.updateTransformation(4, scanPicture);
        }
    }

    /**
     * @see RepairPicturesTask
     */
    public void processWithLoading(List<ScanFile> pictures, int mode) {
        // Modes other than 0, 1 and 2 and empty lists are ignored.
        if (mode != 0 && mode != 1 && mode != 2) {
            return;
        }

        if (pictures == null || pictures.isEmpty()) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putBoolean("loading_show", true);
        bundle.putInt("loading_file_size", 1);
        // The loading dialog always counts one file; mode 0 gets a single-step time of 300, and
        // modes 1 and 2 get 3000.
        final int loadingStyle = mode == 0 ? 300 : 3000;
        bundle.putInt("loading_dialog_single_time", loadingStyle);
        bundle.putString("loading_dialog_style", "progress_b_style");
        postWithData(new RepairPicturesTask(this, pictures, mode), bundle);
    }

    public void dispatchTransform(List<ScanFile> picList) {
        if (picList == null || picList.isEmpty()) {
            return;
        }

        final ArrayList<ScanFile> finalList = new ArrayList<>();

        for (ScanFile scanPicture : picList) {
            boolean enable = false;

            // 取出队首的待处理变换并尝试执行，失败时清空该文件的队列
            if (scanPicture != null && !transformQueue.stackFor(scanPicture).isEmpty()) {
                final PendingTaskRegistry.PendingTask pending =
                    (PendingTaskRegistry.PendingTask) transformQueue.stackFor(scanPicture).peek();
                // A processor whose update returns false has its pending edit dropped from the
                // stack, and the picture is not applied.
                enable = pending.processor.update(pending.file);
                if (!enable) {
                    transformQueue.cancelLatest(scanPicture);
                }
            }

            if (enable) {
                finalList.add(scanPicture);
            }
        }

        // When no picture took an edit, nothing is posted and no loading is shown.
        if (finalList.isEmpty()) {
            return;
        }

        postHeavyTaskWithLoading(new ApplyPictureEditsTask(PictureEditModel.this, finalList));
    }

    public String saveBitmap(Bitmap bitmap, String path) {
        if (!AppUtils.isFileOrUriExists(path)) {
            AppUtils.ensureDirectoryPath(path);
        }
        // path is used as a prefix, not a folder: "/shots/" at 12345 ms gives "/shots/12345.vsc".
        // The directory is ensured only when path does not exist yet.
        final String base = path + System.currentTimeMillis() + ".vsc";
        BitmapUtil.saveBitmapAsJpg(bitmap, base);
        return base;
    }

    public void syncTransform(List<ScanFile> files, String shootDirectory) {
        // An empty list posts nothing; a null list throws.
        if (!files.isEmpty()) {
            postHeavyTaskWithLoading(new PictureTagApplyTask(PictureEditModel.this, files, shootDirectory));
        }
    }

    /**
     * The page's picture as the signature editor shows it (crop, repair and colour applied, the
     * pending rotation turned), handed to callback on the main thread.
     */
    public void requestBitmap(ScanFile scanFile, app.edit.recognize.SignatureCallback callback) {
        postHeavyTask(new app.file.task.RotatedBitmapTask(this, scanFile, callback));
    }

    /**
     * Stores the signatures of the pages in changed (fileId to its list) and rebuilds their
     * pictures; pagesLiveData then gets the changed pages.
     */
    public void updateScanFilesSignature(List<ScanFile> files, java.util.Map changed) {
        postHeavyTaskWithLoading(new app.file.task.PictureTextApplyTask(this, files, changed));
    }

    public final void reportRecognitionResult(boolean success, String reason, String type, int size) {
        long endTime = System.currentTimeMillis();
        // Measured from recognizeStartTime, so it is only meaningful after recognizeByBitmap has
        // set it; size and elapsed time are sent as strings.
        long usedTime = endTime - recognizeStartTime;
        VCodeTracker.INSTANCE.reportSumResult(success, reason, type, String.valueOf(size), String.valueOf(usedTime));
    }
}
