/*
 * Copies scan images into the device gallery one at a time, then posts GalleryRefreshTask to the
 * main handler. For each file it updates the view's progress and writes the image to the path the
 * presenter gives. It then inserts a MediaStore row, streams the written file into that row's uri
 * and broadcasts a media scan. presenter.hasPendingAction is the shared stop flag: it is cleared
 * at the start, checked before each file, and set here when an insert or copy fails, which also
 * keeps GalleryRefreshTask from showing the success toast.
 */
package app.file.scan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.bitmap.util.BitmapUtil;
import app.mvp.view.LoadingView;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;
import ocr.file.contract.ScanCompleteView;

import java.util.List;

public final class SaveToGalleryTask implements Runnable {
    public final ScanCompletePresenter presenter;
    public final List scanFiles;
    public final Context context;

    public SaveToGalleryTask(ScanCompletePresenter presenter, List files, Context context) {
        this.presenter = presenter;
        this.scanFiles = files;
        this.context = context;
    }

    @Override
    public final void run() {
        String destPath;

        // Cleared so that a stop flag left over from an earlier run doesn't end this one at once.
        presenter.hasPendingAction = false;
        List files = scanFiles;
        Context context = this.context;
        // Progress is 1-based: with 3 files the view sees 1/3, 2/3 and then 3/3.
        for (int i = 0; i < files.size(); i++) {
            LoadingView view = presenter.view;
            if (view != null) {
                ((ScanCompleteView) view).setSelectMode(true, i + 1, files.size());
            }

            // The flag is tested after the progress update, so a stop still shows the count of the
            // file that was about to start.
            if (presenter.hasPendingAction) {
                break;
            }

            ScanFile scanFile = (ScanFile) files.get(i);
            String fileName = scanFile.fileName;
            // Encrypted files keep their stored name with .vsc, but the gallery copy is named .jpg
            // instead.
            if (BitmapUtil.isEncryptedPath(fileName)) {
                fileName = fileName.replace(".vsc", ".jpg");
            }

            destPath = presenter.getImagePath(fileName);

            String sourcePath = TextUtils.isEmpty(scanFile.a4ImgPath)
                    ? scanFile.ocrFilePath
                    : scanFile.a4ImgPath;
            // Encrypted sources are decoded and saved as a bitmap; all other sources go through
            // copyPath unchanged.
            if (BitmapUtil.isEncryptedPath(sourcePath)) {
                BitmapUtil.saveBitmap(BitmapUtil.decodeEncryptedFile(sourcePath),
                        destPath,true);
            } else {
                AppUtils.copyPath(sourcePath, destPath);
            }

            ContentValues values = new ContentValues();
            // The media store takes no path from the app (_data) since Android 10: the row gets a
            // name and the picture is written through its uri.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, new java.io.File(destPath).getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            // A null uri means the insert failed; setting the flag stops the run and suppresses
            // the success toast.
            if (uri == null) {
                presenter.hasPendingAction = true;
                break;
            }
            try (java.io.InputStream in = new java.io.FileInputStream(destPath);
                 java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                app.common.ui.DensityUtils.copy(in, out);
            } catch (Exception e) {
                e.printStackTrace();
                // The row whose copy failed is deleted, so the gallery keeps no entry without
                // image data.
                context.getContentResolver().delete(uri, null, null);
                presenter.hasPendingAction = true;
                break;
            }

            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            context.sendBroadcast(intent);
        }

        // Posted whether the loop finished or stopped early; GalleryRefreshTask reads
        // hasPendingAction to tell which.
        presenter.mainHandler.post(new GalleryRefreshTask(presenter, files));
    }
}
