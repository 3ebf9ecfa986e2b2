/*
 * Sorts FileInfoBean entries newest first by comparing their time values in reverse; the single
 * stateless INSTANCE can be shared by every sort.
 */
package app.folder;

import com.dorrador.bigbang.ocr.common.model.FileInfoBean;

import java.util.Comparator;

/**
 * File时间比较器
 * {@link java.io.File#lastModified()}
 */

public final class FileTimeComparator implements Comparator {
    public static final FileTimeComparator INSTANCE = new FileTimeComparator();

    @Override
    public final int compare(final Object a, final Object b) {
        final FileInfoBean f1 = (FileInfoBean) a;
        final FileInfoBean f2 = (FileInfoBean) b;
        // touches FolderListUtils so that its directory paths are initialized
        String pdfDir = FolderListUtils.PDF_DIR;
        // Comparing f2 to f1 reverses the natural order; with the fixed-width time strings
        // listLocalFiles sets, text order matches time order. A null time throws.
        return f2.getTime().compareTo(f1.getTime());
    }
}
