/*
 * Executes a Room query on the database held by the given DAO and builds one Folder per row,
 * collecting them into an ArrayList that keeps the cursor's row order. Column positions are looked
 * up by name once, then each row is read through them; the cursor is closed whatever happens, and
 * the query is handed back to Room when this object is finalized.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FolderListQueryAlt implements Callable {
    public final RoomSQLiteQuery query;
    public final FolderDaoImpl dao;

    public FolderListQueryAlt(FolderDaoImpl folderDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = folderDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        // Releasing in finalize ties the pooled query's lifetime to this Callable, so it can be
        // run repeatedly until the object is collected.
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // The false flag keeps the cursor uncopied and the null leaves the read without a
        // cancellation signal.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // A missing column name makes this lookup throw before any row is read; the cursor is
            // still closed by the finally block.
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
            // With zero rows the loop never runs and the caller receives an empty list.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Constructor argument order is coverURL, label, type, name, createTime,
                // updateTime, count, which is not the order the indexes were fetched in; setters
                // then fill id, parentFileId, tabType, fileDownloadUrl, ver, coverPath,
                // operatingType and priority.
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
