/*
 * Reads and writes scanFile rows through the internals of the generated Room DAO. Each write goes
 * through that DAO's insertion, update or deletion adapter between beginTransaction and
 * endTransaction. Because setTransactionSuccessful is only reached when the adapter call returns,
 * an exception rolls the whole write back. Reads bind one string into a pooled query, and query()
 * maps each cursor row to a ScanFile by column name. The DAO is fetched once, from the
 * FilesDatabase singleton, when the object is built.
 */
package app.folder.repo;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.ScanFileDao;
import app.mvvm.portal.AbstractHttpManager;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanFile table's operations, on the statements of the database's scanFile DAO
 * (app.db.dao.ScanFileDaoImpl, handed out by FilesDatabase.folderDao()). Writes run in one
 * transaction each.
 */
public class ScanFileDaoImpl extends AbstractHttpManager implements ScanFileDao {

    /**
     * Resolved at construction from the application-wide database; if folderDao() returned another
     * class, the cast would throw ClassCastException when this object is created.
     */
    public final app.db.dao.ScanFileDaoImpl dao = (app.db.dao.ScanFileDaoImpl) FilesDatabase.getInstance(ModuleApplication.getApplication()).folderDao();

    /**
     * The pages of a folder in the order they were stored.
     */
    @Override
    public List<ScanFile> getScanFilesByFolderId(String folderId) {
        // A folderId that matches no row gives an empty list, never null.
        return query("SELECT * FROM scanFile where parentFileId=?", folderId);
    }

    @Override
    public void updateScanFiles(ScanFile... scanFiles) {
        // All given rows are updated by primary key in one transaction; if any update throws, none
        // of them stay changed.
        dao.__db.beginTransaction();
        try {
            dao.updateAdapter.handleMultiple(scanFiles);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }

    @Override
    public int updateScanFile(ScanFile scanFile) {
        dao.__db.beginTransaction();
        try {
            // handle returns how many rows were changed, 0 when no row has the entity's primary
            // key.
            int count = dao.updateAdapter.handle(scanFile);
            dao.__db.setTransactionSuccessful();
            return count;
        } finally {
            dao.__db.endTransaction();
        }
    }

    @Override
    public void insertScanFiles(ScanFile... scanFiles) {
        // Inserting several rows shares one transaction, so either all are stored or, on an
        // exception, none.
        dao.__db.beginTransaction();
        try {
            dao.insertionAdapter.insert(scanFiles);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }

    @Override
    public long insertScanFile(ScanFile scanFile) {
        dao.__db.beginTransaction();
        try {
            // Returns the rowid SQLite assigned to the inserted row.
            long id = dao.insertionAdapter.insertAndReturnId(scanFile);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            dao.__db.endTransaction();
        }
    }

    @Override
    public void deleteScanFiles(ScanFile... scanFiles) {
        dao.__db.beginTransaction();
        try {
            // Rows are matched by primary key; a row that is already gone adds nothing and raises
            // no error.
            dao.deletionAdapter.handleMultiple(scanFiles);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }

    @Override
    public void deleteScanFile(ScanFile scanFile) {
        // Goes through the array form, so deleting one row also runs in its own transaction.
        deleteScanFiles(scanFile);
    }

    @Override
    public void deleteByFileId(String fileId) {
        // The compiled statement comes from a shared pool and is handed back in finally, after the
        // transaction ends, so the next caller can reuse it even when the delete throws.
        SupportSQLiteStatement statement = dao.deleteByIdStatement.acquire();
        statement.bindString(1, fileId);
        dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            dao.deleteByIdStatement.release(statement);
        }
    }

    /**
     * The page that keeps the picture at path in its column key (path, tempPath or ocrFilePath),
     * or null.
     */
    @Override
    public ScanFile findScanFile(String key, String path) {
        // tempPath uses the DAO's own finder, and ocrFilePath and path use query(). Any other key
        // falls back to the path column: key "x" with "/a.jpg" searches path = '/a.jpg'.
        if ("tempPath".equals(key)) {
            return dao.findByTempPath(path);
        }
        List<ScanFile> files = query("ocrFilePath".equals(key) ? "SELECT * FROM scanFile where ocrFilePath = ?"
                : "SELECT * FROM scanFile where path = ?", path);
        // With several matching rows, the first row the cursor yields is returned.
        return files.isEmpty() ? null : files.get(0);
    }

    public List<ScanFile> query(String sql, String value) {
        // Acquired with one argument slot, matching the single ? in every SQL string passed here;
        // released in finally so the pooled query object goes back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindString(1, value);
        // false tells Room not to copy the cursor into memory first, so this live cursor must be
        // closed in finally.
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Presized to the row count, so the list never grows while rows are added.
            List<ScanFile> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScanFile file = new ScanFile();
                // Every column is looked up by name for each row; getColumnIndexOrThrow throws
                // IllegalArgumentException for a missing column, so the SQL must select all these
                // columns, as SELECT * does.
                file.fileId = cursor.getString(cursor.getColumnIndexOrThrow("fileId"));
                file.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
                file.user = cursor.getString(cursor.getColumnIndexOrThrow("user"));
                file.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
                file.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("updateTime"));
                file.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("fileSize"));
                // The column is spelled coverURL while the field is coverUrl; the string must
                // match the table's column name, not the field.
                file.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow("coverURL"));
                file.fileDownloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("fileDownloadUrl"));
                file.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                file.label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
                file.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                file.tabType = cursor.getInt(cursor.getColumnIndexOrThrow("tabType"));
                file.parentFileId = cursor.getString(cursor.getColumnIndexOrThrow("parentFileId"));
                file.originPictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("originPictureUrl"));
                file.ocrPictureUrl = cursor.getString(cursor.getColumnIndexOrThrow("ocrPictureUrl"));
                file.ocrResult = cursor.getString(cursor.getColumnIndexOrThrow("ocrResult"));
                file.formatOcrResult = cursor.getString(cursor.getColumnIndexOrThrow("formatOcrResult"));
                file.excelResult = cursor.getString(cursor.getColumnIndexOrThrow("excelResult"));
                file.excelUrl = cursor.getString(cursor.getColumnIndexOrThrow("excelUrl"));
                file.coords = cursor.getString(cursor.getColumnIndexOrThrow("coords"));
                file.cropCoords = cursor.getString(cursor.getColumnIndexOrThrow("cropCoords"));
                file.color = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
                file.angle = cursor.getInt(cursor.getColumnIndexOrThrow("angle"));
                file.initAngle = cursor.getInt(cursor.getColumnIndexOrThrow("initAngle"));
                file.watermark = cursor.getString(cursor.getColumnIndexOrThrow("watermark"));
                file.ver = cursor.getString(cursor.getColumnIndexOrThrow("ver"));
                file.tempPath = cursor.getString(cursor.getColumnIndexOrThrow("tempPath"));
                file.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                file.ocrFilePath = cursor.getString(cursor.getColumnIndexOrThrow("ocrFilePath"));
                file.recognize = cursor.getString(cursor.getColumnIndexOrThrow("recognize"));
                file.words = cursor.getString(cursor.getColumnIndexOrThrow("words"));
                file.excelPath = cursor.getString(cursor.getColumnIndexOrThrow("excelPath"));
                file.tempAngle = cursor.getInt(cursor.getColumnIndexOrThrow("tempAngle"));
                file.operatingType = cursor.getInt(cursor.getColumnIndexOrThrow("operatingType"));
                file.cardType = cursor.getInt(cursor.getColumnIndexOrThrow("cardType"));
                file.a4ImgPath = cursor.getString(cursor.getColumnIndexOrThrow("a4ImgPath"));
                file.groupId = cursor.getString(cursor.getColumnIndexOrThrow("groupId"));
                file.repairFlag = cursor.getInt(cursor.getColumnIndexOrThrow("repairFlag"));
                // Both byte sizes are read as long, so values beyond the int range keep their full
                // value.
                file.classyQualityByte = cursor.getLong(cursor.getColumnIndexOrThrow("classyQualityByte"));
                file.inferiorQualityByte = cursor.getLong(cursor.getColumnIndexOrThrow("inferiorQualityByte"));
                file.signatures = cursor.getString(cursor.getColumnIndexOrThrow("signatures"));
                list.add(file);
            }
            return list;
        } finally {
            // The cursor is closed before the query is released, including when mapping a row
            // throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void onDataFailed() {

    }
}
