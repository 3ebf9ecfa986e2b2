/*
 * Performs the copy or move of the entries selected in the move/copy dialog, taking its inputs and
 * flags from the shared MoveCopyFolderDialog.DialogController and writing results back to it. run
 * walks the selection once. Folder entries of the handled types are either duplicated, together
 * with their scan files and images, or re-parented in place; word, excel, ppt and pdf entries go
 * through copyFile; other types are skipped. Cancelling works by flag: MoveCopyCancelListener sets
 * isCancelled, which the loop checks before each folder. New copies are collected and stored in
 * one batch after the loop, and the dialog's handler is then sent message 10004.
 */
package app.file.folder;

import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.folder.FolderListUtils;
import app.util.StringUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFolderTask implements Runnable {

    /**
     * Shared with the dialog and its click and cancel listeners. This task reads selectedFiles,
     * operationType, folderType, currentFolder and filterType, writes isSuccess and isCancelled,
     * and appends to filteredFolders.
     */
    public final MoveCopyFolderDialog.DialogController dialogState;

    public ClassifyFolderTask(MoveCopyFolderDialog.DialogController dialogController) {
        this.dialogState = dialogController;
    }

    @Override
    public void run() {
        ArrayList<ScanFile> mScanFiles;
        // With nothing selected the task logs and returns before message 10004 is sent, so the
        // handler gets no completion message for this run.
        if (dialogState.selectedFiles == null || dialogState.selectedFiles.size() == 0) {
            LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "classifyFolderScanFile mFolderFiles.size() == 0 ");
            return;
        }
        // This is the controller's own list, not a copy. Every folder copied or moved is appended
        // to it, so each later uniqueFolderName call also sees names used earlier in this run, and
        // the controller keeps the longer list afterwards.
        List<Folder> mFolders = dialogState.filteredFolders;
        mScanFiles = new ArrayList<>();
        // Both flags are reset for each run. isSuccess ends true only if at least one folder name
        // had to change, and clearing isCancelled keeps a cancel from an earlier run from stopping
        // this one.
        dialogState.isSuccess = false;
        dialogState.isCancelled = false;
        // Holds the new folders of a copy run until the single insertFolders call after the loop.
        ArrayList<Folder> copiedFolders = new ArrayList<>(dialogState.selectedFiles.size());
        for (Folder folderItem : dialogState.selectedFiles) {
            // The normal, doc_scan, recognize, table, certificate and doc_ppt branches all run the
            // same steps; only the word, excel, ppt and pdf branch differs.
            if ("normal".equalsIgnoreCase(folderItem.getType()) || "doc_scan".equalsIgnoreCase(folderItem.getType())) {
                // Checked once per folder before any work, so a cancel takes effect between
                // folders, and folders already copied or moved in this run stay done.
                if (dialogState.isCancelled) {
                    break;
                }
                // When uniqueFolderName returns a name different from the folder's own, isSuccess
                // is set; the returned name is the one given to the copy or to the moved folder.
                String folderName = FolderListUtils.uniqueFolderName(folderItem.getName(), mFolders);
                if (!TextUtils.equals(folderName, folderItem.getName())) {
                    if (!dialogState.isSuccess) {
                        dialogState.isSuccess = true;
                    }
                }
                // Copying happens only for type_copy_folder together with foler_type_file, and
                // type_copy_folder with any other folderType leaves folders untouched. Moving
                // applies for type_move_folder whatever the folderType.
                if ("type_copy_folder".equalsIgnoreCase(dialogState.operationType) && "foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                    List<ScanFile> scanFiles = AppUtils.getImageService().getScanFilesByFolderId(folderItem.getId());
                    // A folder with no scan files is skipped entirely: no copy, no entry in
                    // filteredFolders and no insert.
                    if (scanFiles == null || scanFiles.size() == 0) {
                        LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "copy folderScanFile scanFiles.size() == 0 ");
                        continue;
                    }
                    // One timestamp is shared by genNewFolder, copyScanFiles and copyImageFiles,
                    // so the new folder, its copied records and the three image directories are
                    // all built from the same value.
                    long currentTimeMillis = System.currentTimeMillis();
                    Folder newFolder = dialogState.genNewFolder(currentTimeMillis, scanFiles.get(0), folderName);
                    List<ScanFile> scanFileList = dialogState.copyScanFiles(scanFiles, currentTimeMillis, newFolder.getId());
                    // Runs before copyOldFolder, so the copied records already carry their new
                    // image paths and have been stored when copyOldFolder is called.
                    copyImageFiles(scanFiles, scanFileList, currentTimeMillis);
                    dialogState.copyOldFolder(newFolder, scanFileList);
                    // Adding the copy makes later folders in the selection pick names that also
                    // differ from this one.
                    mFolders.add(newFolder);

                    //data cache
                    copiedFolders.add(newFolder);
                } else if ("type_move_folder".equalsIgnoreCase(dialogState.operationType)) {
                    // The folder is added before the already-in-target check below, so it stays in
                    // filteredFolders even when that check ends the loop.
                    mFolders.add(folderItem);
                    // With no current folder the target is the top level: the parent id becomes
                    // empty and the tab type comes from filterType. Otherwise both come from the
                    // target folder.
                    if (dialogState.currentFolder == null) {
                        folderItem.setParentFileId("");
                        folderItem.setTabType(dialogState.filterType);
                    } else {
                        // A folder whose parent is already the target ends the loop, as a cancel
                        // does. The toast appears only for foler_type_file.
                        if (folderItem.getParentFileId().equals(dialogState.currentFolder.getId())) {
                            if ("foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                                ToastUtils.show(DensityUtils.getString(R.string.file_already_exist_in_folder));
                            }
                            break;
                        }
                        // setParentFileId takes a string, so the target id is converted by
                        // appending it to an empty string.
                        folderItem.setParentFileId(dialogState.currentFolder.getId() + "");
                        folderItem.setTabType(dialogState.currentFolder.getTabType());
                    }

                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "move fold filename:" + folderName);
                    // The new name, current time, parent and tab type are written to storage, and
                    // then the parent folder's time is set to the current time as well.
                    AppUtils.getScanService().updateFolderInfo(folderItem.getId(), folderName, System.currentTimeMillis(), folderItem.getParentFileId(), folderItem.getTabType());
                    AppUtils.getScanService().updateFolderTime(folderItem.getParentFileId(), System.currentTimeMillis());
                }
            } else if ("word".equalsIgnoreCase(folderItem.getType())
                    || "excel".equalsIgnoreCase(folderItem.getType())
                    || "ppt".equalsIgnoreCase(folderItem.getType())
                    || "pdf".equalsIgnoreCase(folderItem.getType())) {
                // These document types are copied through copyFile for every operation type and
                // folderType, without a cancel check, and the results are collected in mScanFiles.
                mScanFiles.add(dialogState.copyFile(folderItem));
            } else if ("recognize".equalsIgnoreCase(folderItem.getType())) {
                if (dialogState.isCancelled) {
                    break;
                }
                String folderName = FolderListUtils.uniqueFolderName(folderItem.getName(), mFolders);
                if (!TextUtils.equals(folderName, folderItem.getName())) {
                    if (!dialogState.isSuccess) {
                        dialogState.isSuccess = true;
                    }
                }
                if ("type_copy_folder".equalsIgnoreCase(dialogState.operationType) && "foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                    List<ScanFile> scanFiles = AppUtils.getImageService().getScanFilesByFolderId(folderItem.getId());
                    if (scanFiles == null || scanFiles.size() == 0) {
                        LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "copy folderScanFile scanFiles.size() == 0 ");
                        continue;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    Folder newFolder = dialogState.genNewFolder(currentTimeMillis, scanFiles.get(0), folderName);
                    List<ScanFile> scanFileList = dialogState.copyScanFiles(scanFiles, currentTimeMillis, newFolder.getId());
                    copyImageFiles(scanFiles, scanFileList, currentTimeMillis);
                    dialogState.copyOldFolder(newFolder, scanFileList);
                    mFolders.add(newFolder);

                    //data cache
                    copiedFolders.add(newFolder);
                } else if ("type_move_folder".equalsIgnoreCase(dialogState.operationType)) {
                    mFolders.add(folderItem);
                    if (dialogState.currentFolder == null) {
                        folderItem.setParentFileId("");
                        folderItem.setTabType(dialogState.filterType);

                    } else {
                        if (folderItem.getParentFileId().equals(dialogState.currentFolder.getId())) {
                            if ("foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                                ToastUtils.show(DensityUtils.getString(R.string.file_already_exist_in_folder));
                            }
                            break;
                        }
                        folderItem.setParentFileId(dialogState.currentFolder.getId() + "");
                        folderItem.setTabType(dialogState.currentFolder.getTabType());
                    }

                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "move fold filename:" + folderName);
                    AppUtils.getScanService().updateFolderInfo(folderItem.getId(), folderName, System.currentTimeMillis(), folderItem.getParentFileId(), folderItem.getTabType());
                    AppUtils.getScanService().updateFolderTime(folderItem.getParentFileId(), System.currentTimeMillis());
                }
            } else if ("table".equalsIgnoreCase(folderItem.getType())) {
                if (dialogState.isCancelled) {
                    break;
                }
                String folderName = FolderListUtils.uniqueFolderName(folderItem.getName(), mFolders);
                if (!TextUtils.equals(folderName, folderItem.getName())) {
                    if (!dialogState.isSuccess) {
                        dialogState.isSuccess = true;
                    }
                }
                if ("type_copy_folder".equalsIgnoreCase(dialogState.operationType) && "foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                    List<ScanFile> scanFiles = AppUtils.getImageService().getScanFilesByFolderId(folderItem.getId());
                    if (scanFiles == null || scanFiles.size() == 0) {
                        LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "copy folderScanFile scanFiles.size() == 0 ");
                        continue;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    Folder newFolder = dialogState.genNewFolder(currentTimeMillis, scanFiles.get(0), folderName);
                    List<ScanFile> scanFileList = dialogState.copyScanFiles(scanFiles, currentTimeMillis, newFolder.getId());
                    copyImageFiles(scanFiles, scanFileList, currentTimeMillis);
                    dialogState.copyOldFolder(newFolder, scanFileList);
                    mFolders.add(newFolder);

                    //data cache
                    copiedFolders.add(newFolder);
                } else if ("type_move_folder".equalsIgnoreCase(dialogState.operationType)) {
                    mFolders.add(folderItem);
                    if (dialogState.currentFolder == null) {
                        folderItem.setParentFileId("");
                        folderItem.setTabType(dialogState.filterType);

                    } else {
                        if (folderItem.getParentFileId().equals(dialogState.currentFolder.getId())) {
                            if ("foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                                ToastUtils.show(DensityUtils.getString(R.string.file_already_exist_in_folder));
                            }
                            break;
                        }
                        folderItem.setParentFileId(dialogState.currentFolder.getId() + "");
                        folderItem.setTabType(dialogState.currentFolder.getTabType());
                    }

                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "move fold filename:" + folderName);
                    AppUtils.getScanService().updateFolderInfo(folderItem.getId(), folderName, System.currentTimeMillis(), folderItem.getParentFileId(), folderItem.getTabType());
                    AppUtils.getScanService().updateFolderTime(folderItem.getParentFileId(), System.currentTimeMillis());
                }
            } else if ("certificate".equalsIgnoreCase(folderItem.getType())) {
                if (dialogState.isCancelled) {
                    break;
                }
                String folderName = FolderListUtils.uniqueFolderName(folderItem.getName(), mFolders);
                if (!TextUtils.equals(folderName, folderItem.getName())) {
                    if (!dialogState.isSuccess) {
                        dialogState.isSuccess = true;
                    }
                }
                if ("type_copy_folder".equalsIgnoreCase(dialogState.operationType) && "foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                    List<ScanFile> scanFiles = AppUtils.getImageService().getScanFilesByFolderId(folderItem.getId());
                    if (scanFiles == null || scanFiles.size() == 0) {
                        LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "copy folderScanFile scanFiles.size() == 0 ");
                        continue;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    Folder newFolder = dialogState.genNewFolder(currentTimeMillis, scanFiles.get(0), folderName);
                    List<ScanFile> scanFileList = dialogState.copyScanFiles(scanFiles, currentTimeMillis, newFolder.getId());
                    copyImageFiles(scanFiles, scanFileList, currentTimeMillis);
                    dialogState.copyOldFolder(newFolder, scanFileList);
                    mFolders.add(newFolder);

                    //data cache
                    copiedFolders.add(newFolder);
                } else if ("type_move_folder".equalsIgnoreCase(dialogState.operationType)) {
                    mFolders.add(folderItem);
                    if (dialogState.currentFolder == null) {
                        folderItem.setParentFileId("");
                        folderItem.setTabType(dialogState.filterType);

                    } else {
                        if (folderItem.getParentFileId().equals(dialogState.currentFolder.getId())) {
                            if ("foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                                ToastUtils.show(DensityUtils.getString(R.string.file_already_exist_in_folder));
                            }
                            break;
                        }
                        folderItem.setParentFileId(dialogState.currentFolder.getId() + "");
                        folderItem.setTabType(dialogState.currentFolder.getTabType());
                    }

                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "move fold filename:" + folderName);
                    AppUtils.getScanService().updateFolderInfo(folderItem.getId(), folderName, System.currentTimeMillis(), folderItem.getParentFileId(), folderItem.getTabType());
                    AppUtils.getScanService().updateFolderTime(folderItem.getParentFileId(), System.currentTimeMillis());
                }
            } else if ("doc_ppt".equalsIgnoreCase(folderItem.getType())) {
                if (dialogState.isCancelled) {
                    break;
                }
                String folderName = FolderListUtils.uniqueFolderName(folderItem.getName(), mFolders);
                if (!TextUtils.equals(folderName, folderItem.getName())) {
                    if (!dialogState.isSuccess) {
                        dialogState.isSuccess = true;
                    }
                }
                if ("type_copy_folder".equalsIgnoreCase(dialogState.operationType) && "foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                    List<ScanFile> scanFiles = AppUtils.getImageService().getScanFilesByFolderId(folderItem.getId());
                    if (scanFiles == null || scanFiles.size() == 0) {
                        LogUtils.logTagged(Log.ERROR, "MoveCopyFolderDialog", "copy folderScanFile scanFiles.size() == 0 ");
                        continue;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    Folder newFolder = dialogState.genNewFolder(currentTimeMillis, scanFiles.get(0), folderName);
                    List<ScanFile> scanFileList = dialogState.copyScanFiles(scanFiles, currentTimeMillis, newFolder.getId());
                    copyImageFiles(scanFiles, scanFileList, currentTimeMillis);
                    dialogState.copyOldFolder(newFolder, scanFileList);
                    mFolders.add(newFolder);

                    //data cache
                    copiedFolders.add(newFolder);
                } else if ("type_move_folder".equalsIgnoreCase(dialogState.operationType)) {
                    mFolders.add(folderItem);
                    if (dialogState.currentFolder == null) {
                        folderItem.setParentFileId("");
                        folderItem.setTabType(dialogState.filterType);

                    } else {
                        if (folderItem.getParentFileId().equals(dialogState.currentFolder.getId())) {
                            if ("foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                                ToastUtils.show(DensityUtils.getString(R.string.file_already_exist_in_folder));
                            }
                            break;
                        }
                        folderItem.setParentFileId(dialogState.currentFolder.getId() + "");
                        folderItem.setTabType(dialogState.currentFolder.getTabType());
                    }

                    LogUtils.logTagged(Log.DEBUG, "MoveCopyFolderDialog", "move fold filename:" + folderName);
                    AppUtils.getScanService().updateFolderInfo(folderItem.getId(), folderName, System.currentTimeMillis(), folderItem.getParentFileId(), folderItem.getTabType());
                    AppUtils.getScanService().updateFolderTime(folderItem.getParentFileId(), System.currentTimeMillis());
                }
            }
        }


            // The batch insert runs even when the loop ended early, so copies made before a cancel
            // or a break are still stored. The parent whose time is updated is the parent of the
            // first copy.
            if ("type_copy_folder".equalsIgnoreCase(dialogState.operationType) && "foler_type_file".equalsIgnoreCase(dialogState.folderType)) {
                if (copiedFolders.size() > 0) {
                    AppUtils.getScanService().insertFolders(copiedFolders);
                    AppUtils.getScanService().updateFolderTime(copiedFolders.get(0).getParentFileId(), System.currentTimeMillis());
                }

                //clear data cache
                copiedFolders.clear();
            }

            // Sent after the loop, whether it finished or broke on cancel or on a folder already
            // in the target, with a 100 ms delay.
            dialogState.handler.sendEmptyMessageDelayed(10004, 100L);

    }

    /**
     * Copies the images of the source scan files into new directories, points the copies
     * at the new files and stores the copies.
     */
    private void copyImageFiles(List<ScanFile> sourceFiles, List<ScanFile> copiedFiles, long time) {
        // With either list empty no file is copied, but the insert at the end still runs with
        // copiedFiles as it is.
        if (sourceFiles.size() != 0 && copiedFiles.size() != 0) {
            // The photo, temp photo and temp directories are all derived from the same time and
            // created before any file is copied.
            String imageDir = DensityUtils.getPathProvider().getPhotoPath(time);
            AppUtils.ensureDirectoryPath(imageDir);
            String ocrImageDir = DensityUtils.getPathProvider().getTempPhotoPath(time);
            AppUtils.ensureDirectoryPath(ocrImageDir);
            String tempImageDir = DensityUtils.getPathProvider().getTempPath(time);
            AppUtils.ensureDirectoryPath(tempImageDir);
            // Source and copy are matched by position, so copiedFiles must hold at least as many
            // entries as sourceFiles, in the same order; index i also names each target file.
            for (int i = 0; i < sourceFiles.size(); i++) {
                ScanFile scanFile = sourceFiles.get(i);
                String sourcePath = scanFile.path;
                StringBuilder targetPath = StringUtils.newBuilder(imageDir, i);
                // Each of the three paths takes its extension from its own source path: .vsc when
                // isEncryptedPath is true, .jpg otherwise. One record can therefore mix
                // extensions.
                targetPath.append(BitmapUtil.isEncryptedPath(scanFile.path) ? ".vsc" : ".jpg");
                AppUtils.copyPath(sourcePath, targetPath.toString());
                AppUtils.copyPath(scanFile.ocrFilePath, StringUtils.newBuilder(ocrImageDir, i).append(BitmapUtil.isEncryptedPath(scanFile.ocrFilePath) ? ".vsc" : ".jpg").toString());
                // After the copies, the record's path, ocrFilePath and tempPath are rebuilt the
                // same way as the copy targets, so they point at the new files. fileName is the
                // index plus the extension of the main path; e.g. i = 2 with an unencrypted path
                // gives 2.jpg.
                AppUtils.copyPath(scanFile.tempPath, StringUtils.newBuilder(tempImageDir, i).append(BitmapUtil.isEncryptedPath(scanFile.tempPath) ? ".vsc" : ".jpg").toString());
                ((ScanFile) copiedFiles.get(i)).path = StringUtils.newBuilder(imageDir, i).append(BitmapUtil.isEncryptedPath(scanFile.path) ? ".vsc" : ".jpg").toString();
                ((ScanFile) copiedFiles.get(i)).ocrFilePath = StringUtils.newBuilder(ocrImageDir, i).append(BitmapUtil.isEncryptedPath(scanFile.ocrFilePath) ? ".vsc" : ".jpg").toString();
                ((ScanFile) copiedFiles.get(i)).tempPath = StringUtils.newBuilder(tempImageDir, i).append(BitmapUtil.isEncryptedPath(scanFile.tempPath) ? ".vsc" : ".jpg").toString();
                ((ScanFile) copiedFiles.get(i)).fileName = i + (BitmapUtil.isEncryptedPath(scanFile.path) ? ".vsc" : ".jpg");
            }
        }
        // All copied records are stored with one insertScanFiles call.
        ScanFile[] scanFileArray = new ScanFile[copiedFiles.size()];
        AppUtils.getImageService().insertScanFiles((ScanFile[]) copiedFiles.toArray(scanFileArray));
    }

}
