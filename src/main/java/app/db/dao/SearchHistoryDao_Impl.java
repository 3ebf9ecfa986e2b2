/*
 * Supplies Room with the SQL and bindings for writing search_history rows. Against one
 * RoomDatabase, the constructor builds an insert-or-replace adapter, an adapter that deletes by
 * _id and a shared statement that empties the table. Rows are matched by their integer _id.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;

public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;
    public final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity without an id writes _id
                // as NULL instead of 0. Any other id, for example 5, is written as 5, and under OR
                // REPLACE it replaces a conflicting row.
                return "INSERT OR REPLACE INTO `search_history` (`_id`,`time`,`search`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory value) {
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, value.getTime());
                // A null search string is stored as NULL through bindNull, since bindString does
                // not accept null.
                if (value.getSearch() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getSearch());
                }
            }
        };
        this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `search_history` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory value) {
                // Deletion looks only at getId(); time and search are ignored.
                statement.bindLong(1, (long) value.getId());
            }
        };
        new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `search_history` SET `_id` = ?,`time` = ?,`search` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory value) {
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, value.getTime());
                if (value.getSearch() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getSearch());
                }
                statement.bindLong(4, (long) value.getId());
            }
        };
        // Takes no arguments and removes every row of search_history in one statement.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM search_history";
                return query;
            }
        };
    }
}
