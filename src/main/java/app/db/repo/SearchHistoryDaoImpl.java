/*
 * Implements search_history reads and writes by casting the FilesDatabase singleton's DAO to
 * SearchHistoryDao_Impl and calling its generated adapters and prepared statements directly.
 * Writes follow one pattern: assert no suspending transaction, begin, do the work, mark success,
 * end in finally, so a thrown exception leaves the table unchanged. Reads acquire a pooled
 * RoomSQLiteQuery, map each cursor row onto a fresh SearchHistory through setters, and close the
 * cursor and release the query in finally, returning rows newest first by time.
 */
package app.db.repo;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.dao.SearchHistoryDao;
import app.db.dao.SearchHistoryDao_Impl;
import app.mvvm.portal.AbstractHttpManager;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史表的数据库操作
 */
public class SearchHistoryDaoImpl extends AbstractHttpManager implements app.dao.SearchHistoryDao {


    /**
     * Fetched once at construction; the casts below require it to be the generated
     * SearchHistoryDao_Impl.
     */
    public final SearchHistoryDao dao = FilesDatabase.getInstance(ModuleApplication.getApplication()).searchHistoryDao();

    @Override
    public void clearSearchHistory() {
        SearchHistoryDao_Impl daoImpl = (SearchHistoryDao_Impl) this.dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        // Borrowed from the shared statement and released after the transaction ends, so the next
        // clear can reuse the compiled delete.
        SupportSQLiteStatement statement = daoImpl.__preparedStmtOfDeleteAll.acquire();
        daoImpl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
            daoImpl.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override
    public long insertSearchHistory(SearchHistory searchHistory) {
        SearchHistoryDao_Impl daoImpl = (SearchHistoryDao_Impl) this.dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        daoImpl.__db.beginTransaction();
        long insertedId;
        try {
            // The new row id is captured inside the transaction and returned only after it has
            // ended.
            insertedId = daoImpl.__insertionAdapterOfSearchHistory.insertAndReturnId(searchHistory);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
        return insertedId;
    }

    @Override
    public List<SearchHistory> getAllSearchHistory() {
        SearchHistoryDao_Impl daoImpl = (SearchHistoryDao_Impl) this.dao;
        // No bind arguments, hence a count of 0; descending time puts the latest search first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY time desc", 0);
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
        ArrayList<SearchHistory> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int searchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SearchHistory history = new SearchHistory();
                // The id column is read as an int here, unlike the long time column.
                history.setId(cursor.getInt(idIndex));
                history.setTime(cursor.getLong(timeIndex));
                history.setSearch(cursor.getString(searchIndex));
                list.add(history);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void deleteSearchHistory(SearchHistory searchHistory) {
        SearchHistoryDao_Impl daoImpl = (SearchHistoryDao_Impl) this.dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        daoImpl.__db.beginTransaction();
        try {
            // Removes the given entity through the generated deletion adapter within the
            // transaction.
            daoImpl.__deletionAdapterOfSearchHistory.handle(searchHistory);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
    }

    @Override
    public List<SearchHistory> getSearchHistoryLimit(int limit) {
        SearchHistoryDao_Impl daoImpl = (SearchHistoryDao_Impl) this.dao;
        // The limit is bound as a parameter: with limit 5 and eight rows, the five most recent
        // come back; SQLite treats a negative limit as no limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY time desc limit ?", 1);
        query.bindLong(1, limit);
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
        ArrayList<SearchHistory> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int searchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SearchHistory history = new SearchHistory();
                history.setId(cursor.getInt(idIndex));
                history.setTime(cursor.getLong(timeIndex));
                history.setSearch(cursor.getString(searchIndex));
                list.add(history);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Empty override; this class takes no action on data failure.
     */
    @Override
    public void onDataFailed() {

    }
}
