/*
 * Carries out savingPath table operations by casting the Room DAO from the FilesDatabase singleton
 * to the generated SavingPathDao_Impl and driving its adapters, shared statement and database
 * directly. Each write asserts it is not inside a suspending transaction, opens a transaction,
 * marks it successful only after the work returns, and ends it in finally, so an exception rolls
 * the change back. The read builds a pooled query, maps rows into SavingPath objects and returns
 * both cursor and query in finally.
 */
package app.db.repo;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.dao.SavingPathDao;
import app.db.dao.SavingPathDao_Impl;
import app.mvvm.portal.AbstractHttpManager;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存路径表的数据库操作
 */
public class SavingPathDaoImpl extends AbstractHttpManager implements app.dao.SavingPathDao {


    /**
     * Resolved once when the object is built; every method casts it to SavingPathDao_Impl, so any
     * other implementation would fail with ClassCastException.
     */
    public final SavingPathDao dao = FilesDatabase.getInstance(ModuleApplication.getApplication()).savingPathDao();

    @Override
    public void deleteSavingPaths(SavingPath... savingPaths) {
        SavingPathDao_Impl daoImpl = (SavingPathDao_Impl) this.dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        daoImpl.__db.beginTransaction();
        try {
            // All given rows are deleted inside the one transaction, so either all go or none; an
            // empty array deletes nothing.
            daoImpl.deletionAdapterOfSavingPath.handleMultiple(savingPaths);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
    }

    @Override
    public long insertSavingPath(SavingPath savingPath) {
        SavingPathDao_Impl daoImpl = (SavingPathDao_Impl) this.dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        daoImpl.__db.beginTransaction();
        long insertedId;
        try {
            // The new row id is captured here but returned only after the transaction has ended.
            insertedId = daoImpl.insertionAdapterOfSavingPath.insertAndReturnId(savingPath);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
        return insertedId;
    }

    @Override
    public List<SavingPath> getSavingPathsBelowVersion(long version) {
        SavingPathDao_Impl daoImpl = (SavingPathDao_Impl) this.dao;
        // Strict less-than: with version 3, rows at versions 1 and 2 come back and rows at 3 do
        // not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM savingPath where version < ? ", 1);
        query.bindLong(1, version);
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
        ArrayList<SavingPath> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int pathKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pathKey");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                String pathKey = cursor.getString(pathKeyIndex);
                long rowVersion = cursor.getLong(versionIndex);
                SavingPath savingPath = new SavingPath(path, pathKey, rowVersion);
                // The id is not a constructor argument, so it is set afterwards from the _id
                // column.
                savingPath.setId(cursor.getLong(idIndex));
                list.add(savingPath);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void deleteSavingPath(String path) {
        SavingPathDao_Impl daoImpl = (SavingPathDao_Impl) this.dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        // The shared statement is borrowed here and handed back in finally, after the transaction
        // ends, so the next call can reuse it.
        SupportSQLiteStatement statement = daoImpl.deleteByPathStatement.acquire();
        // A null path is bound as SQL NULL.
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        daoImpl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
            daoImpl.deleteByPathStatement.release(statement);
        }
    }

    @Override
    public void onDataFailed() {

    }
}
