/*
 * Saves scan files and moves them into a new folder. When rotate is set, each file's image is
 * turned by its stored angle and written back over ocrFilePath. The source is tempBitmap when it
 * is live, or the file on disk otherwise. Each file is then updated through the image service,
 * FolderBusiness.createFolder receives the whole list and the folder name, and the resulting
 * Folder is given to the view after the loading dialog is hidden.
 */
package app.file.scan;

import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;
import app.folder.FolderBusiness;
import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import ocr.file.contract.ScanResultView;

import java.util.List;

public final class ScanFileSaveToFolderTask implements Runnable {
    public final ScanFileBusiness presenter;
    public final List scanFiles;
    public final Context context;
    public final boolean rotate;
    public final String folderName;

    public ScanFileSaveToFolderTask(ScanFileBusiness presenter, List scanFiles, boolean rotate,
            Context context, String folderName) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.rotate = rotate;
        this.context = context;
        this.folderName = folderName;
    }

    @Override
    public final void run() {
        BaseModelPresenter presenter = this.presenter;
        List scanFiles = this.scanFiles;
        boolean rotate = this.rotate;
        Context context = this.context;
        String folderName = this.folderName;
        for (ScanFile file : (List<ScanFile>) scanFiles) {
            if (rotate) {
                Bitmap bitmap = file.tempBitmap;
                int angle = file.angle;
                // A recycled bitmap can't be used, so it counts as missing and the disk copy is
                // decoded instead.
                if (bitmap != null && !bitmap.isRecycled()) {
                    Bitmap rotated = BitmapUtil.rotateBitmap(bitmap, angle, false);
                    // Cleared before recycling, so the file never holds a reference to a recycled
                    // bitmap.
                    file.tempBitmap = null;
                    BitmapUtil.saveBitmapAsJpg(rotated, file.ocrFilePath);
                    BitmapUtil.recycleBitmap(rotated);
                    BitmapUtil.recycleBitmap(bitmap);
                    // The angle is reset after the rotated pixels are saved, so a later pass
                    // doesn't rotate the image a second time.
                    file.angle = 0;
                } else {
                    // no usable bitmap in memory, so load it from disk first
                    Bitmap decoded = BitmapUtil.decodeFile(file.ocrFilePath);
                    Bitmap rotated = BitmapUtil.rotateBitmap(decoded, angle, false);
                    file.tempBitmap = null;
                    BitmapUtil.saveBitmapAsJpg(rotated, file.ocrFilePath);
                    BitmapUtil.recycleBitmap(rotated);
                    BitmapUtil.recycleBitmap(decoded);
                    file.angle = 0;
                }
            }
            // Runs for every file, rotated or not, so the stored record matches the file's current
            // fields.
            AppUtils.getImageService().updateScanFile(file);
        }
        Folder folder = FolderBusiness.createFolder(scanFiles, context, folderName);
        // The view is read once here and captured by the lambda, so the posted code uses this view
        // even if the presenter's field changes before it runs.
        LoadingView view = presenter.view;
        if (view != null) {
            // The view is told on the main thread (this task runs on the heavy-work thread).
            this.presenter.mainHandler.post(() -> {
                ((ScanResultView) view).hideLoading();
                ((ScanResultView) view).moveToFolder(folder);
            });
        }
    }
}
