/*
 * Stores and reads folder and file rows of the Room "folder" table. Most methods cast the held DAO
 * to FolderDaoImpl and use its database, shared statements and adapters directly, turning cursor
 * rows into Folder objects by hand. Reads come in two forms. The observe methods return LiveData
 * that the invalidation tracker recomputes whenever the "folder" table changes. The other reads
 * run on the calling thread and return at once. Writes run in a begin, set-successful, end
 * transaction, so an exception rolls them back. Rows typed 'normal' act as folders and every other
 * type as a file, and two methods walk the tree breadth-first through parentFileId.
 */
package app.folder.repo;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.FolderDao;
import app.db.dao.FilesByNameDescQuery;
import app.db.dao.FilesByNameQuery;
import app.db.dao.FilesByUpdateTimeDescQuery;
import app.db.dao.FilesByUpdateTimeQuery;
import app.db.dao.FolderDaoImpl;
import app.db.dao.FolderEmptyDao;
import app.db.dao.FolderDirectoryQuery;
import app.db.dao.FolderListQuery;
import app.db.dao.FolderListQueryAlt;
import app.db.dao.SubFoldersByUpdateTimeDescQuery;
import app.db.dao.SubFoldersByUpdateTimeQuery;
import app.mvvm.portal.AbstractHttpManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.bean.FolderDirectory;
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the FolderDao for callers and also extends AbstractHttpManager, so it can be passed
 * where that manager type is expected.
 */
public class FolderRepositoryImpl  extends AbstractHttpManager implements FolderDao {

    /**
     * Taken from the FilesDatabase singleton. The DAO-backed methods cast it to FolderDaoImpl, so
     * a ClassCastException is thrown on first use if folderEmptyDao() returns some other class.
     */
    public final FolderEmptyDao folderDao;

    /**
     * Resolves the database through ModuleApplication.getApplication(), so the application object
     * must exist before this repository is built.
     */
    public FolderRepositoryImpl() {
        FilesDatabase filesDatabase = FilesDatabase.getInstance(ModuleApplication.getApplication());
        this.folderDao = filesDatabase.folderEmptyDao();
    }

    /**
     * Returns the new row id from the insertion adapter. assertNotSuspendingTransaction throws if
     * the thread holds a coroutine-held Room transaction, because this method blocks. The end call
     * in finally commits only if setTransactionSuccessful was reached.
     */
    @Override
    public long insertFolder(Folder folder) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        long insertedId;
        try {
            insertedId = dao.insertionAdapter.insertAndReturnId(folder);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return insertedId;
    }

    /**
     * Child folders of parentDir, sorted by localized collation from Z to A. SQL `IS 'normal'`
     * compares exactly, so rows with a NULL or differently cased type are left out. The query is
     * not released here. It is handed to FolderListQuery, which the tracker reruns each time the
     * folder table is invalidated. The false flag means each rerun is not wrapped in a
     * transaction.
     */
    @Override
    public LiveData<List<Folder>> observeSubFoldersByNameDesc(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is 'normal' ORDER by name collate localized desc ",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new FolderListQuery(dao, query));
    }

    /**
     * Same child-folder filter as the descending variant, but in ascending localized name order,
     * mapped by FolderListQueryAlt.
     */
    @Override
    public LiveData<List<Folder>> observeSubFoldersByName(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is 'normal' ORDER by name collate localized",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new FolderListQueryAlt(dao, query));
    }

    /**
     * Child folders of parentDir, oldest updateTime first. Ties keep whatever order SQLite
     * returns.
     */
    @Override
    public LiveData<List<Folder>> observeSubFoldersByUpdateTime(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is 'normal' ORDER by updateTime",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new SubFoldersByUpdateTimeQuery(dao, query));
    }

    /**
     * Child folders of parentDir, most recently updated first.
     */
    @Override
    public LiveData<List<Folder>> observeSubFoldersByUpdateTimeDesc(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is 'normal' ORDER by updateTime desc ",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new SubFoldersByUpdateTimeDescQuery(dao, query));
    }

    /**
     * Files under parentDir, in ascending localized name order. `IS NOT 'normal'` is also true for
     * a NULL type, so rows with no type are listed among the files.
     */
    @Override
    public LiveData<List<Folder>> observeFilesByName(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is not 'normal' ORDER by name collate localized",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new FilesByNameQuery(dao, query));
    }

    /**
     * Same file filter, in descending localized name order.
     */
    @Override
    public LiveData<List<Folder>> observeFilesByNameDesc(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is not 'normal' ORDER by name collate localized desc",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new FilesByNameDescQuery(dao, query));
    }

    /**
     * Same file filter, oldest updateTime first.
     */
    @Override
    public LiveData<List<Folder>> observeFilesByUpdateTime(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is not 'normal' ORDER by updateTime",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new FilesByUpdateTimeQuery(dao, query));
    }

    /**
     * Same file filter, newest updateTime first.
     */
    @Override
    public LiveData<List<Folder>> observeFilesByUpdateTimeDesc(String parentDir) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where parentFileId=? and type is not 'normal' ORDER by updateTime desc ",
                1);
        query.bindString(1, parentDir);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new FilesByUpdateTimeDescQuery(dao, query));
    }


    /**
     * Searches by name substring and returns matching folders first, then matching files. The
     * label argument named in the method is not consulted. With no parentId it makes one LIKE
     * query over the whole table. Otherwise it walks every level below parentId in memory.
     */
    @Override
    public List<Folder> getFoldersByNameAndLabel(String name, String parentId) {
        List<Folder> folders = new ArrayList<>();
        List<Folder> files = new ArrayList<>();

        // TextUtils.isEmpty is true for both null and "", so either one takes the whole-table
        // branch.
        if (TextUtils.isEmpty(parentId)) {
            // No parent given: search the whole table by name
            FolderDaoImpl dao = (FolderDaoImpl) folderDao;
            // `'%' || ? || '%'` turns the name into a substring pattern, and SQLite LIKE ignores
            // case for ASCII letters. If name is null the concatenation is NULL, LIKE matches
            // nothing, and the result is empty.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where name like '%' || ? || '%' ORDER BY createTime desc",
                    1);
            if (name == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, name);
            }
            dao.database.assertNotSuspendingTransaction();
            // Runs on the calling thread with no cancellation signal. The false flag keeps the
            // cursor from being copied into memory first.
            Cursor cursor = DBUtil.query(dao.database, query, false, null);
            ArrayList<Folder> matches;
            try {
                // Column positions are resolved once before the loop. getColumnIndexOrThrow fails
                // at once if the table lacks any of these columns.
                int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
                int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverURL");
                int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                int parentFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentFileId");
                int tabTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tabType");
                int fileDownloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloadUrl");
                int verIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
                int coverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPath");
                int operatingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingType");
                int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                // Sized from the cursor row count so the list does not grow while it is filled.
                matches = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String coverUrl = cursor.getString(coverUrlIndex);
                    long createTime = cursor.getLong(createTimeIndex);
                    long updateTime = cursor.getLong(updateTimeIndex);
                    String folderName = cursor.getString(nameIndex);
                    String type = cursor.getString(typeIndex);
                    String label = cursor.getString(labelIndex);
                    int count = cursor.getInt(countIndex);
                    // The constructor takes the cover, label, type, name, both times and count.
                    // The remaining columns are copied through setters on the next lines.
                    Folder folder = new Folder(coverUrl, label, type, folderName, createTime, updateTime, count);
                    folder.setId(cursor.getString(folderIdIndex));
                    folder.setParentFileId(cursor.getString(parentFileIdIndex));
                    folder.setTabType(cursor.getInt(tabTypeIndex));
                    folder.setFileDownloadUrl(cursor.getString(fileDownloadUrlIndex));
                    folder.setVer(cursor.getString(verIndex));
                    folder.setCoverPath(cursor.getString(coverPathIndex));
                    folder.setOperatingType(cursor.getInt(operatingTypeIndex));
                    folder.setPriority(cursor.getInt(priorityIndex));
                    matches.add(folder);
                }
            } finally {
                // Closes the cursor and returns the query to Room's pool even if mapping threw.
                // The query must not be used after release.
                cursor.close();
                query.release();
            }
            // Splits the hits using a case-insensitive comparison, so a type of "Normal" is also
            // counted as a folder here. The SQL order, newest createTime first, is kept within
            // each group.
            for (Folder folder : matches) {
                if ("normal".equalsIgnoreCase(folder.getType())) {
                    folders.add(folder);
                } else {
                    files.add(folder);
                }
            }
        } else {
            // Breadth-first walk below the given parent
            LinkedList<String> linkedList = new LinkedList<>();
            // Only descendants are examined. The row with id parentId is never itself tested
            // against name.
            linkedList.addLast(parentId);
            while (linkedList.size() > 0) {
                String parentDir = linkedList.pollFirst();
                for (Folder item : getFoldersByParentId(parentDir)) {
                    // This comparison is case-sensitive. Only an exact "normal" is queued for
                    // descent, and every other type goes to the file check.
                    if ("normal".equals(item.getType())) {
                        linkedList.addLast(item.getId());
                        // String.contains is case-sensitive and throws if name or the item's name
                        // is null. An empty name matches everything. Example with name "tax": P
                        // holds folder "Tax" and file "tax1", and "Tax" holds file "tax2". "Tax"
                        // is descended but not matched, so the result is [tax1, tax2].
                        if(item.getName().contains(name)) {
                            folders.add(item);
                        }
                    } else {
                        if (item.getName().contains(name)) {
                            files.add(item);
                        }
                    }
                }
            }
        }

        // Appending files after folders gives the caller folders first. Each group stays in the
        // order the rows were found.
        folders.addAll(files);

        return folders;
    }

    @Override
    public List<Folder> getFoldersByParentId(String parentDir) {
        // The child rows come straight from FolderDaoImpl.getByParentId. The tree walks in this
        // class call that method once per visited folder.
        return ((FolderDaoImpl) folderDao).getByParentId(parentDir);
    }

    @Override
    public void deleteFolderById(String id) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        dao.database.assertNotSuspendingTransaction();
        // Borrows the DAO's shared delete statement. A null id is bound as SQL NULL rather than
        // passed to bindString.
        SupportSQLiteStatement statement = dao.deleteByIdStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            // Releasing after endTransaction hands the statement back for reuse. A second acquire
            // before release would get a separate statement.
            dao.deleteByIdStatement.release(statement);
        }
    }

    @Override
    public void renameFile(String id, String type, long updateTime, String name) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        // Positions 1 to 4 must match the placeholder order of updateFolderStatement. Swapping
        // binds writes values into the wrong columns without any error.
        dao.database.assertNotSuspendingTransaction();
        // The statement sets name, updateTime and label of folderId: type carries the new name and
        // name the label, bound in that order with the id last.
        SupportSQLiteStatement statement = dao.updateFolderStatement.acquire();
        if (type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, type);
        }
        statement.bindLong(2, updateTime);
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, name);
        }
        if (id == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, id);
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            // Released in finally so the shared statement stays usable after a failed update.
            dao.updateFolderStatement.release(statement);
        }
    }

    @Override
    public void updateFolderInfo(String id, String type, long time, String name, int tab) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        dao.database.assertNotSuspendingTransaction();
        // The statement sets name, updateTime, parentFileId and tabType of folderId: type carries the
        // new name and name the parent id. tab is widened to long for bindLong.
        SupportSQLiteStatement statement = dao.updateFolderWithTabStatement.acquire();
        if (type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, type);
        }
        statement.bindLong(2, time);
        if (name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, name);
        }
        // Positions 1 to 5 must follow the placeholder order of updateFolderWithTabStatement, with
        // tab at position 4 before the id at position 5.
        statement.bindLong(4, tab);
        if (id == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, id);
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.updateFolderWithTabStatement.release(statement);
        }
    }

    @Override
    public Folder findFolderById(String id) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        // Returns the first row, or null when the cursor is empty. ORDER BY updateTime desc means
        // that if several rows share folderId, the most recently updated one wins. A null id is
        // bound as NULL, and `folderId = NULL` is never true in SQL, so the result is null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where folderId=?  ORDER by updateTime desc ",
                1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        Folder folder;
        try {
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverURL");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int parentFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentFileId");
            int tabTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tabType");
            int fileDownloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloadUrl");
            int verIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
            int coverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPath");
            int operatingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingType");
            int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            // moveToFirst is false on an empty result, which leaves folder null. Callers must
            // handle a missing row.
            if (cursor.moveToFirst()) {
                String coverUrl = cursor.getString(coverUrlIndex);
                long createTime = cursor.getLong(createTimeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                String folderName = cursor.getString(nameIndex);
                String type = cursor.getString(typeIndex);
                String label = cursor.getString(labelIndex);
                int count = cursor.getInt(countIndex);
                folder = new Folder(coverUrl, label, type, folderName, createTime, updateTime, count);
                folder.setId(cursor.getString(folderIdIndex));
                folder.setParentFileId(cursor.getString(parentFileIdIndex));
                folder.setTabType(cursor.getInt(tabTypeIndex));
                folder.setFileDownloadUrl(cursor.getString(fileDownloadUrlIndex));
                folder.setVer(cursor.getString(verIndex));
                folder.setCoverPath(cursor.getString(coverPathIndex));
                folder.setOperatingType(cursor.getInt(operatingTypeIndex));
                folder.setPriority(cursor.getInt(priorityIndex));
            } else {
                folder = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return folder;
    }

    @Override
    public void updateFolderTime(String id, long today) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        dao.database.assertNotSuspendingTransaction();
        // Position 1 takes the timestamp and position 2 the id. Only the statement's own columns
        // change.
        SupportSQLiteStatement statement = dao.updateTimeStatement.acquire();
        statement.bindLong(1, today);
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.updateTimeStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<FolderDirectory>> observeFolderDirectories() {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        // The column aliases selfId, parentId and selfName are the names FolderDirectoryQuery
        // reads. The 0 means there are no bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT folderId as selfId, parentFileId as parentId, name as selfName FROM folder where type is 'normal'",
                0);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"folder"}, false, new FolderDirectoryQuery(dao, query));
    }

    @Override
    public void onDataFailed() {

    }

    @Override
    public void updateFolder(Folder folder) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            dao.updateAdapter.handle(folder);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    @Override
    public void deleteFolder(Folder folder) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            dao.deletionAdapter.handle(folder);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    @Override
    public List<Folder> getAllFolders() {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder ORDER BY createTime desc", 0);
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<Folder> list;
        try {
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverURL");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int parentFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentFileId");
            int tabTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tabType");
            int fileDownloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloadUrl");
            int verIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
            int coverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPath");
            int operatingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingType");
            int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String coverUrl = cursor.getString(coverUrlIndex);
                long createTime = cursor.getLong(createTimeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                String folderName = cursor.getString(nameIndex);
                String type = cursor.getString(typeIndex);
                String label = cursor.getString(labelIndex);
                int count = cursor.getInt(countIndex);
                Folder folder = new Folder(coverUrl, label, type, folderName, createTime, updateTime, count);
                folder.setId(cursor.getString(folderIdIndex));
                folder.setParentFileId(cursor.getString(parentFileIdIndex));
                folder.setTabType(cursor.getInt(tabTypeIndex));
                folder.setFileDownloadUrl(cursor.getString(fileDownloadUrlIndex));
                folder.setVer(cursor.getString(verIndex));
                folder.setCoverPath(cursor.getString(coverPathIndex));
                folder.setOperatingType(cursor.getInt(operatingTypeIndex));
                folder.setPriority(cursor.getInt(priorityIndex));
                list.add(folder);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public JsonArray getPreferences() {
        JsonArray preferences = new JsonArray();
        // Breadth-first walk over the folder tree, one entry of counts per non-empty folder
        LinkedList<Pair<String, Integer>> linkedList = new LinkedList<>();
        linkedList.addLast(new Pair<>("", -1));
        while (linkedList.size() > 0) {
            // Pair.first is the parent id to query, and pair.second is that parent's own level.
            Pair<String, Integer> pair = linkedList.pollFirst();
            int parentLevel = pair.second;
            int folderNum = 0;
            int fileNum = 0;
            int docNum = 0;
            int docPPTNum = 0;
            int textNum = 0;
            int tableNum = 0;
            int cardNum = 0;
            // Makes one database query per queued parent, so the cost grows with the number of
            // folders in the tree.
            for (Folder folder : ((FolderDaoImpl) folderDao).getByParentId(pair.first)) {
                String type = folder.getType();
                // Folders are matched case-insensitively here, counted, and queued one level
                // deeper.
                if ("normal".equalsIgnoreCase(type)) {
                    folderNum++;
                    linkedList.addLast(new Pair<>(folder.getId(), parentLevel+1));
                } else {
                    // Every non-folder counts toward file_num. Types outside the five named ones
                    // add to file_num only.
                    fileNum++;
                    if ("doc_scan".equalsIgnoreCase(type)) {
                        docNum++;
                    } else if ("doc_ppt".equalsIgnoreCase(type)) {
                        docPPTNum++;
                    } else if ("table".equalsIgnoreCase(type)) {
                        tableNum++;
                    } else if ("recognize".equalsIgnoreCase(type)) {
                        textNum++;
                    } else if ("certificate".equalsIgnoreCase(type)) {
                        cardNum++;
                    }
                }
            }
            // A parent with no children adds nothing. Example: two folders, one doc_scan and one
            // unknown type give {"folder_level":0,"folder_num":2,"file_num":3,"doc":1}.
            if (folderNum + fileNum > 0) {
                JsonObject parameter = new JsonObject();
                parameter.addProperty("folder_level", parentLevel + 1);
                // Zero counts are left out of the object, not written as 0.
                if (folderNum > 0) {
                    parameter.addProperty("folder_num", folderNum);
                }
                if (fileNum > 0) {
                    parameter.addProperty("file_num", fileNum);
                }
                if (docNum > 0) {
                    parameter.addProperty("doc", docNum);
                }
                if (textNum > 0) {
                    parameter.addProperty("text", textNum);
                }
                if (cardNum > 0) {
                    parameter.addProperty("card", cardNum);
                }
                if (tableNum > 0) {
                    parameter.addProperty("table", tableNum);
                }
                if (docPPTNum > 0) {
                    parameter.addProperty("ppt", docPPTNum);
                }
                preferences.add(parameter);
            }
        }
        return preferences;
    }

    @Override
    public Folder findFolderByRowId(long rowId) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        // Despite the parameter name, the value is matched against createTime. With no ORDER BY,
        // if several rows share that createTime, whichever SQLite returns first is used.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM folder where createTime=?", 1);
        query.bindLong(1, rowId);
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        Folder folder;
        try {
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverURL");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int parentFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentFileId");
            int tabTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tabType");
            int fileDownloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloadUrl");
            int verIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
            int coverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPath");
            int operatingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingType");
            int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            if (cursor.moveToFirst()) {
                String coverUrl = cursor.getString(coverUrlIndex);
                long createTime = cursor.getLong(createTimeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                String folderName = cursor.getString(nameIndex);
                String type = cursor.getString(typeIndex);
                String label = cursor.getString(labelIndex);
                int count = cursor.getInt(countIndex);
                folder = new Folder(coverUrl, label, type, folderName, createTime, updateTime, count);
                folder.setId(cursor.getString(folderIdIndex));
                folder.setParentFileId(cursor.getString(parentFileIdIndex));
                folder.setTabType(cursor.getInt(tabTypeIndex));
                folder.setFileDownloadUrl(cursor.getString(fileDownloadUrlIndex));
                folder.setVer(cursor.getString(verIndex));
                folder.setCoverPath(cursor.getString(coverPathIndex));
                folder.setOperatingType(cursor.getInt(operatingTypeIndex));
                folder.setPriority(cursor.getInt(priorityIndex));
            } else {
                folder = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return folder;
    }

    @Override
    public void insertFolders(List<Folder> folders) {
        FolderDaoImpl dao = (FolderDaoImpl) folderDao;
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            // The whole list is inserted inside one transaction, so a failure on any element rolls
            // back every insert from this call.
            dao.insertionAdapter.insert(folders);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
