/*
 * Declares the operations on the folder table and extends DataLoadListener. Some reads return a
 * Folder or a List at once, and the observe methods return LiveData for callers to watch per
 * parent directory. The writes insert, update, rename, retime and delete folders, and
 * getPreferences returns a JsonArray.
 */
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
    LiveData<List<Folder>> observeSubFoldersByUpdateTime(String parentDir);

    Folder findFolderById(String id);

    /**
     * Looks up by a long row id, unlike findFolderById, which takes the string folder id.
     */
    Folder findFolderByRowId(long id);

    List<Folder> getAllFolders();

    List<Folder> getFoldersByParentId(String id);

    LiveData<List<Folder>> observeFilesByUpdateTime(String parentDir);

    LiveData<List<Folder>> observeFilesByName(String parentDir);

    List<Folder> getFoldersByNameAndLabel(String name, String label);

    LiveData<List<Folder>> observeFilesByUpdateTimeDesc(String parentDir);

    LiveData<List<Folder>> observeSubFoldersByNameDesc(String parentDir);

    LiveData<List<Folder>> observeFilesByNameDesc(String parentDir);

    LiveData<List<Folder>> observeSubFoldersByUpdateTimeDesc(String parentDir);

    LiveData<List<Folder>> observeSubFoldersByName(String parentDir);

    void updateFolder(Folder folder);

    void renameFile(String id, String name, long updateTime, String label);

    long insertFolder(Folder folder);

    JsonArray getPreferences();

    void deleteFolder(Folder folder);

    void insertFolders(List<Folder> folders);

    void deleteFolderById(String id);

    /**
     * Changes the name, time, parent and tab type of one folder id in a single call.
     */
    void updateFolderInfo(String id, String name, long now, String parentFileId, int tabType);

    void updateFolderTime(String id, long now);

    LiveData<List<FolderDirectory>> observeFolderDirectories();
}
