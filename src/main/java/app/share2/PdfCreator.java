/*
 * Runs PDF export as a cancellable job on the heavy-work thread. createPdf checks its input, keeps
 * the callback and a TimedTask wrapping PdfExportTask in the shared instance, and posts the task.
 * cancel sets canceled, cancels the latest posted job and calls that callback's onCancel.
 */
package app.share2;

import android.text.TextUtils;
import android.util.Log;

import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.List;

/**
 * Process-wide singleton using volatile double-checked locking; the callback and task belong to
 * the latest createPdf call.
 */
public final class PdfCreator {
    public static volatile PdfCreator INSTANCE = null;
    public PdfCallback callback;
    public boolean canceled;
    public long startTime;
    public TimedTask task;

    public interface PdfCallback {
        void onCancel();

        void onFinish();

        void onProgress(int current, int total);

        void onStart();

        void onSuccess(String path);
    }

    public static PdfCreator getInstance() {
        if (INSTANCE == null) {
            synchronized (PdfCreator.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PdfCreator();
                }
            }
        }
        return INSTANCE;
    }

    public PdfCreator() {
        LogUtils.logTagged(Log.DEBUG, "PdfUtil", "PdfUtil Create ...");
    }

    public void cancel() {
        this.canceled = true;
        TimedTask timedTask = this.task;
        if (timedTask != null) {
            HeavyworkThreadHelper.cancelJob(timedTask);
        }
        PdfCallback pdfCallback = this.callback;
        if (pdfCallback != null) {
            // onCancel goes to the callback of the most recent accepted createPdf call, even if
            // its task has already finished.
            pdfCallback.onCancel();
        }
    }

    public void createPdf(List<ScanFile> scanFiles, String pdfFileName, PdfCallback callback, boolean isForceCompress, String from) {
        this.canceled = false;
        if (scanFiles == null) {
            // Null files or an empty name only log an error. The callback gets no call, and the
            // previous task and callback stay in place.
            LogUtils.logTagged(Log.ERROR, "PdfUtil", "error: createPdf() scanFiles is null !");
        } else if (TextUtils.isEmpty(pdfFileName)) {
            LogUtils.logTagged(Log.ERROR, "PdfUtil", "error: createPdf() pdfFile name is null !");
        } else if (this.canceled) {
            LogUtils.logTagged(Log.ERROR, "PdfUtil", " createPdf canceled !");
        } else {
            this.callback = callback;
            // The task receives this creator as well as the callback, so it can reach the shared
            // fields.
            this.task = new TimedTask("PDFUtil-createPdf", new PdfExportTask(this, pdfFileName, callback, scanFiles, from, isForceCompress));
            HeavyworkThreadHelper.postJob(this.task);
        }
    }
}
