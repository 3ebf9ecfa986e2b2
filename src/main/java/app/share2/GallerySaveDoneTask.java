/*
 * Runs on the main looper once SaveImagesTask's loop ends, closing the progress display and
 * showing a success toast unless the save was stopped.
 */
package app.share2;

import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.R;

import java.util.List;

/**
 * Reports completion of the gallery save operation and, if it wasn't
 * cancelled, shows a success toast.
 */
public final class GallerySaveDoneTask implements Runnable {
    public final ShareHandler owner;
    public final List files;

    public GallerySaveDoneTask(ShareHandler owner, List files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    public void run() {
        ShareHandler owner = this.owner;
        List files = this.files;

        ShareHandler.ProgressCallback callback = owner.imageListener;
        if (callback != null) {
            // false marks the end, unlike the true sent for each file during the save; done and
            // total both equal the list size.
            callback.onProgress(false, files.size(), files.size());
        }
        // The save loop breaks when loading becomes true, so the toast is skipped after such a
        // break.
        if (!owner.loading) {
            ToastUtils.show(owner.activity.getString(R.string.save_to_gallery_success));
        }
    }
}
