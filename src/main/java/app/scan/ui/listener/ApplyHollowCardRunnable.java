/*
 * Does the same as ApplyHollowCardBitmapRunnable: when run, it starts the activity's flight
 * animation for the hollow card view with the stored bitmap.
 */
package app.scan.ui.listener;

import android.graphics.Bitmap;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class ApplyHollowCardRunnable implements Runnable {
    public final ScannerActivity activity;
    public final Bitmap bitmap;

    public ApplyHollowCardRunnable(ScannerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        activity.startFlightAnimation(activity.hollowCardView, bitmap);
    }
}
