/*
 * Runs a prepared Room query over signature_info and maps every result row into a SignatureInfo
 * list. call() resolves each column index by name first, so a missing column throws before any row
 * is read, then walks the cursor and closes it in finally. The bound query is not released in
 * call() but only in finalize, so the same task can be called more than once.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.entity.SignatureInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 签名查询任务
 */
public class SignatureQueryTask implements Callable<List<SignatureInfo>> {
    public final RoomSQLiteQuery statement;
    public final SignatureDaoImpl dao;


    public SignatureQueryTask(SignatureDaoImpl signatureDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = signatureDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public List<SignatureInfo> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.db, this.statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            // Sized to the row count up front; an empty result yields an empty list, never null.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // deleted is read as an int and any nonzero value becomes true, matching the 1/0
                // binding used on insert.
                arrayList.add(new SignatureInfo(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUuid), _cursor.getString(_cursorIndexOfPath), _cursor.getInt(_cursorIndexOfDeleted) != 0, _cursor.getLong(_cursorIndexOfDate), _cursor.getInt(_cursorIndexOfWidth), _cursor.getInt(_cursorIndexOfHeight)));
            }
            return arrayList;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
