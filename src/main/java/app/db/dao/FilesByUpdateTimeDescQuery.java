/*
 * Maps each row from a prepared Room statement, run on the owning DAO's database, into a Folder
 * and hands back the list. Any ordering of the rows is decided by the statement passed in; call()
 * simply walks the cursor forward. The statement is held for the object's whole life and returned
 * to Room in finalize(), so the same instance can be called again.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FilesByUpdateTimeDescQuery implements Callable {
    /**
     * Statement with arguments already bound, shared by every invocation of call().
     */
    public final RoomSQLiteQuery statement;

    /**
     * Referenced only for its database field.
     */
    public final FolderDaoImpl dao;

    public FilesByUpdateTimeDescQuery(FolderDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        // Query is run without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Fifteen columns are resolved by name up front; if any one is absent the lookup
            // throws, nothing is returned, and the finally block closes the cursor.
            int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverURL");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int parentFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentFileId");
            int tabTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tabType");
            int fileDownloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloadUrl");
            int verIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ver");
            int coverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPath");
            int operatingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingType");
            int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            // Sized from the cursor's row count; zero rows yield an empty list.
            ArrayList folders = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                String coverUrl = cursor.getString(coverUrlIndex);
                long createTime = cursor.getLong(createTimeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                String name = cursor.getString(nameIndex);
                String type = cursor.getString(typeIndex);
                String label = cursor.getString(labelIndex);
                int count = cursor.getInt(countIndex);
                // Three String arguments sit side by side here in the order label, type, name, not
                // the read order, so matching them to column order would swap fields without any
                // compile error.
                Folder folder = new Folder(coverUrl, label, type, name, createTime, updateTime, count);
                // Fields beyond the constructor's seven, including the id, are filled in through
                // setters.
                folder.setId(cursor.getString(folderIdIndex));
                folder.setParentFileId(cursor.getString(parentFileIdIndex));
                folder.setTabType(cursor.getInt(tabTypeIndex));
                folder.setFileDownloadUrl(cursor.getString(fileDownloadUrlIndex));
                folder.setVer(cursor.getString(verIndex));
                folder.setCoverPath(cursor.getString(coverPathIndex));
                folder.setOperatingType(cursor.getInt(operatingTypeIndex));
                folder.setPriority(cursor.getInt(priorityIndex));
                folders.add(folder);
            }

            return folders;
        }
        finally {
            cursor.close();
        }
    }

    /**
     * The statement returns to Room only when this object is collected, which keeps repeated calls
     * valid.
     */
    @Override
    public void finalize() {
        this.statement.release();
    }
}
