/*
 * Maps Folder entities to the folder table through Room adapters and statements that are built
 * once in the constructor and then reused. Insert writes all fifteen columns with INSERT OR
 * REPLACE. The update adapter rewrites every column of the row whose folderId matches the entity,
 * and the delete adapter removes rows by folderId. getByParentId runs a one-parameter query and
 * turns each cursor row back into a Folder, closing the cursor and releasing the pooled query in a
 * finally block. The SharedSQLiteStatement fields hold single-purpose UPDATE and DELETE statements
 * keyed by folderId.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDaoImpl implements FolderEmptyDao {
    // The Room database that every adapter, statement and query in this class runs against;
    // FolderDirectoryQuery also reads it through its owner.
    public final RoomDatabase database;

    // Writes one Folder per call, binding values in the order of the column list in its SQL.
    public final EntityInsertionAdapter<Folder> insertionAdapter;

    // Deletes by the entity's folderId only; every other field of the passed Folder is ignored.
    public final EntityDeletionOrUpdateAdapter<Folder> deletionAdapter;

    // Rewrites every column of the row matched by the entity's id.
    public final EntityDeletionOrUpdateAdapter<Folder> updateAdapter;

    // Changes only updateTime; bind updateTime first, then folderId.
    public final SharedSQLiteStatement updateTimeStatement;

    // Binds name, updateTime, label, then folderId; all other columns keep their values.
    public final SharedSQLiteStatement updateFolderStatement;

    // Binds name, updateTime, parentFileId, tabType, then folderId, so it renames a folder and
    // changes its parent in one statement.
    public final SharedSQLiteStatement updateFolderWithTabStatement;

    // Deletes one row by folderId, with no check on any other column.
    public final SharedSQLiteStatement deleteByIdStatement;

    // Only builds the adapters and statements; Room compiles each SQL string when a statement is
    // first acquired, not here.
    public FolderDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Folder>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means that a new row conflicting with an existing one on a unique key
                // deletes that row and takes its place, instead of failing.
                return "INSERT OR REPLACE INTO `folder` (`folderId`,`coverURL`,`createTime`,`updateTime`,`name`,`type`,`label`,`count`,`parentFileId`,`tabType`,`fileDownloadUrl`,`ver`,`coverPath`,`operatingType`,`priority`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Folder value) {
                // Placeholders are 1-based and follow the column list, from 1 folderId to 15
                // priority. String columns bind NULL when absent. createTime, updateTime, count,
                // tabType, operatingType and priority go through bindLong with no null check.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getCoverURL() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCoverURL());
                }
                statement.bindLong(3, value.getCreateTime());
                statement.bindLong(4, value.getUpdateTime());
                if (value.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getType());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLabel());
                }
                statement.bindLong(8, value.getCount());
                if (value.getParentFileId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getParentFileId());
                }
                statement.bindLong(10, value.getTabType());
                if (value.getFileDownloadUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getFileDownloadUrl());
                }
                if (value.getVer() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getVer());
                }
                if (value.getCoverPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCoverPath());
                }
                statement.bindLong(14, value.getOperatingType());
                statement.bindLong(15, value.getPriority());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Folder>(database) {
            @Override
            public String createQuery() {
                // With a null id the WHERE clause compares against NULL, which matches no row in
                // SQL, so nothing is deleted.
                return "DELETE FROM `folder` WHERE `folderId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Folder value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Folder>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement and undoes its changes on a constraint
                // conflict. folderId is both set and used in WHERE from the same getter, so this
                // adapter never changes a folder's id.
                return "UPDATE OR ABORT `folder` SET `folderId` = ?,`coverURL` = ?,`createTime` = ?,`updateTime` = ?,`name` = ?,`type` = ?,`label` = ?,`count` = ?,`parentFileId` = ?,`tabType` = ?,`fileDownloadUrl` = ?,`ver` = ?,`coverPath` = ?,`operatingType` = ?,`priority` = ? WHERE `folderId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Folder value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getCoverURL() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCoverURL());
                }
                statement.bindLong(3, value.getCreateTime());
                statement.bindLong(4, value.getUpdateTime());
                if (value.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getType());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLabel());
                }
                statement.bindLong(8, value.getCount());
                if (value.getParentFileId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getParentFileId());
                }
                statement.bindLong(10, value.getTabType());
                if (value.getFileDownloadUrl() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getFileDownloadUrl());
                }
                if (value.getVer() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getVer());
                }
                if (value.getCoverPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCoverPath());
                }
                statement.bindLong(14, value.getOperatingType());
                statement.bindLong(15, value.getPriority());
                // Placeholder 16 is the WHERE key and repeats the id bound at 1; a null id matches
                // no row, so nothing is updated.
                if (value.getId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getId());
                }
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folder SET name= ? WHERE folderId = ?";
            }
        };
        this.updateTimeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folder SET updateTime= ? WHERE folderId = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folder SET name= ?,label = ? WHERE folderId = ?";
            }
        };
        this.updateFolderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folder SET name= ?,updateTime = ?,label = ? WHERE folderId = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folder SET parentFileId = ?,tabType = ? WHERE folderId = ?";
            }
        };
        this.updateFolderWithTabStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE folder SET name= ?,updateTime = ?,parentFileId = ?,tabType = ? WHERE folderId = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM folder where folderId=?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM folder";
            }
        };
    }

    // Returns the folders whose parentFileId equals id, newest first, as a blocking read on the
    // calling thread; rows with updateTime 300, 100 and 200 come back as 300, 200, 100.
    public List<Folder> getByParentId(String id) {
        final String _sql = "SELECT * FROM folder where parentFileId=?  ORDER by updateTime desc ";
        // Takes a pooled query sized for one argument; the finally block hands it back with
        // release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and parentFileId = NULL is never true in SQL, so the result is an
        // empty list rather than the folders whose parentFileId is NULL.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Room's check that this blocking read is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal, so rows are read straight from the query
        // cursor.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once by name and throw if a column is absent, so the
            // loop can use fixed indexes.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
            final int _cursorIndexOfCoverURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverURL");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfParentFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFileId");
            final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "tabType");
            final int _cursorIndexOfFileDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDownloadUrl");
            final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
            final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
            final int _cursorIndexOfOperatingType = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingType");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            // Pre-sized to the row count; a query with no matching rows returns an empty list, not
            // null.
            final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpCoverURL;
                _tmpCoverURL = _cursor.getString(_cursorIndexOfCoverURL);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                String ver = _cursor.getString(_cursorIndexOfVer);
                String coverPath = _cursor.getString(_cursorIndexOfCoverPath);
                // The constructor takes coverURL, label, type, name, createTime, updateTime and
                // count in that order, not in column order, so swapping the string arguments would
                // mix up fields without any error. The remaining columns are applied through
                // setters.
                Folder folder = new Folder(_tmpCoverURL, _tmpLabel, _tmpType, _tmpName, _tmpCreateTime, _tmpUpdateTime, _tmpCount);
                folder.setId(_cursor.getString(_cursorIndexOfId));
                folder.setParentFileId(_cursor.getString(_cursorIndexOfParentFileId));
                folder.setTabType(_cursor.getInt(_cursorIndexOfTabType));
                folder.setFileDownloadUrl(_cursor.getString(_cursorIndexOfFileDownloadUrl));
                folder.setVer(ver);
                folder.setCoverPath(coverPath);
                folder.setOperatingType(_cursor.getInt(_cursorIndexOfOperatingType));
                folder.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _result.add(folder);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
