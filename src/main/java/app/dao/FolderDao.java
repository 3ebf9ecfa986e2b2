package app.dao;

import androidx.lifecycle.LiveData;

import app.mvvm.contract.DataLoadListener;

import com.google.gson.JsonArray;

import com.dorrador.bigbang.ocr.core.bean.FolderDirectory;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.List;

/**
 * Folder表操作类
 */
public interface FolderDao extends DataLoadListener {
    /**
     * Methods returning LiveData are observed by callers; the other methods return or write once
     * per call.
     */
    LiveData<List<Folder>> observeFoldersByOwner(String ver);

    /**
     * Folder ids are strings, separate from the long row id taken by findFolderByRowId.
     */
    Folder findFolderById(String id);

    Folder findFolderByRowId(long id);

    List<Folder> getAllFolders();

    List<Folder> getFoldersByParentId(String id);

    LiveData<List<Folder>> observeFoldersByLabel(String olabel);

    LiveData<List<Folder>> observeFoldersByParentId(String ver);

    List<Folder> getFoldersByNameAndLabel(String name, String label);

    LiveData<List<Folder>> observeFoldersByCover(String coverURL);

    LiveData<List<Folder>> observeFoldersByName(String name);

    LiveData<List<Folder>> observeFoldersByType(String ver);

    LiveData<List<Folder>> observeFoldersByLabelAlt(String label);

    LiveData<List<Folder>> observeFoldersByTab(String tabType);

    /**
     * The write methods below take either whole Folder objects or a string folder id plus the new
     * values.
     */
    void updateFolder(Folder folder);

    void insertFolderSimple(String id,
                            String coverURL,
                            long createTime,
                            String name
    );

    long insertFolderReturnId(Folder folder);

    JsonArray getPreferences();

    void deleteFolder(Folder folder);

    void deleteFolders(List<Folder> folders);

    void deleteFolderById(String id);

    void updateNameTimeParent(String id, String name, long now, String parentFileId, int tabType);

    void updateFolderTime(String id, long now);

    LiveData<List<FolderDirectory>> observeFolderDirectories();
}
