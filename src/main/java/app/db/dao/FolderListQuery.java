/*
 * Runs one prepared Room query against the owning DAO's database and maps every result row into a
 * Folder, returning them as an ArrayList in cursor order. The DAO supplies the database, the query
 * carries the SQL and its bound arguments, and call() does the whole read, map and close cycle.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FolderListQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final FolderDaoImpl dao;

    public FolderListQuery(FolderDaoImpl folderDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = folderDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Returns the RoomSQLiteQuery to Room's shared pool, so the query stays usable for every
        // call() made while this object is still reachable.
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // Passing false asks DBUtil not to copy the cursor into memory, and null means no
        // cancellation signal, so rows are read straight from the live cursor.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each index is resolved once by column name before the loop; a column absent from the
            // result makes getColumnIndexOrThrow throw, and the finally block still closes the
            // cursor.
            int iColumnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "folderId");
            int iColumnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "coverURL");
            int iColumnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createTime");
            int iColumnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updateTime");
            int iColumnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int iColumnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
            int iColumnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "label");
            int iColumnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "count");
            int iColumnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "parentFileId");
            int iColumnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tabType");
            int iColumnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "fileDownloadUrl");
            int iColumnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "ver");
            int iColumnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "coverPath");
            int iColumnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "operatingType");
            int iColumnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "priority");
            // Sizing by the row count means an empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // The constructor takes coverURL, label, type, name, createTime, updateTime and
                // count in that order, unlike the lookup order above; id and the other columns are
                // filled in through setters.
                Folder folder = new Folder(cursorQuery.getString(iColumnIndexOrThrow2), cursorQuery.getString(iColumnIndexOrThrow7), cursorQuery.getString(iColumnIndexOrThrow6), cursorQuery.getString(iColumnIndexOrThrow5), cursorQuery.getLong(iColumnIndexOrThrow3), cursorQuery.getLong(iColumnIndexOrThrow4), cursorQuery.getInt(iColumnIndexOrThrow8));
                folder.setId(cursorQuery.getString(iColumnIndexOrThrow));
                folder.setParentFileId(cursorQuery.getString(iColumnIndexOrThrow9));
                folder.setTabType(cursorQuery.getInt(iColumnIndexOrThrow10));
                folder.setFileDownloadUrl(cursorQuery.getString(iColumnIndexOrThrow11));
                folder.setVer(cursorQuery.getString(iColumnIndexOrThrow12));
                folder.setCoverPath(cursorQuery.getString(iColumnIndexOrThrow13));
                folder.setOperatingType(cursorQuery.getInt(iColumnIndexOrThrow14));
                folder.setPriority(cursorQuery.getInt(iColumnIndexOrThrow15));
                arrayList.add(folder);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
        }
    }
}
