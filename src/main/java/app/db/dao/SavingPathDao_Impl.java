/*
 * Prepares the SQL used to write and remove savingPath rows on a given RoomDatabase: an
 * insert-or-replace adapter, a delete-by-id adapter and a delete-by-path statement. Each adapter
 * binds entity fields to its statement by 1-based position matching the column list in its
 * createQuery.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;

public final class SavingPathDao_Impl implements SavingPathDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SavingPath> insertionAdapterOfSavingPath;
    public final EntityDeletionOrUpdateAdapter<SavingPath> deletionAdapterOfSavingPath;
    public final SharedSQLiteStatement deleteByPathStatement;

    public SavingPathDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.insertionAdapterOfSavingPath = new EntityInsertionAdapter<SavingPath>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SavingPath savingPath) {
                // Positions 1 to 4 follow _id, path, pathKey and version in createQuery; null
                // strings go through bindNull because bindString rejects null.
                supportSQLiteStatement.bindLong(1, savingPath.getId());
                if (savingPath.getPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, savingPath.getPath());
                }
                if (savingPath.getPathKey() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, savingPath.getPathKey());
                }
                supportSQLiteStatement.bindLong(4, savingPath.getVersion());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new SavingPath with id 0 lets
                // SQLite choose the key; with OR REPLACE, a row clashing on a unique key is
                // replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `savingPath` (`_id`,`path`,`pathKey`,`version`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deletionAdapterOfSavingPath = new EntityDeletionOrUpdateAdapter<SavingPath>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SavingPath savingPath) {
                // Only the id is bound, so a deletion matches on _id alone and ignores path,
                // pathKey and version.
                supportSQLiteStatement.bindLong(1, savingPath.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `savingPath` WHERE `_id` = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM savingPath where _id=?";
            }
        };
        // Removes every row whose path equals the bound value, so all rows sharing that path go at
        // once; the shared statement is compiled once and reused across calls.
        this.deleteByPathStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE  FROM savingPath where path=?";
            }
        };
    }
}
