/*
 * Collects what a screen can share (images, documents, text, folders of images), shows a share
 * sheet for it, and sends the user's choice to a target app, the album or local storage. A caller
 * adds content through setImages, setPdf and the public fields, then calls show. The dialog
 * reports the chosen type, target and selected indices back through shareToTarget. Document types
 * hand off to caller callbacks that build the file, and shareCurrent later sends that file using
 * the shareType and shareBean stored earlier. Images and folder zips are prepared on the
 * heavy-work thread and end in shareImageToTarget or shareFileToTarget, which pick an Intent by
 * target and report a stats event built by buildStatParams.
 */
package app.share2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.bitmap.util.BitmapUtil;
import app.bitmap.util.StringImageSource;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.ShareUtils;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.alvalio.FfpmEventFactory;
import app.keyboard.SoftInputCallback;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.util.AppUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.views.CommonShareDialog;
import com.dorrador.bigbang.ocr.file.views.CommonShareFolderDialog;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Drives the share dialogs and sends prepared files, images or text to the chosen target. Setters
 * append to shareTypes, show opens the dialog, and shareToTarget routes each choice by ShareType
 * and target app.
 */
public class ShareHandler implements SoftInputCallback {

    /**
     * The activity that hosts the dialogs and launches the share Intents. Targets are matched by
     * comparing their labels with this activity's string resources.
     */
    public final Activity activity;

    /**
     * Types offered in the share sheet, in the order they were added. setImages and setPdf append
     * without checking, so calling either one twice lists its type twice.
     */
    public final List<ShareType> shareTypes = new ArrayList<>();

    /**
     * Image count as a string, set by setImages and sent with every share stats event. It stays
     * null when no images were set.
     */
    public String pictureCount;
    public List<ScanFile> pictures;

    /**
     * In the shown code this only goes to the dialog, for preview.
     */
    public List<ScanFile> excelFiles;
    // 根据传入数据确定预览图片显示类型
    public int shareDataType = 0;

    /**
     * Text sent by the TEXT type. An empty value makes that type log an error and send nothing.
     */
    public String shareText;
    public List<String> shareTextList = new ArrayList<>();

    /**
     * The share name. show refuses to open without it, shareFileToTarget rejects a share while it
     * is empty, and both zip builders derive the archive name from it.
     */
    public String fileName;
    public String fileId;
    /**
     * Stats label that shareToTarget sets for the chosen type. Every share event reads it.
     */
    public String fileType;
    /**
     * Set to loading before a background zip starts. shareFileToTarget clears it before any check,
     * so every zip path stops it, including one that produced no file.
     */
    public LoadingCallback progressCallback;

    /**
     * Each document callback receives the compress choice from the share sheet's switch. The
     * caller then sends the built file through shareCurrent.
     */
    public CompressCallback pdfCallback;
    public CompressCallback wordCallback;
    public CompressCallback excelCallback;
    public CompressCallback pptCallback;
    public CompressCallback txtCallback;
    public ProgressCallback imageListener;
    /**
     * Counterparts for the folder dialog. Besides the compress choice, they receive the selected
     * indices unchanged.
     */
    public MergeCallback mergeZipCallback;
    public MergeCallback mergePdfCallback;

    /**
     * Stats tag sent with share events. It is reset to "0" only when a showing rename dialog is
     * dismissed.
     */
    public String statsTag = "0";
    /**
     * Decides the popup type that dismissRenameDialog reports. show sets it to false.
     */
    public boolean filesMode = false;

    /**
     * Folders listed in the folder dialog. IMG_MUL indices select entries of this list.
     */
    public List<Folder> folders;
    /**
     * Files of each folder, keyed by folder id rather than by name.
     */
    public Map<String, List<ScanFile>> folderFiles;

    /**
     * Last document type and target chosen. They are kept so that shareCurrent can finish the
     * share once the callback has produced a file.
     */
    public ShareType shareType;
    public ShareBean shareBean;

    public CommonShareDialog shareDialog;
    public FolderEditDialog renameDialog;
    public CommonShareFolderDialog folderShareDialog;

    public ShareDoneListener doneListener;
    public LocalSaveCallback localSaveCallback;

    /**
     * A single map that buildStatParams reuses for every event.
     */
    public HashMap<String, String> statsParams;
    public boolean loading;
    /** Set when the user stops a running save to the album. */
    public boolean cancelled;
    /** True while shareImageToTarget runs after the cache copies were written. */
    private boolean imagesPrepared;

    public ShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers images only when the list is non-empty. A null or empty list leaves the type list,
     * the count and the listener untouched.
     */
    public void setImages(List<ScanFile> pictures, ProgressCallback callback) {
        if (pictures != null && !pictures.isEmpty()) {
            pictureCount = String.valueOf(pictures.size());
            shareTypes.add(ShareType.IMG);
            this.pictures = pictures;
            imageListener = callback;
        }
    }

    /**
     * Offers PDF unconditionally. shareToTarget calls the callback with the compress choice when
     * PDF is picked.
     */
    public void setPdf(CompressCallback callback) {
        shareTypes.add(ShareType.PDF);
        pdfCallback = callback;
    }

    /**
     * Closes the share sheet if it is showing, then always runs dismissRenameDialog, which also
     * resets the reported popup type.
     */
    public void dismissDialogs(){
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        dismissRenameDialog();
    }

    /**
     * Dismisses and drops the rename dialog only when it is showing, and resets statsTag along
     * with it. The popup type is set on every call, so it follows filesMode even when no dialog
     * was open.
     */
    public final void dismissRenameDialog() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
            renameDialog = null;
            statsTag = "0";
        }
        VCodeTracker.INSTANCE.popupType = filesMode ? "share_files" : "share";
    }

    /**
     * Fills and returns the one shared statsParams map, so each call wipes what an earlier caller
     * got back. Callers that add keys, as renameListener does, must report before the next call.
     * For any event other than "rename", is_compress is "1" only when a visible compress switch is
     * checked. The folder dialog's switch takes precedence over the share sheet's, and with
     * neither visible the value is "0".
     */
    public final HashMap<String, String> buildStatParams(String eventType) {
        if (statsParams == null) {
            statsParams = new HashMap<>();
        }
        statsParams.clear();
        statsParams.put("op_subj", "file");
        statsParams.put("file_id", fileId);
        statsParams.put("source", DensityUtils.getAppSource());
        if (!TextUtils.equals(eventType, "rename")) {
            boolean selected = false;
            if (folderShareDialog != null && folderShareDialog.getSwitchCompress() != null
                    && folderShareDialog.getSwitchCompress().getVisibility() == View.VISIBLE) {
                selected = folderShareDialog.getSwitchCompress().isChecked();
            } else if (shareDialog != null && shareDialog.getSwitchCompress() != null
                    && shareDialog.getSwitchCompress().getVisibility() == View.VISIBLE) {
                selected = shareDialog.getSwitchCompress().isChecked();
            }
            statsParams.put("is_compress", selected ? "1" : "0");
        }
        return statsParams;
    }

    /**
     * Opens the rename dialog from the share sheet's name field. The cancel and confirm listeners
     * both hold this handler, and the dismiss listener is attached before show so that every way
     * of closing the dialog is seen.
     */
    public final View.OnClickListener renameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 重命名
            FolderEditDialog.Builder builder = new FolderEditDialog.Builder(activity);

            builder.setTitle(activity.getString(R.string.folder_rename_dialog_title))
                    .setMessage(activity.getString(R.string.name))
                    .setIvEditTextClearVisibility(true)
                    .setLeftButton(activity.getString(R.string.cancel), new RenameCancelListener(ShareHandler.this))
                    .setRightButton(activity.getString(R.string.conform), new RenameConfirmListener(ShareHandler.this, builder));

            // The dialog is created before the current name goes into the builder's edit field.
            // That step is skipped when the name is empty.
            renameDialog = builder.create();
            if (!TextUtils.isEmpty(fileName)) {
                builder.setEditInfo(fileName);
            }
            renameDialog.setOnDismissListener(new ShareDismissListener(ShareHandler.this));
            renameDialog.show();
            // "rename" leaves out the is_compress key, so these params carry only the subject,
            // file id and source plus the rename type added below.
            HashMap<String, String> publicParams = buildStatParams("rename");
            publicParams.put("rename_type", "share");
            VCodeTracker.INSTANCE.reportPopupEvent("dialog_share_rename", false, publicParams);
        }
    };

    // 按 ShareType 的序号区分统计用的文件类型
    public String getTypeName(ShareType type) {
        // The mapping follows the declaration order of ShareType constants, so inserting or
        // reordering constants changes the label each type gets. Position 1 and any position above
        // 9 return an empty string.
        switch (type.ordinal()) {
            case 0:
                return "pic";
            case 2:
            case 7:
                return "pdf";
            case 3:
                return "word";
            case 4:
                return "excel";
            case 5:
                return "ppt";
            case 6:
                return "txt";
            case 8:
                return "merge_pdf";
            case 9:
                return "zip";
            default:
                return "";
        }
    }

    // 文件名为空时返回应用名，否则将冒号替换为"-"
    public String getFileName() {
        // Example: "Scan 10:30" becomes "Scan 10-30". The cleaned name is written back into
        // fileName. An empty name returns the app name without storing it.
        if (TextUtils.isEmpty(fileName)) {
            return ModuleApplication.getApplication().getString(R.string.app_name);
        } else {
            fileName = fileName.replaceAll(":", "-")
                    .replaceAll("：", "-");
            return fileName;
        }
    }

    /**
     * Targets are told apart by their label. This is true only when the bean's app name equals the
     * "more" string in the current locale.
     */
    public final boolean isMoreApp(ShareBean shareBean) {
        return activity.getString(R.string.share_more).equals(shareBean.getAppName());
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Only a showing sheet receives the new configuration. A dismissed sheet is rebuilt by the
        // next show anyway.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.onConfigurationChangedFromOther(configuration);
        }
    }

    // 异步下载图片并复制到缓存路径，立即返回目标路径
    public static String prepareImagePath(ScanFile scanFile) {
        if (scanFile == null) {
            return "";
        }
        // The path is worked out first and returned before Glide finishes, so the file may not
        // exist yet when the caller reads it. Encrypted sources load through StringImageSource and
        // plain ones by path. If the download fails, no copy is made.
        final String toPath = cachePathOf(scanFile);
        String fromPath = getFilePath(scanFile);
        Glide.with(AppInfo.app).downloadOnly().load(BitmapUtil.isEncryptedPath(fromPath) ? new StringImageSource(fromPath) : fromPath).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                File file = resource;
                if (file != null) {
                    AppUtils.copyPath(file.getPath(), toPath);
                }
            }
        });
        return toPath;
    }

    /**
     * Maps an image to its share copy. An encrypted name has every ".vsc" replaced by ".jpg", so
     * "page1.vsc" becomes "page1.jpg" under the image cache directory. Two files with the same
     * name share one cache path, so the later copy overwrites the earlier one.
     */
    private static String cachePathOf(ScanFile scanFile) {
        if (scanFile == null) {
            return "";
        }
        String fileName = scanFile.fileName;
        if (BitmapUtil.isEncryptedPath(fileName)) {
            fileName = fileName.replace(".vsc", ".jpg");
        }
        return buildCachePath(fileName);
    }

    /**
     * Blocking counterpart of prepareImagePath, used from the heavy-work thread. It waits for the
     * download, then copies the file to its cache path, and skips the copy when the download
     * returned null.
     */
    private static void copyImageToCache(ScanFile scanFile) {
        File file = downloadFile(scanFile);
        if (file != null) {
            AppUtils.copyPath(file.getPath(), cachePathOf(scanFile));
        }
    }

    public static String buildCachePath(String fileName) {
        // Example: the name "a.jpg" yields the external storage root, then a fixed app folder,
        // then "/image/a.jpg". The name is appended as given.
        return StringUtils.concat(StringUtils.concat(StringUtils.appendAll(new StringBuilder(), android.os.Environment.getExternalStorageDirectory().toString(), "/", "HupoScanner", "/image/")), fileName);
    }

    public static String getFilePath(ScanFile scanFile) {
        // a4ImgPath is used when it is non-empty; otherwise ocrFilePath is used.
        return TextUtils.isEmpty(scanFile.a4ImgPath) ? scanFile.ocrFilePath : scanFile.a4ImgPath;
    }

    /**
     * Waits on the Glide download through submit().get(), so it blocks its caller. Glide refuses
     * such waits on the main thread, which is why each shown caller runs it from a heavy-work job.
     * Any failure is printed and becomes a null return, which callers treat as "skip this file".
     */
    public static File downloadFile(ScanFile scanFile) {
        if (scanFile == null) {
            return null;
        }
        String fromPath = getFilePath(scanFile);
        File file = null;
        try {
            file = Glide.with(AppInfo.app)
                    .downloadOnly().load(BitmapUtil.isEncryptedPath(fromPath)
                            ? new StringImageSource(fromPath)
                            : fromPath).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Builds a flat zip of the pictures in the zip directory and returns its path with ".zip"
     * added. With a null list, only onError is called. Otherwise onStart comes first, then onError
     * for each failing step, then always onFinish, so onFinish does not mean success. Example:
     * zipName "Scan 10:30" becomes "Scan_10_30", and the returned path ends in "Scan_10_30.zip".
     */
    public static String zipImages(List<ScanFile> pictures, String zipName, ZipCallback callback) {
        ZipOutputStream zos = null;
        CheckedOutputStream cos = null;
        String zipPath = null;
        if (pictures == null) {
            callback.onError();
            return zipPath;
        }
        callback.onStart();
        String zipDir = DensityUtils.getPathProvider().getZipDir();
        AppUtils.ensureDirectoryPath(zipDir);
        zipName = zipName.replaceAll(" ", "_").replaceAll(":", "_");
        File file = new File(StringUtils.concat(zipDir, zipName));
        // Removes a leftover file of the same extensionless name before the new stream writes to
        // it.
        if (file.exists()) {
            AppUtils.deletePath(file);
        }
        file = new File(zipDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        try {
            String dest = zipDir + File.separator + zipName;
            File trg = new File(dest);
            cos = new CheckedOutputStream(new FileOutputStream(trg), new CRC32());
            zos = new ZipOutputStream(cos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onError();
        }

        // Pictures whose download returns null are left out without any callback. Names ending in
        // ".vsc" are stored as ".jpg" so that receivers see an image extension.
        for (ScanFile pic : pictures) {
            try {
                File src = downloadFile(pic);
                if (src != null && src.exists()) {
                    String fileName = pic.fileName;
                    if (fileName.endsWith(".vsc")) {
                        fileName = fileName.replace(".vsc", ".jpg");
                    }
                    DensityUtils.addZipEntry(fileName, src, zos);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError();
            }
        }
        // Closing the zip stream writes the central directory of the archive. The checked stream
        // is closed after it.
        if (zos != null) {
            try {
                zos.close();
                cos.close();
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError();
            }
        }
        // The archive is written without an extension and renamed to the ".zip" path here. The
        // returned path carries the extension whether or not the rename succeeded.
        zipPath = StringUtils.concat(zipDir, zipName);
        File dir = new File(zipPath);
        String zipFilePath = StringUtils.concat(zipPath, ".zip");
        File newFile = new File(zipFilePath);
        dir.renameTo(newFile);
        callback.onFinish();
        return zipFilePath;
    }

    /**
     * Recognises the target by the component class name in the bean. A null bean never matches.
     * isWechatShare below works the same way.
     */
    public static boolean isQqShare(ShareBean shareBean) {
        if (shareBean == null) {
            return false;
        }
        return "com.tencent.mobileqq.activity.JumpActivity".equals(shareBean.getClassName());
    }

    public static boolean isWechatShare(ShareBean shareBean) {
        if (shareBean == null) {
            return false;
        }
        return "com.tencent.mm.ui.tools.ShareImgUI".equals(shareBean.getClassName());
    }

    public interface ShareDoneListener {
        /**
         * The sheet's compress switch changed; a page with its own switch mirrors it.
         */
        default void onCompressChecked(boolean checked) {
        }
    }

    public interface ProgressCallback {
        void onProgress(boolean lastPage, int currentPage, int maxPage);
    }

    public interface LoadingCallback {
        void setLoading(boolean loading);
    }

    /**
     * Receives whether the user asked for compression. shareCurrent is where the finished file's
     * path comes back in.
     */
    public interface CompressCallback {
        void onCompressResult(boolean needCompress);
    }

    /**
     * Folder-dialog form of CompressCallback. The list is the selected indices that shareToTarget
     * received, passed on unchanged.
     */
    public interface MergeCallback {
        void onMergeResult(boolean needCompress, List<Integer> deletePages);
    }

    public interface ZipCallback {
        void onStart();

        void onError();

        void onFinish();
    }

    public interface LocalSaveCallback {
        void onPathReady(String path);
    }

    /**
     * 开始分享
     */
    public void show() {
        // Nothing opens without at least one type and a name, so callers must set fileName before
        // calling show.
        if (shareTypes.isEmpty() || TextUtils.isEmpty(fileName)) {
            return;
        }
        // Clearing filesMode makes later calls to dismissRenameDialog report "share" rather than
        // "share_files".
        filesMode = false;
        shareDialog = new CommonShareDialog
                .Builder(activity)
                .setShareTypeList(shareTypes)
                .setEditFileNameListener(renameListener)
                .setFileName(fileName)
                .setListener(this)
                .setShareTextList(shareTextList)
                .setShareText(shareText)
                .setSharePictures(pictures)
                .setShareExcelFiles(excelFiles)
                .setShareDataTypeOnPreview(shareDataType)
                .createDialog();
        shareDialog.show();

        // The stats params are built after the dialog is shown, so is_compress reflects the switch
        // as first displayed.
        shareDialog.setSwitchCompressListener(new CompressSwitchListener(this));
        HashMap<String, String> publicParams = buildStatParams("share");

        VCodeTracker.INSTANCE.reportPopupEvent("share", true, publicParams);
    }

    /**
     * @param path 已处理好的，需要分享的资源文件的绝对路径
     */
    public void shareCurrent(String path) {
        // Completes a document share started in shareToTarget, using the shareType and shareBean
        // stored there. Called before any document choice, both are null, so shareFileToTarget
        // logs a parameter error and sends nothing.
        shareFileToTarget(shareType, shareBean, path);
    }

    /**
     * @param type      分享的类型
     * @param shareBean 目标分享app
     * @param pages     被选中的索引
     */
    public void shareToTarget(final ShareType type, final ShareBean shareBean, final List<Integer> pages) {
        // Only these types need a file built first, and only they store shareType and shareBean
        // for shareCurrent. IMG, IMG_MUL and TEXT have their own branches below.
        boolean showProgress = false;
        switch (type) {
            case PDF:
            case WORD:
            case EXCEL:
            case PPT:
            case TXT:
            case PDF_MUL_ZIP:
            case PDF_MUL_ONE:
                showProgress = true;
                break;
        }
        if (showProgress) {
            shareType = type;
            this.shareBean = shareBean;

            // Single-file types read the share sheet's compress switch, and merge types read the
            // folder dialog's. Without the dialog, the choice is false. fileType is set only when
            // the matching callback exists, so without a callback the previous label stays and
            // nothing further happens.
            boolean needCompress = false;
            if (type == ShareType.PDF) {
                if (pdfCallback != null) {
                    needCompress = shareDialog != null  && shareDialog.getIsCompressFile();
                    pdfCallback.onCompressResult(needCompress);
                    fileType = "pdf";
                }
            } else if (type == ShareType.WORD) {
                if (wordCallback != null) {
                    needCompress = shareDialog != null && shareDialog.getIsCompressFile();
                    wordCallback.onCompressResult(needCompress);
                    fileType = "word";
                }
            } else if (type == ShareType.EXCEL) {
                if (excelCallback != null) {
                    needCompress = shareDialog != null &&  shareDialog.getIsCompressFile();
                    excelCallback.onCompressResult(needCompress);
                    fileType = "excel";
                }
            } else if (type == ShareType.PPT) {
                if (pptCallback != null) {
                    needCompress = shareDialog !=null  && shareDialog.getIsCompressFile();
                    pptCallback.onCompressResult(needCompress);
                    fileType = "ppt";
                }
            } else if (type == ShareType.TXT) {
                if (txtCallback != null) {
                    needCompress = shareDialog != null && shareDialog.getIsCompressFile();
                    txtCallback.onCompressResult(needCompress);
                    fileType = "txt";
                }
            } else if (type == ShareType.PDF_MUL_ZIP) {
                if (mergeZipCallback != null) {
                    needCompress = folderShareDialog != null && folderShareDialog.getIsCompressFile();
                    mergeZipCallback.onMergeResult(needCompress, pages);
                    fileType = "pdf";
                }
            } else if (type == ShareType.PDF_MUL_ONE) {
                if (mergePdfCallback != null) {
                    needCompress = folderShareDialog != null && folderShareDialog.getIsCompressFile();
                    mergePdfCallback.onMergeResult(needCompress, pages);
                    fileType = "merge_pdf";
                }
            }
        } else if (type == ShareType.IMG) {
            // 分享单图
            fileType = "pic";
            List<ScanFile> picFiles = null;
            // Page indices select entries of pictures. Null or empty pages leave picFiles null,
            // and nothing is shared.
            if (pages == null || pages.size() < 1) {
                picFiles = null;
            } else {
                picFiles = new ArrayList<>();
                for (int index : pages) {
                    picFiles.add(this.pictures.get(index));
                }
            }
            if (picFiles != null) {
                // 微信最多分享9张
                if (isWechatShare(shareBean) && picFiles.size() > 9) {
                    if (progressCallback != null) {
                        progressCallback.setLoading(true);
                    }
                    final List<ScanFile> selectedFiles = picFiles;
                    HeavyworkThreadHelper.postJob(new TimedTask("ShareHandler", new Runnable() {
                        @Override
                        public void run() {
                            // This branch runs only for the WeChat target, and shareFileToTarget
                            // handles that target before its MIME switch. So the IMG type needs no
                            // MIME mapping here. The zip callbacks are no-ops.
                            shareFileToTarget(type, shareBean, zipImages(selectedFiles, fileName, new ZipCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError() {
                                }

                                @Override
                                public void onFinish() {
                                }
                            }));
                        }
                    }));
                } else {
                    shareImageToTarget(shareBean, picFiles);
                }

            }

        } else if (type == ShareType.IMG_MUL) {
            //分享多图
            fileType = "pic";
            List<ScanFile> picFiles = null;
            // The save-album target takes the files of every selected folder as one flat image
            // list and saves them. Any other target gets a zip with one directory per folder.
            if (shareBean.isCustom() && activity.getString(R.string.save_album).equals(shareBean.getAppName())) {
                if (pages == null || pages.size() < 1) {
                    picFiles = null;
                } else {
                    picFiles = new ArrayList<>();
                    for (int index : pages) {
                        // Indices select folders, and each folder's files are looked up by its id.
                        // Folders with no files add nothing.
                        if (folders != null && folders.get(index) != null && folderFiles != null) {
                            List<ScanFile> files = folderFiles.get(folders.get(index).getId());
                            if (files != null && files.size() > 0) {
                                picFiles.addAll(files);
                            }
                        }
                    }
                }
                shareImageToTarget(shareBean, picFiles);
            } else {
                if (progressCallback != null) {
                    progressCallback.setLoading(true);
                }
                HeavyworkThreadHelper.postJob(new TimedTask("ShareHandler", new Runnable() {
                    @Override
                    public void run() {
                        String zipPath = null;
                        // Null or empty pages leaves zipPath null, so shareFileToTarget only
                        // clears loading and logs a parameter error.
                        if (pages == null || pages.size() < 1) {
                            zipPath = null;
                        } else {
                            // Keyed by folder name, so of two selected folders with the same name
                            // only the later one's files remain. HashMap iteration also decides
                            // the order of directories in the archive.
                            Map<String, List<ScanFile>> zipFolders = new HashMap<>();
                            for (int index : pages) {
                                if (folders.get(index) != null && folderFiles != null) {
                                    List<ScanFile> files = folderFiles.get(folders.get(index).getId());
                                    if (files != null && files.size() > 0) {
                                        zipFolders.put(folders.get(index).getName(), files);
                                    }
                                }
                            }

                            ZipOutputStream zos = null;
                            String zipDir = DensityUtils.getPathProvider().getZipDir();
                            AppUtils.ensureDirectoryPath(zipDir);
                            // Same name cleanup as in zipImages: spaces and colons become
                            // underscores.
                            String zipName = fileName.replaceAll(" ", "_").replaceAll(":", "_");
                            File file = new File(StringUtils.concat(zipDir, zipName));
                            if (file.exists()) {
                                AppUtils.deletePath(file);
                            }
                            file = new File(zipDir);
                            if (!file.exists() || !file.isDirectory()) {
                                file.mkdirs();
                            }
                            CheckedOutputStream cos = null;
                            try {
                                String dest = zipDir + File.separator + zipName;
                                File trg = new File(dest);
                                cos = new CheckedOutputStream(new FileOutputStream(trg), new CRC32());
                                zos = new ZipOutputStream(cos);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            for (Map.Entry<String, List<ScanFile>> folder : zipFolders.entrySet()) {
                                try {
                                    // A directory entry ending in "/" is written first, so each
                                    // folder appears in the archive even if all of its images fail
                                    // to download.
                                    zos.putNextEntry(new ZipEntry(folder.getKey() + "/"));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                for (ScanFile pic : folder.getValue()) {
                                    try {
                                        File src = downloadFile(pic);
                                        if (src != null && src.exists()) {
                                            String fileName = pic.fileName;
                                            if (fileName.endsWith(".vsc")) {
                                                fileName = fileName.replace(".vsc", ".jpg");
                                            }
                                            // Entries go under "<folder name>/". For example, an
                                            // encrypted "page1.vsc" in a folder named "Receipts"
                                            // becomes "Receipts/page1.jpg".
                                            DensityUtils.addZipEntry(folder.getKey() + "/" + fileName, src, zos);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (zos != null) {
                                try {
                                    zos.close();
                                    cos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // As in zipImages, the archive is written without an extension and
                            // then renamed. zipPath is the ".zip" path passed on to
                            // shareFileToTarget.
                            String dirPath = StringUtils.concat(zipDir, zipName);
                            zipPath = StringUtils.concat(dirPath, ".zip");
                            File dir = new File(dirPath);
                            File newFile = new File(zipPath);
                            dir.renameTo(newFile);
                        }
                        // Runs on the worker thread. shareFileToTarget clears the loading state
                        // that was set before the job was posted.
                        shareFileToTarget(type, shareBean, zipPath);

                    }
                }));

            }
        } else if (type == ShareType.TEXT) {
            fileType = "txt";
            // Text always goes out as a plain-text ACTION_SEND. The targets differ only in how the
            // Intent is launched and which event is reported.
            if (TextUtils.isEmpty(shareText) || shareBean == null) {
                LogUtils.logTagged(Log.ERROR, "ShareHandler", "shareTextToTarget() params error");
                return;
            }

            if (isWechatShare(shareBean)) {
                boolean result = false;
                VCodeTracker.INSTANCE.reportShareEvent("dialog_share_wx", statsTag, fileType, pictureCount, buildStatParams("share"));
                if (!TextUtils.isEmpty(shareText)) {
                    ShareUtils.prepare();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.setType("text/plain");
                    activity.startActivity(Intent.createChooser(intent, "分享APP"));
                    result = true;
                }

                LogUtils.logTagged(Log.INFO, "ShareHandler", "share text to wechat, " + result);
                if (!result) {
                    FfpmEventFactory.buildEvent(3, 1, "10112_10", "10112_10_1").report();
                }
            } else if (isQqShare(shareBean)) {
                // The isQqShare target gets the Intent through shareToQq, which adds the flags,
                // the component and the stats event.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                shareToQq(intent);
                LogUtils.logTagged(Log.INFO, "ShareHandler", "share text to qq");
            } else if (shareBean.isCustom() && isMoreApp(shareBean)) {
                VCodeTracker.INSTANCE.reportShareEvent("dialog_share_more", statsTag, fileType, pictureCount, buildStatParams("share"));

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                activity.startActivity(Intent.createChooser(intent, "分享"));
                LogUtils.logTagged(Log.INFO, "ShareHandler", "share text to more app");
            } else {
                LogUtils.logTagged(Log.ERROR, "ShareHandler", "share text to invalid target:" + shareBean);
            }
        }
    }


    public void setFileName(String modifyFileName) {
        // Applies the new name to whichever dialogs exist, then dismisses the rename dialog. That
        // also resets statsTag and the popup type.
        fileName = modifyFileName;
        if (shareDialog != null) {
            shareDialog.setFileName(modifyFileName);
        }
        if (folderShareDialog != null) {
            folderShareDialog.setFileName(fileName);
        }
        dismissRenameDialog();
    }

    public final void shareFileToTarget(ShareType type, ShareBean shareBean, String outPutPath) {
        // Loading is cleared before any check, so the indicator stops even when zipping produced
        // no path.
        if (progressCallback != null) {
            progressCallback.setLoading(false);
        }
        // A null or empty path, an empty name or a null target logs an error and returns without a
        // stats event.
        if (TextUtils.isEmpty(outPutPath) || TextUtils.isEmpty(fileName) || shareBean == null) {
            LogUtils.logTagged(Log.ERROR, "ShareHandler", "shareFileToTarget() params error");
            return;
        }

        // The isWechatShare target is sent by path before any MIME type is chosen, so it also
        // works for types with no mapping, such as an IMG zip.
        if (isWechatShare(shareBean)) {
            VCodeTracker.INSTANCE.reportShareEvent("dialog_share_wx", statsTag, fileType, pictureCount, buildStatParams("share"));
            ShareUtils.shareToWechat(activity, outPutPath);
            return;
        }
        // Chosen by ShareType position in the switch below. Unmapped positions, such as 0 and 1,
        // leave it null, and the Intent is then sent without a type.
        String mimeType;
        String shareTitle = "分享";
        // 按 ShareType 的序号确定 MIME 类型
        switch (type.ordinal()) {
            case 2:
            case 8:
                mimeType = "application/pdf";
                break;
            case 3:
                mimeType = "application/msword";
                break;
            case 4:
                mimeType = "application/vnd.ms-excel";
                break;
            case 5:
                mimeType = "application/vnd.ms-powerpoint";
                break;
            case 6:
                mimeType = "text/*";
                break;
            case 7:
            case 9:
                mimeType = "application/zip";
                break;
            default:
                mimeType = null;
                break;
        }

        if (isQqShare(shareBean)) {
            // The authority is the package name plus ".fileProvider", the same as in the more-app
            // branch. FileProvider requires it to match the provider declared for the app.
            Uri uriForShare = FileProvider.getUriForFile(
                    ModuleApplication.getApplication(), ModuleApplication.getApplication().getPackageName() + ".fileProvider", new File(outPutPath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uriForShare);
            intent.setType(mimeType);
            shareToQq(intent);
            LogUtils.logTagged(Log.INFO, "ShareHandler", "share file(" + outPutPath + ") to qq");
            return;
        }

        // Custom rows are told apart by label. "More" opens the system chooser. Save-to-local
        // posts its dialog to the UI thread, because this method can run on the zip worker thread.
        if (shareBean.isCustom()) {
            if (isMoreApp(shareBean)) {
                VCodeTracker.INSTANCE.reportShareEvent("dialog_share_more", statsTag, fileType, pictureCount, buildStatParams("share"));

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(outPutPath)));
                intent.setType(mimeType);
                activity.startActivity(Intent.createChooser(intent, shareTitle));
                LogUtils.logTagged(Log.INFO, "ShareHandler", "share file(" + outPutPath + ") to more app");
                return;
            } else if (activity.getString(R.string.finish_save_to_local).equals(shareBean.getAppName())) {
                VCodeTracker.INSTANCE.reportShareEvent("dialog_share_local", statsTag, fileType, pictureCount, buildStatParams("share"));
                ThreadUtils.runOnUiThread(new ShowSaveDialogTask(this, outPutPath));
                LogUtils.logTagged(Log.DEBUG, "ShareHandler", "share file(" + outPutPath + ") to local");
                return;
            }
        }

        // Any other target ends here with only a log, including a custom row with a different
        // label.
        LogUtils.logTagged(Log.ERROR, "ShareHandler", "share file(" + outPutPath + ") to invalid target:" + shareBean);

    }


    /**
     * Sends the selected images by target. For the isWechatShare target with at most 9 images, or
     * for the isQqShare target, the first call copies each image into the cache on the heavy-work
     * thread. It then calls itself again on the UI thread with imagesPrepared set, so the second
     * pass skips the copy and builds Uris from the cache paths. The flag is cleared right after
     * that call, so the next share copies again.
     */
    public final void shareImageToTarget(ShareBean shareBean, List<ScanFile> pictures) {
        if (pictures == null || pictures.isEmpty() || shareBean == null) {
            LogUtils.logTagged(Log.ERROR, "ShareHandler", "shareImageToTarget() params error");
            return;
        }

        boolean isShareWechat = isWechatShare(shareBean);
        if (!imagesPrepared && ((isShareWechat && pictures.size() <= 9) || isQqShare(shareBean))) {
            final ShareBean target = shareBean;
            final List<ScanFile> files = pictures;
            HeavyworkThreadHelper.postJob(new TimedTask("ShareHandler", new Runnable() {
                @Override
                public void run() {
                    for (ScanFile file : files) {
                        copyImageToCache(file);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imagesPrepared = true;
                            shareImageToTarget(target, files);
                            imagesPrepared = false;
                        }
                    });
                }
            }));
            return;
        }
        // Reached only on the second pass, because a single image to this target always goes
        // through the copy step first. The image is passed by its cache path.
        if (isShareWechat && pictures.size() == 1) {
            //微信分享单图
            VCodeTracker.INSTANCE.reportShareEvent("dialog_share_wx", statsTag, fileType, pictureCount, buildStatParams("share"));
            // The image was copied to this path before this call.
            String fileName = cachePathOf(pictures.get(0));
            // Shows a toast instead when that package is not installed. The log line below reports
            // true in both cases.
            if (!ShareUtils.isAppInstalled(activity, "com.tencent.mm")) {
                ToastUtils.show(DensityUtils.getString(com.dorrador.bigbang.ocr.lib.base.R.string.share_app_msg_not_install_wechat_on_utils));
            } else {
                ShareUtils.shareImage(activity, fileName, null, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            }
            LogUtils.logTagged(Log.DEBUG, "ShareHandler", "share single image to wechat, result:true");
            return;
        }

        if (isShareWechat || isQqShare(shareBean)) {
            // More than 9 images skip the copy step above and stop here with a toast. The same 9
            // picks the plural form and fills the number.
            if (isShareWechat && pictures.size() > 9) {
                ToastUtils.show(activity.getResources().getQuantityString(R.plurals.share_pic_to_wechat_num_limit, 9, 9));
                return;
            }

            int sdk = Build.VERSION.SDK_INT;
            // 微信且系统版本不高于Q时通过媒体库获取Uri，其余情况使用FileProvider
            boolean isFileProvider = !(isShareWechat && sdk <= Build.VERSION_CODES.Q);

            ArrayList<Uri> uris = new ArrayList<>();
            Uri imageUri;
            for (int index = 0; index < pictures.size(); index++) {
                String fileName = cachePathOf(pictures.get(index));
                File file = new File(fileName);
                if (isFileProvider) {
                    imageUri = FileProvider.getUriForFile(ModuleApplication.getApplication(), ModuleApplication.getApplication().getPackageName() + ".fileProvider", file);
                } else {
                    // 先在媒体库中查找已有记录，没有则插入
                    String absolutePath = file.getAbsolutePath();
                    // Looks up the row whose "_data" equals the file's absolute path and reuses
                    // its id. If no row exists, a new row is inserted for that path so the file
                    // gets a media Uri.
                    Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            imageUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                        } else {
                            imageUri = null;
                        }
                        cursor.close();
                    } else {
                        imageUri = null;
                    }
                    if (imageUri == null) {
                        ContentValues values = new ContentValues();
                        values.put("_data", absolutePath);
                        imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                uris.add(imageUri);
            }

            // One Intent carries all the Uris, in the order of the pictures list.
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            if (isShareWechat) {
                VCodeTracker.INSTANCE.reportShareEvent("dialog_share_wx", statsTag, fileType, pictureCount, buildStatParams("share"));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Setting the package limits what the chooser offers to that one app.
                intent.setPackage("com.tencent.mm");
                activity.startActivity(Intent.createChooser(intent, "Share"));

                LogUtils.logTagged(Log.INFO, "ShareHandler", "share multi image to wechat");
                return;
            }

            if (isQqShare(shareBean)) {
                intent.setType("image/*");
                shareToQq(intent);
                LogUtils.logTagged(Log.INFO, "ShareHandler", "share images to qq");
                return;

            }
        }

        // Custom rows hand the work to the heavy-work thread. "More" shares through
        // ShareImagesTask, and album saving runs through SaveImagesTask, which holds this handler.
        if (shareBean.isCustom()) {
            if (isMoreApp(shareBean)) {
                VCodeTracker.INSTANCE.reportShareEvent("dialog_share_more", statsTag, fileType, pictureCount, buildStatParams("share"));
                HeavyworkThreadHelper.postJob(new TimedTask("shareMultiMyFileMsg", new ShareImagesTask(pictures,activity)));
                LogUtils.logTagged(Log.INFO, "ShareHandler", "share images to more app");
                return;
            } else if (activity.getString(R.string.save_album).equals(shareBean.getAppName())) {
                VCodeTracker.INSTANCE.reportShareEvent("dialog_share_album", statsTag, fileType, pictureCount, buildStatParams("share"));
                HeavyworkThreadHelper.postJob(new TimedTask("ShareHandler-saveBitmap2Gallery", new SaveImagesTask(ShareHandler.this, pictures)));
                return;
            }
        }

        LogUtils.logTagged(Log.ERROR, "ShareHandler", "share images to invalid target:" + shareBean);
    }

    /**
     * Reports the share event first, so it is counted even if the launch throws. It then adds the
     * new-task flag, the read grant for content Uris and an explicit component for the target's
     * entry activity, and wraps the Intent in a chooser.
     */
    public final void shareToQq(Intent intent) {
        VCodeTracker.INSTANCE.reportShareEvent("dialog_share_qq", statsTag, fileType, pictureCount, buildStatParams("share"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }


}
