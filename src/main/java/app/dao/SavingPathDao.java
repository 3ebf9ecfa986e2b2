package app.dao;

import app.mvvm.contract.DataLoadListener;

import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;

import java.util.List;

/**
 * SavingPath表操作类
 */
public interface SavingPathDao extends DataLoadListener {
    /**
     * The paths recorded under a version lower than the given one.
     */
    List<SavingPath> getSavingPathsBelowVersion(long version);

    long insertSavingPath(SavingPath savingPath);

    void deleteSavingPaths(SavingPath... savingPaths);

    void deleteSavingPath(String path);
}
