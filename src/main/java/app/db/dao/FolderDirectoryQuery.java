/*
 * Runs a prepared query against the owning FolderDaoImpl's database and maps the selfId, parentId
 * and selfName columns of each row into a FolderDirectory. call closes its cursor every time but
 * keeps the query, so the same Callable can run again. The query is released only in finalize.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorrador.bigbang.ocr.core.bean.FolderDirectory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FolderDirectoryQuery implements Callable<List<FolderDirectory>> {
    public final RoomSQLiteQuery query;
    public final FolderDaoImpl owner;

    public FolderDirectoryQuery(FolderDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<FolderDirectory> call() throws Exception {

        // Reads without a cursor copy or a cancellation signal, and unlike getByParentId it makes
        // no transaction-thread check.
        final Cursor _cursor = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfSelfName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfName");
            final List<FolderDirectory> _result = new ArrayList<FolderDirectory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpSelfId;
                _tmpSelfId = _cursor.getString(_cursorIndexOfSelfId);
                final String _tmpParentId;
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                final String _tmpSelfName;
                _tmpSelfName = _cursor.getString(_cursorIndexOfSelfName);
                // FolderDirectory takes id, name and then parent id, which is not the column order
                // selfId, parentId, selfName.
                final FolderDirectory _item = new FolderDirectory(_tmpSelfId, _tmpSelfName, _tmpParentId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Releases the query only when the garbage collector finalizes this object, at a time the
     * runtime chooses.
     */
    @Override
    public void finalize() {
        query.release();
    }
}
