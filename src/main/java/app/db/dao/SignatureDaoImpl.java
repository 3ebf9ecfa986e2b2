/*
 * Holds the Room write machinery for the signature_info table: an insertion adapter that binds a
 * SignatureInfo's seven fields into an upsert, and a shared statement that marks a row deleted by
 * id rather than removing it. Both are built once in the constructor against the same
 * RoomDatabase, which other code reaches through the public db field.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.SignatureInfo;

public final class SignatureDaoImpl implements SignatureDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<SignatureInfo> __insertionAdapter;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public SignatureDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<SignatureInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid; OR REPLACE
        // overwrites any existing row with a conflicting key.
        return "INSERT OR REPLACE INTO `signature_info` (`id`,`uuid`,`path`,`deleted`,`date`,`width`,`height`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignatureInfo value) {
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        final int _tmp;
        // SQLite has no boolean type, so deleted is stored as 1 or 0.
        _tmp = value.deleted ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.date);
        stmt.bindLong(6, value.width);
        stmt.bindLong(7, value.height);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update signature_info set deleted = 1 where id is ?";
        return _query;
      }
    };
  }
}
