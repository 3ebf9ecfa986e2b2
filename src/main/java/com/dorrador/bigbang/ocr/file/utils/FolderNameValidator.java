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
}
