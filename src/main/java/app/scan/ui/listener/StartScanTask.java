/*
 * Starts recognition for a batch of photos after reporting exit code "1". The activity's
 * documentType is mapped to an internal scanner type, which decides whether cropping is needed and
 * which edit screen type applies; those results go to routeToRecognition. Text and table scans
 * take a separate path: they clear autoCrop, hand the photos to a CropTask on the scanner thread's
 * handler and return without routing. Unknown document types are treated like doc_scan.
 */
package app.scan.ui.listener;

import android.util.Log;

import app.scan.presenter.CropTask;
import app.scan.presenter.ScannerPresenter;
import app.storage.MmkvStore;
import app.thread.ScannerThreadHolder;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 开始识别任务
 */
public final class StartScanTask implements Runnable {
    /**
     * These internal codes only select the branch in run and are not passed on.
     */
    private static final int SCANNER_TYPE_CERTIFICATE = 0;
    private static final int SCANNER_TYPE_TEXT = 1;
    private static final int SCANNER_TYPE_TABLE = 2;
    private static final int SCANNER_TYPE_PPT = 3;
    private static final int SCANNER_TYPE_DOC = 4;

    public final ScannerActivity activity;
    public final ArrayList photos;
    public final String outputTag;

    public StartScanTask(ScannerActivity activity, ArrayList photos, String outputTag) {
        this.activity = activity;
        this.photos = photos;
        this.outputTag = outputTag;
    }

    @Override
    public final void run() {
        activity.reportExit("1");
        // 判断扫描类型，设置是否自动裁剪
        int scannerType;
        // documentType must be non-null, because a switch on a null String throws a
        // NullPointerException.
        switch (activity.documentType) {
            case "doc_scan":
                scannerType = SCANNER_TYPE_DOC;
                break;
            case "recognize":
                scannerType = SCANNER_TYPE_TEXT;
                break;
            case "table":
                scannerType = SCANNER_TYPE_TABLE;
                break;
            case "certificate":
                scannerType = SCANNER_TYPE_CERTIFICATE;
                break;
            case "doc_ppt":
                scannerType = SCANNER_TYPE_PPT;
                break;
            default:
                scannerType = SCANNER_TYPE_DOC;
                break;
        }
        boolean needCrop;
        String scanType;
        switch (scannerType) {
            case SCANNER_TYPE_CERTIFICATE:
                // The first certificate scan sets the stored first_show_a4_card_scan_tips flag to
                // false; later runs read false and skip the write.
                if (MmkvStore.instance.getBoolean("first_show_a4_card_scan_tips", true)) {
                    MmkvStore.instance.putBoolean("first_show_a4_card_scan_tips", false);
                }
                needCrop = false;
                scanType = "a4_scan_edit_activity";
                break;
            case SCANNER_TYPE_DOC:
            default:
                // Documents crop only in single-photo mode, so multi-photo batches are routed
                // without cropping.
                needCrop = activity.isSinglePhotoMode;
                scanType = "doc_scan_edit_activity";
                break;
            case SCANNER_TYPE_PPT:
                needCrop = false;
                scanType = "ppt_scan_edit_activity";
                break;
            case SCANNER_TYPE_TABLE:
            case SCANNER_TYPE_TEXT:
                // Text and table share this path. The CropTask receives the document type in its
                // scan-type slot and retakeSource as the source activity.
                activity.fromRecognizePath = "scan/main";
                System.currentTimeMillis();
                activity.autoCrop = false;
                ScannerPresenter presenter = activity.presenter;
                String docType = activity.documentType;
                String retakeSource = activity.retakeSource;
                Objects.requireNonNull(presenter);
                // A null or empty batch only logs an error; no task is created or posted.
                if (photos == null || photos.size() == 0) {
                    LogUtils.logTagged(Log.ERROR, "ScannerPresenter"
                            , "cropBitmaps: cropBitmaps fail scanPictures == null || scanPictures.size() == 0");
                } else {
                    // The task is also kept in cropTask, so the presenter holds a reference to
                    // it.
                    presenter.cropTask = new CropTask(presenter, photos, docType, retakeSource, outputTag);
                    // The task runs on the scanner thread's handler. When offline, CropTask then
                    // posts its retry through the presenter's own handler.
                    ScannerThreadHolder.getHandler().post(presenter.cropTask);
                }
                // Returning here keeps text and table scans from reaching routeToRecognition.
                return;
        }
        // Certificate, PPT and document scans arrive here with the crop flag and scan type chosen
        // above.
        activity.routeToRecognition(photos, outputTag, scanType, needCrop);
    }
}
