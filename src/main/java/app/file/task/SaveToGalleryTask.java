/*
 * Copies each selected page into the HupoScanner/image folder on external storage, then creates a
 * MediaStore image row and streams that copy into it. Per-page progress and a start/finish flag
 * are reported through ScanFileListViewModel. finishedData goes true at the start and false on
 * every exit, and titleData gets the success text only after every page was written.
 */
package app.file.task;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import android.text.TextUtils;
import android.util.Pair;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import java.io.File;
import java.util.List;

/**
 * Saves selected pages to the gallery and broadcasts media scan intents.
 */
public final class SaveToGalleryTask implements Runnable {
    public final ScanFileListViewModel viewModel;
    public final List<ScanFile> files;

    public SaveToGalleryTask(ScanFileListViewModel viewModel, List<ScanFile> files) {
        this.viewModel = viewModel;
        this.files = files;
    }

    @Override
    public final void run() {
        viewModel.finishedData.postValue(true);
        for (int i = 0; i < files.size(); i++) {
            // isLoading set true by other code stops the loop before the next page; the flag is
            // reset here so it does not stop the next save.
            if (viewModel.isLoading) {
                viewModel.isLoading = false;
                viewModel.finishedData.postValue(false);
                return;
            }
            // Progress counts from one: three pages post (1, 3), (2, 3) and (3, 3).
            viewModel.pageProgressData.postValue(new Pair<>(i + 1, files.size()));
            ScanFile mf = files.get(i);
            String imgName = mf.fileName;
            if (BitmapUtil.isEncryptedPath(imgName)) {
                // When isEncryptedPath accepts the name, the ".vsc" part is replaced with ".jpg"
                // for the gallery copy.
                imgName = imgName.replace(".vsc", ".jpg");
            }
            String imgPath = Environment.getExternalStorageDirectory() + "/" + "HupoScanner" + "/image/";
            imgPath += File.separator;
            imgPath += imgName;

            // The A4 image is preferred; ocrFilePath is used only when a4ImgPath is empty.
            String src = TextUtils.isEmpty(mf.a4ImgPath) ? mf.ocrFilePath : mf.a4ImgPath;
            if (BitmapUtil.isEncryptedPath(src)) {
                // Encrypted sources are decoded and saved as a bitmap; others are copied as they
                // are.
                Bitmap bitmap = BitmapUtil.decodeEncryptedFile(src);
                BitmapUtil.saveBitmap(bitmap, imgPath, true);
            } else {
                AppUtils.copyPath(src, imgPath);
            }

            ContentValues values = new ContentValues();
            // The media store takes no path from the app (_data) since Android 10: the row gets
            // a name and the picture is written through its uri.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imgName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = viewModel.appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (java.io.InputStream in = new java.io.FileInputStream(imgPath);
                 java.io.OutputStream out = viewModel.appContext.getContentResolver().openOutputStream(uri)) {
                DensityUtils.copy(in, out);
            } catch (Exception e) {
                // A failed write removes the half-made gallery row and ends the whole run, so
                // later pages are not saved and no success title is posted.
                LogUtils.logTagged(Log.ERROR, "SaveToGalleryTask", "write to gallery failed: " + e.getMessage());
                if (uri != null) {
                    viewModel.appContext.getContentResolver().delete(uri, null, null);
                }
                viewModel.finishedData.postValue(false);
                return;
            }
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(uri);
            viewModel.appContext.sendBroadcast(scanIntent);
        }
        viewModel.titleData.postValue(viewModel.getString(R.string.save_to_gallery_success));
        viewModel.finishedData.postValue(false);
    }
}
