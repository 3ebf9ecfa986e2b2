/*
 * Wraps one call so it can be posted and run later: it starts the activity's flight animation for
 * the hollow card view, using the bitmap given at construction.
 */
package app.scan.ui.listener;

import android.graphics.Bitmap;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class ApplyHollowCardBitmapRunnable implements Runnable {
    public final ScannerActivity activity;
    public final Bitmap bitmap;

    public ApplyHollowCardBitmapRunnable(ScannerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        activity.startFlightAnimation(activity.hollowCardView, bitmap);
    }
}
