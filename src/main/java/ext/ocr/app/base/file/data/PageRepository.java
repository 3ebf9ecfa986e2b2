package ext.ocr.app.base.file.data;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

/**
 * A document's pictures as pages: the pictures of one card (the same groupId, one after another)
 * make one page, any other picture a page of its own.
 */
public class PageRepository {
    public final ArrayList<ArrayList<ScanFile>> pages = new ArrayList<>();

    public static PageRepository of(List<ScanFile> files) {
        PageRepository repository = new PageRepository();
        if (files == null) {
            return repository;
        }
        ArrayList<ScanFile> page = null;
        for (ScanFile file : files) {
            if (page == null || TextUtils.isEmpty(file.groupId) || !TextUtils.equals(file.groupId, page.get(0).groupId)) {
                page = new ArrayList<>();
                repository.pages.add(page);
            }
            page.add(file);
        }
        return repository;
    }

    public int getPageCount() {
        return pages.size();
    }

    public boolean isEmpty() {
        return pages.isEmpty();
    }

    /** The page holding the picture (matched by fileId), -1 when none does. */
    public int indexOf(ScanFile file) {
        for (int i = 0; i < pages.size(); i++) {
            for (ScanFile pageFile : pages.get(i)) {
                if (TextUtils.equals(pageFile.fileId, file.fileId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The page's first picture. */
    public ScanFile getPageFile(int page) {
        return pages.get(page).get(0);
    }

    public ArrayList<ScanFile> getPageFiles(int page) {
        return pages.get(page);
    }

    public ArrayList<ScanFile> getAllFiles() {
        ArrayList<ScanFile> files = new ArrayList<>();
        for (ArrayList<ScanFile> page : pages) {
            files.addAll(page);
        }
        return files;
    }
}
