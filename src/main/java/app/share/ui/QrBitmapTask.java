/*
 * Shows a decoded QR bitmap in the share dialog; ShareRequestTask posts it to the UI thread
 * because Android views may only change there.
 */
package app.share.ui;

import android.graphics.Bitmap;

import java.util.Objects;

public final class QrBitmapTask implements Runnable {
    public final ShareRequestTask task;
    public final Bitmap bitmap;

    public QrBitmapTask(ShareRequestTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.dialog.qrCodeView.setImageBitmap(this.bitmap);
    }
}
