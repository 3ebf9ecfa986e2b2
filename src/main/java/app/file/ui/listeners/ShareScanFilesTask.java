/*
 * Shares the scanned images of the scan complete screen in one batch. It first builds a list of
 * shareable image paths, decrypting encrypted sources into files named by the presenter. It then
 * picks the outcome: an error toast when there is no list, a toast when the com.tencent.mm package
 * is absent, a zipped archive when more than nine items qualify, and otherwise a direct image
 * share to that package. Items whose cardType is 20 are left out of every list and count. The
 * paths that do not zip post showContent to the main handler when one exists.
 */
package app.file.ui.listeners;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;
import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.mvp.presenter.BaseModelPresenter;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 批量分享
 */

public final class ShareScanFilesTask implements Runnable {
    public final ScanCompleteActivity activity;

    @Override
    public final void run() {
        ScanCompleteActivity activity = this.activity;
        ScanCompletePresenter presenter = activity.presenter;
        ScanFileList scanFiles = activity.scanFileList;
        Objects.requireNonNull(presenter);
        ArrayList sharePaths;
        ArrayList imagePaths = null;
        // A null scan list leaves the path list null, which leads to the file-does-not-exist
        // branch below.
        if (scanFiles == null) {
            LogUtils.logTagged(Log.ERROR, presenter.tag, "scanFiles is null !");
            sharePaths = null;
        } else {
            imagePaths = new ArrayList<>();

            for (int i = 0; i < scanFiles.size(); ++i) {
                ScanFile scanFile = scanFiles.getItem(i);
                // Items with cardType 20 are skipped here and again in the count and the zip list,
                // so all three agree.
                if (20 != scanFile.cardType) {
                    String absoluteImagePath = scanFile.fileName;
                    // For an encrypted name such as a.vsc, the share name becomes a.jpg before the
                    // presenter turns it into an absolute path.
                    if (BitmapUtil.isEncryptedPath(absoluteImagePath)) {
                        absoluteImagePath = absoluteImagePath.replace(".vsc", ".jpg");
                    }

                    // 生成分享图片的绝对路径
                    String sharePath = presenter.getImagePath(absoluteImagePath);
                    String sourcePath;
                    // The A4 image is preferred; the OCR file is used only when a4ImgPath is null
                    // or empty.
                    if (TextUtils.isEmpty(scanFile.a4ImgPath)) {
                        sourcePath = scanFile.ocrFilePath;
                    } else {
                        sourcePath = scanFile.a4ImgPath;
                    }

                    // Encrypted sources are decoded and written to sharePath. Plain sources are
                    // shared in place, so the computed sharePath is dropped.
                    if (BitmapUtil.isEncryptedPath(sourcePath)) {
                        BitmapUtil.saveBitmap(BitmapUtil.decodeEncryptedFile(sourcePath), sharePath, true);
                    } else {
                        sharePath = sourcePath;
                    }

                    // 把图片绝对路径添加进去
                    imagePaths.add(sharePath);
                }
            }

            sharePaths = imagePaths;
        }

        if (sharePaths == null) {
            LogUtils.logTagged(Log.ERROR, "ScanCompleteActivity", "shareImagePaths is null !");
            ToastUtils.show(R.string.file_does_not_exist);
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.post(() -> activity.showContent());
            }

        } else if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
            // In this branch the content view is restored and the not-installed toast is shown;
            // nothing is shared.
            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.post(() -> activity.showContent());
            }

            ToastUtils.show(R.string.share_app_msg_not_install_wechat);
        } else {
            BaseModelPresenter basePresenter = activity.presenter;
            ScanFileList countedFiles = activity.scanFileList;
            Objects.requireNonNull(basePresenter);
            int count;
            if (countedFiles == null) {
                LogUtils.logTagged(Log.ERROR, basePresenter.tag, "scanFiles is null !");
                count = 0;
            } else {
                // The count covers only items whose cardType is not 20; a null list counts as 0
                // and takes the direct-share branch.
                count = 0;

                for (int i = 0; i < countedFiles.size(); ++i) {
                    if (20 != countedFiles.getItem(i).cardType) {
                        ++count;
                    }
                }
            }

            // More than nine eligible items are zipped: 12 items go through zipImages, while 9 or
            // fewer are shared as separate images.
            if (count > 9) {
                BaseModelPresenter basePresenter_2 = activity.presenter;
                ScanFileList files = activity.scanFileList;
                String fileName;
                Objects.requireNonNull(basePresenter_2);
                ArrayList fileList = null;
                if (files == null) {
                    LogUtils.logTagged(Log.ERROR, basePresenter_2.tag, "scanFiles is null !");
                } else {
                    fileList = new ArrayList<>();

                    for (int i = 0; i < files.size(); ++i) {
                        ScanFile file = files.getItem(i);
                        if (20 != file.cardType) {
                            fileList.add(file);
                        }
                    }
                }
                Folder folder = activity.folder;
                // The archive is named after the folder when there is one. Otherwise it takes the
                // first item's fileName, which may belong to a cardType 20 item.
                fileName = folder != null ? folder.getName() : activity.scanFileList.getItem(0).fileName;
                ScanCompleteZipCallback callback = new ScanCompleteZipCallback(activity);
                // No showContent is posted on this path; the callback receives the activity
                // instead.
                AppUtils.startShare(activity, ShareHandler.zipImages(fileList, fileName, callback));
            } else {
                Handler handler = activity.mainHandler;
                if (handler != null) {
                    handler.post(() -> activity.showContent());
                }

                if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                    ToastUtils.show(DensityUtils.getString(com.dorrador.bigbang.ocr.lib.base.R.string.share_app_msg_not_install_wechat_on_utils));
                } else {
                    // The direct share reuses the imagePaths built in the first pass, including
                    // any decrypted copies, and targets the ShareImgUI activity of that package.
                    AppUtils.shareImages(activity, null, imagePaths, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                }
            }
        }
    }

    public ShareScanFilesTask(ScanCompleteActivity activity) {
        super();
        this.activity = activity;
    }
}
