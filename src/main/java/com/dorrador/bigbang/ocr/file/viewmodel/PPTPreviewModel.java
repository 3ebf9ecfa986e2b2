/*
 * Fetches slide-style previews of scanned pages from a network service. startFetchPPTPreview picks
 * the previewItems that are idle or have an empty result and marks them requesting (state 1). It
 * then runs batchPreviewPPT for each on the ThreadPool, one item per batch. A batch turns the page
 * bitmap into upload bytes, calls previewPpt, Base64-decodes the returned images into task.result,
 * marks its tasks finished and notifies the main thread with NotifyPagesTask. Request ids are
 * tracked in activeRequests and cancelledRequests under the model's own lock, and clearState
 * cancels every active call.
 */
package com.dorrador.bigbang.ocr.file.viewmodel;

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.bitmap.util.BitmapUtil;
import app.network.tip.MobileDataTip;
import app.network.NetworkRepository;
import app.thread.ThreadPool;
import app.scan.model.ImageTask;
import app.file.task.NotifyPagesTask;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.net.bean.PPTPreview;
import com.dorrador.bigbang.ocr.core.net.bean.PPTPreviewResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PPTPreviewModel extends BaseViewModel {

    public static final int defaultIndex = 0;

    public WeakReference<PreviewListener> listener;
    public Folder folder;
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, Integer>> progressLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> finishLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ImageTask>> previewItemsLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> tipLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>();
    public final MutableLiveData<MobileDataTip.MobileDataTipListener> permissionLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedCountLiveData = new MutableLiveData<>();

    public ArrayList<ScanFile> scanFiles;
    public final ArrayList<ImageTask> previewItems = new ArrayList<>();
    /**
     * Ids of batches in flight; read and written only while holding this model's lock, shared by
     * setRequestActive, isRequestCancelled and clearState.
     */
    public final HashSet<String> activeRequests = new HashSet<>();
    public final HashSet<String> cancelledRequests = new HashSet<>();
    /**
     * Source of unique request ids, giving "PPTPreviewModel-0", "PPTPreviewModel-1" and so on.
     */
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Set by clearState; a batch that ends afterwards skips notifying the pages.
     */
    public boolean destroyed;
    /** Whether the slide previews of the current pages were asked for. */
    public boolean requested;

    public PPTPreviewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void clearState() {
        super.clearState();
        destroyed = true;//防止后续的任务继续
        // Drops the upload bytes and decoded previews so the items no longer hold image memory.
        for (ImageTask item : previewItems) {
            item.data = null;
            item.result = null;
        }
        // 取消请求
        synchronized (this) {
            for (String request : activeRequests) {
                cancelledRequests.add(request);
                NetworkRepository.getInstance().cancelCall(request);
            }
        }
    }

    /**
     * Runs on a worker thread and blocks on the network call. Every task's index is queued for
     * notification, even tasks whose bytes could not be made, so the page redraws each of them.
     */
    public final void batchPreviewPPT(final ArrayList<ImageTask> tasks) {
        final String requestId = "PPTPreviewModel-" + requestCounter.getAndIncrement();
        setRequestActive(requestId, true);

        final ArrayList<Integer> notifyList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (ImageTask task : tasks) {
            notifyList.add(task.index);
            sb.append(task.index).append(" ");
        }
        LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "batchPreviewPPT(" + requestId + ") for indexes: " + sb);

        final ArrayList<ImageTask> requestList = new ArrayList<>();
        final ArrayList<byte[]> dataList = new ArrayList<>();
        boolean cancelled = false;
        for (int i = 0, len = tasks.size(); i < len; i++) {
            final ImageTask task = tasks.get(i);
            // Holds the task's lock while its bytes are generated, so markRequesting and
            // refreshPreviewProgress see a consistent state.
            synchronized (task) {
                final ImageTask imageTask = tasks.get(i);
                if (generateUploadBytes(imageTask)) {
                    dataList.add(imageTask.data);
                    requestList.add(imageTask);
                }
                // Checked after every task, so a clearState during preparation stops further
                // bitmap decoding. The remaining tasks are still marked finished below.
                if (isRequestCancelled(requestId)) {
                    LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "cancel when prepare preview ppt");
                    cancelled = true;
                    break;
                }
            }
        }

        // 准备阶段被取消时不再发起请求
        if (!cancelled) {
            if (requestList.isEmpty()) {
                LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "previewPPT no list, return");
            } else {
                final NetworkRepository repository = NetworkRepository.getInstance();
                // The request id doubles as the call id, which lets clearState stop this exact
                // call through cancelCall.
                PPTPreviewResult result = (PPTPreviewResult) repository.executeCall(requestId,
                    repository.api.previewPpt(repository.buildImageParts("img", "result", dataList)),
                    "ppt_view", "ppt_view", dataList.size());

                if (isRequestCancelled(requestId)) {
                    LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "previewPPT request cancel");
                } else {
                    final List<PPTPreview> resultList = result == null || result.resList == null ? null : result.resList;
                    if (resultList == null || resultList.isEmpty()) {
                        if (result == null) {
                            LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "previewPPT failed");
                        } else if (result.resList == null) {
                            LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "previewPPT failed, result list is null");
                        } else {
                            LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "previewPPT failed, result list is empty");
                        }
                    } else {
                        final int count = resultList.size();
                        for (int i = 0; i < count; i++) {
                            PPTPreview previewResult = resultList.get(i);
                            // previewResult.index is a position in requestList, the uploaded
                            // subset, not task.index. If tasks 4 and 5 are sent and task 4's
                            // bitmap can't be read, task 5 sits at position 0. Entries that are
                            // out of range or have no image are skipped.
                            if (previewResult == null || previewResult.index < 0 || previewResult.index >= requestList.size() || previewResult.previewImage == null) {
                                LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "request return, invalid result:" + previewResult);
                                continue;
                            }

                            ImageTask task = requestList.get(previewResult.index);
                            final byte[] decoded = Base64.decode(previewResult.previewImage, Base64.DEFAULT);
                            task.result = decoded;
                            LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "request(" + previewResult.index + ") return, " +
                                "index: " + task.index + ", picId:" + previewResult.picId + ", request success: " + (decoded != null && decoded.length > 0));
                        }
                    }
                }
            }
        }

        // Every task of the batch is finished whatever happened (cancel, failure or success), so
        // none stays in the requesting state.
        for (ImageTask task : tasks) {
            task.markFinished();
        }

        refreshPreviewProgress();

        if (!destroyed) {
            // 即使所有请求都失败也需要通知UI层，没有结果也需要显示出来
            runOnMainThread(new NotifyPagesTask(this, notifyList));
        }
        // The id leaves the active set only at the very end, so a clearState at any earlier point
        // can still cancel it.
        setRequestActive(requestId, false);
    }

    // 当需要的时候才会提示
    public final void runWithNetworkCheck(final Runnable task) {
        // A positive result runs the task at once on the calling thread. A negative one posts the
        // network error with setValue, so this must be called on the main thread. Zero hands a
        // listener to permissionLiveData whose onProceed runs the task once the user agrees.
        final int tag = checkNetworkState();
        if (tag > 0) {
            task.run();
        } else if (tag < 0) {
            errorLiveData.setValue(appContext.getString(R.string.network_error));
        } else {
            permissionLiveData.setValue(new MobileDataTip.MobileDataTipListener() {
                @Override
                public void onProceed() {
                    task.run();
                }
            });
        }
    }

    // 0 - 需要提示
    // >0 - 不需要提示
    // <0 - 无网络
    public final int checkNetworkState() {
        if (!ResourceUtils.isNetworkConnected()) {
            return -1;
        }
        // If the skip-tip check passes, mobile data counts as allowed; otherwise Wi-Fi gives 1 and
        // mobile data 0.
        if (MobileDataTip.shouldSkipTip(appContext)) {
            return 1;
        }
        return ResourceUtils.isWifiConnected() ? 1 : 0;
    }

    /**
     * Only when every item is in state 2 or 3 does it count the items with an empty result and
     * post that count. An empty previewItems counts as finished and posts 0. postValue makes it
     * callable from worker threads.
     */
    public final void refreshPreviewProgress() {
        boolean processing = true;
        for (ImageTask item : previewItems) {
            boolean finished;
            synchronized (item) {
                finished = item.state == 2 ||
                    item.state == 3;
            }
            if (!finished) {
                processing = false;
                break;
            }
        }
        if (processing) {
            int count = 0;
            for (ImageTask item : previewItems) {
                if (item.isEmptyResult()) {
                    ++count;
                }
            }
            selectedCountLiveData.postValue(count);
        }
    }

    /**
     * Already-made bytes are reused, so a retry doesn't decode the file again. A missing path or
     * unreadable file sets state 3 and returns false.
     */
    public final boolean generateUploadBytes(ImageTask task) {
        if (task.data != null) {
            return true;
        }
        Bitmap bitmap = null;
        final ScanFile file = task.scanFile;
        if (!TextUtils.isEmpty(file.ocrFilePath)) {
            bitmap = BitmapUtil.decodeFile(file.ocrFilePath);
        }
        if (bitmap == null) {
            LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "generateUploadBytes can not read bitmap for file: " + file.fileId);
            synchronized (task) {
                task.state = 3;
            }
            return false;
        }
        // The size is read before scaleDown, so width and height keep the original picture's
        // dimensions, not the uploaded ones.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        bitmap = BitmapUtil.scaleDown(bitmap, 1024);
        // The bitmap is handed to compressAndRecycle and not used after this line.
        final byte[] data = BitmapUtil.compressAndRecycle(bitmap, 100);
        if (data == null) {
            LogUtils.logTagged(Log.ERROR, "PPTPreviewModel", "generateUploadBytes can not generate bitmap bytes for file: " + file.fileId);
            synchronized (task) {
                task.state = 3;
            }
            return false;
        }
        synchronized (task) {
            task.width = width;
            task.height = height;
            task.data = data;
        }
        return true;
    }

    /**
     * Moves idle (0) and finished (2) items to requesting (1); failed (3) and already-requesting
     * items keep their state. Every index is still sent to the pages on the main thread.
     */
    public final void markRequesting(final ArrayList<ImageTask> tasks) {
        ArrayList<Integer> needNotify = new ArrayList<>();
        for (ImageTask item : tasks) {
            synchronized (item) {
                if (item.state == 0 || item.state == 2) {
                    item.state = 1;
                }
            }
            needNotify.add(item.index);
        }
        runOnMainThread(new NotifyPagesTask(this, needNotify));
    }

    /**
     * An item is picked when it is idle or its result is empty, so pages whose earlier fetch
     * failed are asked for again.
     */
    public final void startFetchPPTPreview() {
        // 获取需要请求的任务
        final ArrayList<ImageTask> tasks = new ArrayList<>();
        for (ImageTask item : previewItems) {
            boolean canChoose = false;
            synchronized (item) {
                if (item.state == 0) {
                    canChoose = true;
                } else if (item.isEmptyResult()) {
                    canChoose = true;
                }
            }
            if (canChoose) {
                tasks.add(item);
            }
        }
        if (tasks.isEmpty()) {
            LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "startFetchPPTPreview but no need");
            return;
        }

        LogUtils.logTagged(Log.DEBUG, "PPTPreviewModel", "start Fetch PPTPreview");
        // 每个请求一次
        final int requestPer = 1;
        for (int i = 0, len = tasks.size(); i < len; i += requestPer) {
            final ArrayList<ImageTask> items = new ArrayList<>();
            // count is min(i + requestPer, len); with requestPer 1 and 3 tasks the batches are
            // [0], [1] and [2].
            for (int j = i, count = j + requestPer >= len ? len : j + requestPer; j < count; ++j) {
                items.add(tasks.get(j));
            }
            // Marking happens before the worker job is queued, so the page shows the requesting
            // state before any network work starts.
            markRequesting(items);
            // Each batch is a separate pool job.
            ThreadPool.getInstance().execute(() -> batchPreviewPPT(items));
        }
    }

    /**
     * Activating clears any earlier cancel mark for that id; deactivating leaves a cancel mark in
     * place.
     */
    public final synchronized void setRequestActive(String requestId, boolean active) {
        if (active) {
            activeRequests.add(requestId);
            cancelledRequests.remove(requestId);
        } else {
            activeRequests.remove(requestId);
        }
    }

    /**
     * Uses the same monitor as clearState's cancel loop, so a cancel is either fully seen or not
     * at all.
     */
    private synchronized boolean isRequestCancelled(String requestId) {
        return cancelledRequests.contains(requestId);
    }

    public interface PreviewListener {
        void onIndexesUpdated(List<Integer> notifyIndex);
    }
}
