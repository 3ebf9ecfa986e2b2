/*
 * Holds the state of the scan result screen. It keeps the pages being edited, a per-page cache of
 * transformation models, the set of file ids with pending transformations, the recognition mode
 * and a handle for each background job. Worker tasks in this package read these fields and report
 * back through mainHandler. recognizeAndCreateFolder starts the save-and-recognize job. release
 * detaches the model and view, drops queued main-thread work, cancels the tracked jobs, clears the
 * page list and cancels the registry's tasks.
 */
package app.file.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.doc.engine.DocScanner;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import app.scan.transform.TransformationModel;
import app.share2.PendingTaskRegistry;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import ocr.file.contract.ScanResultView;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ScanFileBusiness extends BaseModelPresenter<Model, ScanResultView> {
    /**
     * Bound to the main looper, so runnables posted here, such as ScanFileCallbackTask and
     * ScanFileSaveViewRefreshTask, run on the UI thread.
     */
    public Handler mainHandler;
    public Context context;
    public TimedTask pdfTask;
    public TimedTask imageTask;
    public DocScanner scanService;
    public ArrayList<ScanFile> scanFiles = new ArrayList<>();

    /**
     * Keyed by fileId and filled lazily by getPageModel; entries are never removed here.
     */
    public final HashMap<String, TransformationModel> pageModels = new HashMap<>();
    public TimedTask recognitionTask;
    public PendingTaskRegistry resourceHolder = new PendingTaskRegistry();

    /** 记录待应用变换的fileId */
    public final HashSet<String> pendingPaths = new HashSet<>();

    /**
     * Folder ids whose recognition has not been sent yet; RecognitionTask removes its folder id
     * just before its request.
     */
    public final HashSet<Object> pendingKeys = new HashSet<>();

    /**
     * "table" selects table recognition in RecognitionTask; any other value, null included,
     * selects text.
     */
    public String recognitionMode;

    public TimedTask tableTask;
    public TimedTask saveTask;
    public TimedTask pictureTask;
    public TimedTask backupTask;
    public TimedTask updateTask;
    public TimedTask cropTask;


    public ScanFileBusiness(Context context) {
        new com.google.gson.Gson();
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        scanService = ServiceManager.get(DocScanner.class);
    }

    @Override
    public void release() {
        // The view and model are cleared first, so tasks that check the view for null stop
        // updating the screen after release.
        model = null;
        view = null;
        if (mainHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (recognitionTask != null) {
            HeavyworkThreadHelper.cancelJob(recognitionTask);
        }
        if (tableTask != null) {
            HeavyworkThreadHelper.cancelJob(tableTask);
        }
        if (saveTask != null) {
            HeavyworkThreadHelper.cancelJob(saveTask);
        }

        if (pictureTask != null) {
            HeavyworkThreadHelper.cancelJob(pictureTask);
        }
        // scanFiles is null after release, so this instance cannot be reused for page work.
        if (scanFiles != null) {
            scanFiles.clear();
            scanFiles = null;
        }
        if (pdfTask != null) {
            HeavyworkThreadHelper.cancelJob(pdfTask);
        }
        if (imageTask != null) {
            HeavyworkThreadHelper.cancelJob(imageTask);
        }

        resourceHolder.cancelAll();
    }


    public void recognizeAndCreateFolder(List<ScanFile> fileBeans, Context context, boolean isCreateFolder, String folderName) {
        LoadingView currentView = view;
        if (null != currentView)
            ((ScanResultView) currentView).hideContent();
        // Reassigning recognitionTask keeps a handle only to the latest job, so release cancels
        // only that one if this method ran more than once.
        recognitionTask = new TimedTask("Recongnition-createFolder", new ScanFileSaveToFolderTask(this, fileBeans, isCreateFolder, context, folderName));
        HeavyworkThreadHelper.postJob(recognitionTask);
    }

    /**
     * 获取（并缓存）每页的变换模型
     */
    public final TransformationModel getPageModel(ScanFile scanFile) {
        // Creates and caches a model on the first lookup of a fileId. Example: two calls for file
        // "a" create one model and return it both times; two pages that share a fileId share one
        // model.
        if (!pageModels.containsKey(scanFile.fileId)) {
            TransformationModel new_model = TransformationModel.create(scanFile);
            pageModels.put(scanFile.fileId, new_model);
            return new_model;
        }
        return pageModels.get(scanFile.fileId);
    }
}
