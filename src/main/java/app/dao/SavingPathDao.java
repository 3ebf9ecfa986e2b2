package app.dao;

import app.mvvm.contract.DataLoadListener;

import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;

import java.util.List;

/**
 * SavingPath表操作类
 */
public interface SavingPathDao extends DataLoadListener {
    /**
     * Here folders are addressed by a long id, unlike the string ids used in FolderDao.
     */
    List<SavingPath> getSavingPathsByFolderId(long folderId);

    long insertSavingPath(SavingPath savingPath);

    void deleteSavingPaths(SavingPath... savingPaths);

    void deleteSavingPath(String id);
}
