package app.dao;

import app.mvvm.contract.DataLoadListener;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * ScanFile表操作类
 */
public interface ScanFileDao extends DataLoadListener {
    /**
     * A scan file is located by its own id together with the id of the folder that holds it.
     */
    List<ScanFile> getScanFilesByFolder(String folderId);

    /**
     * The varargs methods accept any number of entries, including none.
     */
    void updateScanFiles(ScanFile... savingPaths);

    int updateScanFile(ScanFile scanFile);

    void insertScanFiles(ScanFile... savingPaths);

    long insertScanFile(ScanFile savingPath);

    void deleteScanFiles(ScanFile... savingPaths);

    void deleteScanFile(ScanFile savingPath);

    void deleteScanFilesByFolder(String folderId);

    ScanFile findScanFile(String id, String folderId);
}
