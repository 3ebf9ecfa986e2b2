/*
 * Refreshes the scanner screen after a capture. If no photos remain, it restores the empty-state
 * controls. Otherwise it shows the photo count and a circular thumbnail, may ask the presenter for
 * an update, logs the time since the shot and, in retake mode, flags the path entries and may
 * start processing. It reads and writes ScannerActivity fields directly, and the bitmap it
 * receives serves only as a thumbnail source.
 */
package app.scan.ui.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.common.ui.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照结果回调Runnable
 */
public final class CaptureResultRunnable implements Runnable {
    /**
     * Activity whose views, lists and counters run reads and changes.
     */
    public final ScannerActivity activity;
    /**
     * Captured image, used only for the thumbnail; for non-certificate documents originalBitmap is
     * shown instead.
     */
    public final Bitmap bitmap;

    public CaptureResultRunnable(ScannerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        // An empty photo list re-enables touch on the horizontal selector, shows the album entry
        // and hides the completed-photo badge; the timing log and retake handling below are
        // skipped as well.
        if (activity.scanPhotoList.size() == 0) {
            activity.mHorizontalSelectedView.setDisallowTouch(false);
            activity.scanAlbumLayout.setVisibility(View.VISIBLE);
            activity.completedPicLayout.setVisibility(View.INVISIBLE);
        } else {
            // Non-certificate documents and one-sided certificates update the badge after every
            // shot, while a two-sided certificate does so only when certificateSideCount is even,
            // e.g. at 2 but not at 1.
            if (!activity.documentType.equals("certificate") || !activity.isTwoSidedCard) {
                activity.completedPicLayout.setVisibility(View.VISIBLE);
                int currentPhotoCount = activity.getCurrentPhotoCount();
                activity.picCountView.setText(String.valueOf(currentPhotoCount));
                RequestOptions circleCropOptions = RequestOptions.circleCropTransform();
                // A time-based signature plus skipping the memory cache makes Glide load again
                // each time, even though the same thumbnail target is reused.
                Glide.with(activity).asBitmap().load(activity.documentType
                        .equals("certificate") ? bitmap : activity.originalBitmap)
                        .signature(new ObjectKey(System.currentTimeMillis())).skipMemoryCache(true)
                        .apply(circleCropOptions).into(activity.thumbnailView);
                // The presenter is notified only when scannedFiles exists and holds at least one
                // entry.
                if (activity.scannedFiles != null && activity.scannedFiles
                        .size() > 0) {
                    activity.presenter.postUpdate(activity.photoLimit, activity.allowedCount, true);
                }
            } else if (activity.certificateSideCount % 2 == 0) {
                // pageOffset is incremented before the check below, so any starting value of zero
                // or more passes it.
                activity.pageOffset++;
                activity.completedPicLayout.setVisibility(View.VISIBLE);
                int currentPhotoCount = activity.getCurrentPhotoCount();
                activity.picCountView.setText(String.valueOf(currentPhotoCount));
                RequestOptions circleCropOptions = RequestOptions.circleCropTransform();
                Glide.with(activity).asBitmap().load(bitmap)
                        .signature(new ObjectKey(System.currentTimeMillis())).skipMemoryCache(true)
                        .apply(circleCropOptions).into(activity.thumbnailView);
                if (activity.pageOffset > 0) {
                    // The limit is twice photoLimit for two-sided cards, e.g. 5 becomes 10.
                    activity.presenter.postUpdate(activity.photoLimit * 2, activity.allowedCount, true);
                }
            }
            // Logs a timestamp and the milliseconds since lastShootTime, then zeroes
            // lastShootTime; if it was already 0, the logged figure is the raw epoch time.
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - activity.lastShootTime;
            String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime))
                    + "\n拍照时间(毫秒): " + timeDiff + "\n----------------\n";
            DensityUtils.appendLog(activity, timeString);
            activity.lastShootTime = 0;
            // In a retake, the listed edit and recognition sources clear hasExtraFlag on every
            // path entry; any other source sets it on the first photo and on every path entry.
            if ("type_retake".equals(activity.actionType)) {
                if (!"from_color_adjust_activity".equals(activity.retakeSource)
                        && !"doc_scan_edit_activity".equals(activity.retakeSource)
                        && !"a4_scan_edit_activity".equals(activity.retakeSource)
                        && !"ppt_scan_edit_activity".equals(activity.retakeSource)
                        && !"retake_from_activity_recognition_on_text".equals(activity.retakeSource)
                        && !"retake_from_activity_table_recognition_on_text".equals(activity.retakeSource)) {
                    activity.scanPhotoList.get(0).hasExtraFlag = true;
                    for (int i = 0; i < activity.pathDataList.size(); i++) {
                        activity.pathDataList.get(i).hasExtraFlag = true;
                    }
                } else {
                    for (int j = 0; j < activity.pathDataList.size(); j++) {
                        activity.pathDataList.get(j).hasExtraFlag = false;
                    }
                }
                // Both branches start processing of the whole pathDataList only when
                // certificatePageCount equals retakeSize.
                if (activity.documentType.equals("certificate") && activity.isTwoSidedCard) {
                    if (activity.certificatePageCount == activity.retakeSize) {
                        activity.startPhotoProcessing(activity.pathDataList, "type_retake");
                    }
                } else if (activity.certificatePageCount == activity.retakeSize) {
                    activity.startPhotoProcessing(activity.pathDataList, "type_retake");
                }
            }
        }
    }
}
