package com.dorrador.bigbang.ocr.file.utils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks on folder names and the folder lists shown by the file pages.
 */
public final class FolderNameValidator {

    /**
     * True when the name holds a character a file name cannot: \ / : * ? " < > |
     */
    public static boolean containsSpecialChar(String name) {
        return name != null && name.matches(".*[\\\\/:*?\"<>|].*");
    }

    public static boolean isNameExists(String name, List<Folder> folders) {
        if (folders != null) {
            for (Folder folder : folders) {
                if (folder != null && name != null && name.equals(folder.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The name itself when it is free, otherwise the name with the first free number, such as
     * "Scan(1)".
     */
    public static String generateUniqueName(String name, List<Folder> folders) {
        String candidate = name;
        for (int i = 1; isNameExists(candidate, folders); i++) {
            candidate = name + "(" + i + ")";
        }
        return candidate;
    }

    /**
     * The folders of one tab; an empty list when there are none.
     */
    public static List<Folder> filterByTab(List<Folder> folders, int tabType) {
        List<Folder> result = new ArrayList<>();
        if (folders != null) {
            for (Folder folder : folders) {
                if (folder != null && folder.getTabType() == tabType) {
                    result.add(folder);
                }
            }
        }
        return result;
    }

    /**
     * Folders have the type "normal"; documents have their scan type.
     */
    public static boolean isFolder(ScanFolderFile file) {
        return file != null && "normal".equalsIgnoreCase(file.getType());
    }

    public static boolean isAllFolders(List<ScanFolderFile> files) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        for (ScanFolderFile file : files) {
            if (!isFolder(file)) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsFolder(List<ScanFolderFile> files) {
        if (files != null) {
            for (ScanFolderFile file : files) {
                if (isFolder(file)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The folder row an item of the folder pages stands for. */
    public static Folder toFolder(ScanFolderFile file) {
        if (file == null) {
            return null;
        }
        Folder folder = new Folder();
        folder.setId(file.getId());
        folder.setName(file.getName());
        folder.setCreateTime(file.getCreateTime());
        folder.setUpdateTime(file.getUpdateTime());
        folder.setCoverURL(file.getCoverURL());
        folder.setFileDownloadUrl(file.getFileDownloadUrl());
        folder.setType(file.getType());
        folder.setLabel(file.getLabel());
        folder.setCount(file.getCount());
        folder.setTabType(file.getTabType());
        folder.setParentFileId(file.getParentFileId());
        folder.setVer(file.getVer());
        folder.setOperatingType(file.getOperatingType());
        folder.setCoverPath(file.getCoverPath());
        folder.setPriority(file.getFolderPriority());
        return folder;
    }

    public static List<Folder> toFolders(List<ScanFolderFile> files) {
        List<Folder> folders = new ArrayList<>();
        if (files != null) {
            for (ScanFolderFile file : files) {
                folders.add(toFolder(file));
            }
        }
        return folders;
    }

    /** A folder row as an item of the folder pages. */
    public static ScanFolderFile toScanFolderFile(Folder folder) {
        ScanFolderFile file = new ScanFolderFile();
        file.setId(folder.getId());
        file.setName(folder.getName());
        file.setCreateTime(folder.getCreateTime());
        file.setUpdateTime(folder.getUpdateTime());
        file.setCoverURL(folder.getCoverURL());
        file.setFileDownloadUrl(folder.getFileDownloadUrl());
        file.setType(folder.getType());
        file.setLabel(folder.getLabel());
        file.setCount(folder.getCount());
        file.setTabType(folder.getTabType());
        file.setParentFileId(folder.getParentFileId());
        file.setVer(folder.getVer());
        file.setOperatingType(folder.getOperatingType());
        file.setCoverPath(folder.getCoverPath());
        file.setFolderPriority(folder.getPriority());
        return file;
    }

    /** The items in the order the folder pages show them: folders first, then the newest first. */
    public static List<ScanFolderFile> filterFiles(List<ScanFolderFile> files) {
        List<ScanFolderFile> result = new ArrayList<>();
        if (files != null) {
            result.addAll(files);
        }
        java.util.Collections.sort(result, (a, b) -> {
            if (isFolder(a) != isFolder(b)) {
                return isFolder(a) ? -1 : 1;
            }
            return Long.compare(b.getUpdateTime(), a.getUpdateTime());
        });
        return result;
    }
}
