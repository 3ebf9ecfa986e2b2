/*
 * Copies each card's ocrFilePath image into a Pictures folder as a JPEG, registers each copy with
 * MediaStore so the gallery lists it, and shows one toast when done.
 */
package scanner.lib.app.core.file.ui.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import app.bitmap.util.BitmapUtil;
import app.common.ui.ToastUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;

import java.io.File;
import java.util.List;

/**
 * Puts the cards' pictures into the phone's album (as JPEG files under Pictures).
 */
public class SaveToAlbumRunnable implements Runnable {
    public final CardsCollectionPresenter presenter;
    public final List<ScanFile> scanFiles;
    public final Activity activity;

    public SaveToAlbumRunnable(CardsCollectionPresenter presenter, List<ScanFile> scanFiles, Activity activity) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The folder is Pictures under the app's external storage path, and mkdirs leaves an
        // existing folder as it is.
        File dir = new File(AppUtils.getExternalStoragePath(), "Pictures");
        dir.mkdirs();
        for (ScanFile file : scanFiles) {
            // Names come from create time and list position, so a card made at 1700 in first place
            // becomes card_1700_0.jpg.
            File target = new File(dir, "card_" + file.createTime + "_" + scanFiles.indexOf(file) + ".jpg");
            // A card whose image cannot be decoded is skipped without any message.
            Bitmap bitmap = BitmapUtil.decodeFile(file.ocrFilePath);
            if (bitmap == null) {
                continue;
            }
            BitmapUtil.saveBitmapAsJpg(bitmap, target.getAbsolutePath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The toast is posted once after the loop, even if some cards were skipped.
        presenter.post(() -> ToastUtils.show(activity.getString(R.string.save_album)));
    }
}
