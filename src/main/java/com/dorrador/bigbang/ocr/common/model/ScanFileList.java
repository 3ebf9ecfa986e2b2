/*
 * Base for the two list views of scan files used by the UI. generate picks the grouped subclass
 * when any file is a certificate file, and a flat one otherwise. It returns null for null or empty
 * input.
 */
package com.dorrador.bigbang.ocr.common.model;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

public abstract class ScanFileList {
    /**
     * Filled by each subclass constructor from the first file's tabType.
     */
    public int mType;

    public static ScanFileList generate(ArrayList<ScanFile> list) {
        if (list == null || list.isEmpty()) return null;
        for (ScanFile scanFile : list) {
            // A single certificate file anywhere in the list switches the whole list to grouped
            // mode.
            if (AppUtils.isCertificateFile(scanFile)) {
                return new MultiScanFileList(list);
            }
        }
        return new SingleScanFileList(list);
    }

    public int getType() {
        return mType;
    }

    public abstract boolean isEmpty();

    public abstract int size();

    public abstract ScanFile getItem(int position);

    public abstract ArrayList<ScanFile> get(int position);

    public abstract int indexOf(ScanFile item);

    public abstract void swap(int position, int toPosition);

    public abstract void remove(int position);

    public abstract void remove(ScanFile item);

    public abstract void clear();

    public abstract ArrayList<ScanFile> getAll();
}
