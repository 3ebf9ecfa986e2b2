/*
 * Shared helpers for the folder screens: converting between the Folder database entity and the
 * ScanFolderFile transfer object, testing folder lists by type and name, and building unique
 * folder names. It also lists document files in a local directory as FileInfoBean entries, walks a
 * folder tree recursively through the AppUtils services to gather folders and files, chooses
 * display paths and requests media scans. The directory constants are built from the external
 * storage root when the class is first initialized, and the two tab-type constants tell list tabs
 * from grid tabs.
 */
package app.folder;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.util.StringUtils;

import com.dorrador.bigbang.ocr.common.model.FileInfoBean;
import com.dorrador.bigbang.ocr.common.model.ScanFolderFile;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class FolderListUtils {

    public static final int TAB_TYPE_LIST = 1;
    public static final int TAB_TYPE_GRID = 2;

    /**
     * These paths are computed once at class initialization and each ends with a slash, so a file
     * name can be appended directly.
     */
    public static final String PDF_DIR = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/pdf/";
    public static final String WORD_DIR = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/word/";
    public static final String EXCEL_DIR = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/excel/";
    public static final String PPT_DIR = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/ppt/";
    public static final String TXT_DIR = Environment.getExternalStorageDirectory().toString() + "/HupoScanner/txt/";

    /**
     * Copies the transfer object's fields into a new Folder, mapping folderPriority to priority;
     * null input yields null. toScanFolderFile copies the same fields back.
     */
    public static Folder toFolder(ScanFolderFile dto) {
        if (dto == null) {
            return null;
        }
        Folder folder = new Folder();
        folder.setId(dto.getId());
        folder.setType(dto.getType());
        folder.setCreateTime(dto.getCreateTime());
        folder.setUpdateTime(dto.getUpdateTime());
        folder.setCoverURL(dto.getCoverURL());
        folder.setName(dto.getName());
        folder.setParentFileId(dto.getParentFileId());
        folder.setTabType(dto.getTabType());
        folder.setLabel(dto.getLabel());
        folder.setVer(dto.getVer());
        folder.setCoverPath(dto.getCoverPath());
        folder.setOperatingType(dto.getOperatingType());
        folder.setPriority(dto.getFolderPriority());
        folder.setCount(dto.getCount());
        return folder;
    }

    /**
     * Reverse of toFolder over the same fields; unlike toFolder it has no null check, so a null
     * folder throws NullPointerException.
     */
    public static ScanFolderFile toScanFolderFile(Folder folder) {
        ScanFolderFile file = new ScanFolderFile();
        file.setId(folder.getId());
        file.setType(folder.getType());
        file.setCreateTime(folder.getCreateTime());
        file.setUpdateTime(folder.getUpdateTime());
        file.setCoverURL(folder.getCoverURL());
        file.setName(folder.getName());
        file.setParentFileId(folder.getParentFileId());
        file.setTabType(folder.getTabType());
        file.setLabel(folder.getLabel());
        file.setCoverPath(folder.getCoverPath());
        file.setVer(folder.getVer());
        file.setOperatingType(folder.getOperatingType());
        file.setFolderPriority(folder.getPriority());
        file.setCount(folder.getCount());
        return file;
    }

    /**
     * Keeps input order; a null list throws because size is read first, and an empty list returns
     * a new empty list. collectFiles relies on the skip below, so skipped folders are never
     * walked.
     */
    public static List<ScanFolderFile> toScanFolderFiles(List<Folder> folders) {
        List<ScanFolderFile> files = new ArrayList<>();
        if (folders.size() == 0) {
            return files;
        }
        for (Folder folder : folders) {
            // 跳过操作类型为3的文件夹
            if (3 == folder.getOperatingType()) {
                continue;
            }
            files.add(toScanFolderFile(folder));
        }
        return files;
    }

    /**
     * True when a folder of type normal (type compared ignoring case) has exactly this name
     * (case-sensitive); null or empty lists give false.
     */
    public static boolean hasNormalFolderNamed(String name, List<Folder> foldersInSourceFolder) {
        if (foldersInSourceFolder == null || foldersInSourceFolder.size() == 0) {
            return false;
        }
        for (Folder folder : foldersInSourceFolder) {
            if ("normal".equalsIgnoreCase(folder.getType())) {
                if (name.equals(folder.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same name test restricted to the five scan folder types, the set collectFiles and
     * FolderBusiness.updateCoverIfMissing also use; normal and other folders are skipped.
     */
    public static boolean hasSpecialFolderNamed(String name, List<Folder> foldersInSourceFolder) {
        if (foldersInSourceFolder == null || foldersInSourceFolder.size() == 0) {
            return false;
        }
        for (Folder folder : foldersInSourceFolder) {
            if (!"doc_scan".equalsIgnoreCase(folder.getType())
                    && !"certificate".equalsIgnoreCase(folder.getType())
                    && !"recognize".equalsIgnoreCase(folder.getType())
                    && !"table".equalsIgnoreCase(folder.getType())
                    && !"doc_ppt".equalsIgnoreCase(folder.getType())) {
                continue;
            }
            if (name.equals(folder.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断文件夹列表中是否包含正常文件夹
     *
     * @param folders 文件夹列表
     * @return True 包含正常文件夹，否则返回false
     */
    public static boolean hasNormalFolder(List<Folder> folders) {
        // Stops at the first folder whose type is normal, ignoring case.
        if (folders == null || folders.size() == 0) {
            return false;
        }
        for (Folder folder : folders) {
            if ("normal".equalsIgnoreCase(folder.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only normal folders whose tab type equals the given value, such as TAB_TYPE_LIST or
     * TAB_TYPE_GRID, in input order; null or empty input gives a new empty list.
     */
    public static List<Folder> filterByTabType(List<Folder> folders, int type) {
        List<Folder> result = new ArrayList<>();
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                if (type == folder.getTabType()) {
                    if ("normal".equalsIgnoreCase(folder.getType())) {
                        result.add(folder);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only word, excel, ppt and pdf count, ignoring case; txt and the scan folder types do not, so
     * collectFiles routes those to other branches.
     */
    public static boolean isConvertibleType(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if ("word".equalsIgnoreCase(type)
                || "excel".equalsIgnoreCase(type)
                || "ppt".equalsIgnoreCase(type)
                || "pdf".equalsIgnoreCase(type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks at the directory's direct children only, keeping regular files whose names end in one
     * of the listed lowercase extensions; matching is case-sensitive, so a .PDF file is skipped. A
     * missing directory or an unreadable listing gives an empty list, and results are left in
     * listFiles order.
     */
    public static List<FileInfoBean> listLocalFiles(String path) {
        List<FileInfoBean> fileInfos = new ArrayList<>();
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            return fileInfos;
        }
        File[] files = fileDir.listFiles();
        if (files == null) {
            return fileInfos;
        }
        List<FileInfoBean> tempFiles = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                String fileName = file.getName();
                boolean isDocument = fileName.endsWith(".pdf") ||
                        fileName.endsWith(".doc") || fileName.endsWith(".docx") ||
                        fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") ||
                        fileName.endsWith(".pptx") || fileName.endsWith(".txt");
                if (isDocument) {
                    FileInfoBean fileBean = new FileInfoBean();
                    fileBean.setFileName(file.getName());
                    fileBean.setFilePath(file.getPath());
                    fileBean.setFileSize(file.length());
                    // The modification time is formatted as yyyy-MM-dd HH:mm:ss in the default
                    // time zone; fixed-width fields let FileTimeComparator compare these strings
                    // as times.
                    Calendar cal = Calendar.getInstance();
                    long time = file.lastModified();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    cal.setTimeInMillis(time);
                    fileBean.setTime(formatter.format(cal.getTime()));
                    // The type is derived from the extension again, e.g. report.docx gives word
                    // and sheet.xls gives excel; because the name passed the filter above, one
                    // branch always matches.
                    String type = "";
                    String str = file.getName();
                    if (!TextUtils.isEmpty(str)) {
                        if (str.endsWith(".pdf")) {
                            type = "pdf";
                        } else if (str.endsWith(".doc") || str.endsWith(".docx")) {
                            type = "word";
                        } else if (str.endsWith(".xlsx") || str.endsWith(".xls")) {
                            type = "excel";
                        } else if (str.endsWith(".ppt") || str.endsWith(".pptx")) {
                            type = "ppt";
                        } else if (str.endsWith(".txt")) {
                            type = "txt";
                        }
                    }
                    fileBean.setType(type);
                    tempFiles.add(fileBean);
                }
            }
        }
        return tempFiles;
    }

    /**
     * Returns the label only when it is one of the three known folder labels; any other value,
     * including null, becomes null.
     */
    public static String filterLabel(String label) {
        if (label == null) {
            return null;
        }
        if ("label_folder_work".equals(label)) {
            return "label_folder_work";
        } else if ("label_folder_study".equals(label)) {
            return "label_folder_study";
        } else if ("label_folder_cards".equals(label)) {
            return "label_folder_cards";
        } else {
            return null;
        }
    }

    /**
     * Recursively flattens transfer entries into the two output lists, which it only appends to.
     * Convertible documents become new ScanFile objects, scan-type folders are added with their
     * stored images, and normal folders are added with their images before their child folders are
     * converted and walked the same way. Entries of any other type are ignored, and a null input
     * list throws.
     */
    public static void collectFiles(List<ScanFolderFile> scanFolderFiles, List<Folder> folders, List<ScanFile> scanFiles) {
        if (scanFolderFiles.size() == 0) {
            return;
        }
        for (ScanFolderFile child : scanFolderFiles) {
            if (FolderListUtils.isConvertibleType(child.getType())) {
                ScanFile file = new ScanFile();
                file.fileId = child.getId();
                file.type = child.getType();
                file.createTime = child.getCreateTime();
                file.updateTime = child.getUpdateTime();
                file.coverUrl = child.getCoverURL();
                file.fileName = child.getName();
                file.parentFileId = child.getParentFileId();
                file.tabType = child.getTabType();
                file.label = child.getLabel();
                file.fileDownloadUrl = child.getFileDownloadUrl();
                // The document's path is taken from the entry's cover path field.
                file.path = child.getCoverPath();
                file.ver = child.getVer();
                file.operatingType = child.getOperatingType();
                scanFiles.add(file);
            } else if ("doc_scan".equalsIgnoreCase(child.getType())
                    || "certificate".equalsIgnoreCase(child.getType())
                    || "recognize".equalsIgnoreCase(child.getType())
                    || "table".equalsIgnoreCase(child.getType())
                    || "doc_ppt".equalsIgnoreCase(child.getType())) {
                // For scan-type folders only their images are gathered, with no recursion; a null
                // or empty image list adds nothing.
                folders.add(FolderListUtils.toFolder(child));
                //查询所有pictures
                List<ScanFile> scanFileDTOS = AppUtils.getImageService().getScanFilesByFolderId(child.getId());
                if (scanFileDTOS != null && scanFileDTOS.size() > 0) {
                    scanFiles.addAll(scanFileDTOS);
                }
            } else if ("normal".equalsIgnoreCase(child.getType())) {
                folders.add(FolderListUtils.toFolder(child));
                List<Folder> childFolders = AppUtils.getScanService().getFoldersByParentId(child.getId());
                List<ScanFile> scanFileList = AppUtils.getImageService().getScanFilesByFolderId(child.getId());
                scanFiles.addAll(scanFileList);
                if (childFolders != null && childFolders.size() > 0) {
                    // Child folders with operating type 3 are dropped here, so their subtrees are
                    // never visited.
                    List<ScanFolderFile> childScanFolders = FolderListUtils.toScanFolderFiles(childFolders);
                    collectFiles(childScanFolders, folders, scanFiles);
                }
            }
        }
    }

    /**
     * Returns the name unchanged when it is empty or the list is null. A name containing
     * parentheses is renumbered to one past the highest number among folders sharing its prefix,
     * when that exceeds 1; otherwise AppUtils.getNextFileIndexFromList supplies an index appended
     * as (n), or nothing when it yields 0.
     */
    @NonNull
    public static String uniqueFolderName(String originalName, List<Folder> folders) {
        String result = originalName;
        if (TextUtils.isEmpty(result) || folders == null) {
            return result;
        }
        int size = folders.size();
        int index = 0;
        int nextIndex = 0;
        // 判断所有文件夹中是否有"名称(积数)"的文件夹，如果有需要把序号递增
        if (size != 0) {
            String prefixName = null;
            String splitName = null;
            if (result.contains("(") && result.contains(")")) {
                prefixName = result.substring(0, result.lastIndexOf("("));
                splitName = "(";
            } else if (result.contains("(归档件") && result.contains(")")) {
                prefixName = result.substring(0, result.lastIndexOf("(归档件"));
                splitName = "(归档件";
            }
            if (splitName != null) {
                int maxIndex = 0;
                // Example: Scan(1) with existing folders Scan(1) and Scan(3) gives prefix Scan,
                // indices 1 and 3, maxIndex 3 and nextIndex 4.
                for (Folder folder : folders) {
                    String folderName = folder.getName();
                    int folderIndex = 0;
                    // A folder counts the text between its last split marker and last closing
                    // parenthesis, or 0 when the prefix differs (ignoring case) or that text is
                    // not all digits, e.g. Scan(a) counts 0.
                    if (folderName.contains(splitName) && folderName.contains(")")) {
                        // 判断前缀名称是否相同
                        String tempPrefix = folderName.substring(0, folderName.lastIndexOf(splitName));
                        if (prefixName.equalsIgnoreCase(tempPrefix)) {
                            int start = folderName.lastIndexOf(splitName) + splitName.length();
                            int end = folderName.lastIndexOf(")");
                            String indexStr = folderName.substring(start, end);
                            if (!TextUtils.isEmpty(indexStr) && TextUtils.isDigitsOnly(indexStr)) {
                                folderIndex = Integer.parseInt(indexStr);
                            }
                        }
                    }
                    if (maxIndex < folderIndex) {
                        maxIndex = folderIndex;
                    }
                }
                nextIndex = maxIndex + 1;
            }
        }
        // nextIndex stays 0 when the name has no parentheses, and is 1 when no matching numbered
        // folder exists; both cases fall through to the generic index lookup.
        if (nextIndex > 1) {
            LogUtils.logTagged(Log.INFO, "FolderListUtils", "move copy folder  index is:" + nextIndex);
            if (result.contains("(") && result.contains(")")) {
                // Only the part from the last opening parenthesis on is replaced, e.g. Scan(1)
                // becomes Scan(4).
                result = result.substring(0, result.lastIndexOf("(")) + "(" + nextIndex + ")";
            } else if (result.contains("(归档件") && result.contains(")")) {
                result = result.substring(0, result.lastIndexOf("(归档件")) + "(归档件" + nextIndex + ")";
            }
        } else {
            List<String> listStr = new ArrayList<>(folders.size());
            for (Folder folder : folders) {
                listStr.add(folder.getName());
            }
            // A failing lookup is logged and leaves index at 0, so the name is then returned
            // unchanged.
            try {
                index = AppUtils.getNextFileIndexFromList(listStr, result);
            } catch (Exception e) {
                StringBuilder builder = StringUtils.newBuilder("index get Exception:");
                StringUtils.logException(e, builder, 4, "FolderListUtils");
            }

            StringUtils.log("folder index is:", index, 4, "FolderListUtils");
            if (index != 0) {
                result = result + "(" + index + ")";
            }
        }
        return result;
    }

    /**
     * Same rule as FolderBusiness.choosePath; the fallback path is returned without an existence
     * check, so it may be empty or name a missing file.
     */
    public static String getDisplayPath(ScanFile scanFile) {
        // 优先使用 ocrFilePath，不存在时退回 path
        String coverPath = scanFile.ocrFilePath;
        if (!TextUtils.isEmpty(coverPath)) {
            if (!new File(coverPath).exists()) {
                coverPath = scanFile.path;
            }
        } else {
            coverPath = scanFile.path;
        }
        return coverPath;
    }

    /**
     * 检查名称中是否含有不允许的字符
     */
    public static boolean hasInvalidChars(String name) {
        // True when the name contains a newline, backslash, <, >, /, ", *, ? or |; the pattern is
        // compiled on each call and a null name throws.
        if (Pattern.compile("[\n\\\\[\\\\]<>/\"*?<>|]").matcher(name).find()) {
            return true;
        }
        return false;
    }

    /**
     * Broadcasts a media scan request for the file
     */
    public static void notifyMediaScan(String path) {
        // Sends the media-scanner broadcast through the application context with a file URI made
        // by plain concatenation, so the path is not encoded.
        ModuleApplication.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }
}
