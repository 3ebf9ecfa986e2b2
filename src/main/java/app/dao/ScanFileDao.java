package app.dao;

import app.mvvm.contract.DataLoadListener;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * ScanFile表操作类
 */
public interface ScanFileDao extends DataLoadListener {
    /**
     * The pages a folder holds; findScanFile finds the page that keeps a picture path.
     */
    List<ScanFile> getScanFilesByFolderId(String folderId);

    /**
     * The varargs methods accept any number of entries, including none.
     */
    void updateScanFiles(ScanFile... savingPaths);

    int updateScanFile(ScanFile scanFile);

    void insertScanFiles(ScanFile... savingPaths);

    long insertScanFile(ScanFile savingPath);

    void deleteScanFiles(ScanFile... savingPaths);

    void deleteScanFile(ScanFile savingPath);

    void deleteByFileId(String fileId);

    ScanFile findScanFile(String key, String path);
}
