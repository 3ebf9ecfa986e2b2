/*
 * Maps ScanFile objects to and from rows of the scanFile table through Room's adapter,
 * shared-statement and pooled-query classes. The constructor builds each writer once against the
 * given RoomDatabase. The insertion and update adapters bind the same 41 entity fields in one
 * fixed column order, and the update adds fileId again for its WHERE clause. Reads go through
 * findByTempPath. It acquires a pooled query, runs it on the same database and copies the first
 * matching row field by field into a new ScanFile. It then closes the cursor and releases the
 * query in a finally block.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * Exposes its adapters and the delete-by-id statement as public final fields, so callers that
 * write rows use these objects directly, while the one read goes through findByTempPath.
 */
public final class ScanFileDaoImpl implements FolderDao {
    /**
     * Database that every adapter, shared statement and query in this class is tied to;
     * findByTempPath also opens its cursor against it.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole ScanFile rows with INSERT OR REPLACE, so an entity that collides with an
     * existing row on a uniqueness constraint removes that row and is stored in its place instead
     * of failing.
     */
    public final EntityInsertionAdapter<ScanFile> insertionAdapter;
    /**
     * Deletes by fileId alone; every other field of the passed entity is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<ScanFile> deletionAdapter;
    /**
     * Rewrites all 41 columns of the row whose fileId equals the entity's fileId, aborting on a
     * constraint violation.
     */
    public final EntityDeletionOrUpdateAdapter<ScanFile> updateAdapter;
    /**
     * Reusable delete-by-id statement that takes a bare fileId string rather than an entity; a
     * SharedSQLiteStatement hands out one compiled statement that is acquired and released around
     * each use.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Only wires up objects; each SQL string is supplied through createQuery and compiled by Room
     * when the adapter or statement is used, not here.
     */
    public ScanFileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ScanFile>(__db) {
            @Override
            public String createQuery() {
                // The column list order fixes the placeholder indices used in bind below: position
                // 1 is fileId, 4 is createTime and 41 is signatures. Adding or reordering a column
                // needs the same change here, in both bind methods and in the column lookups of
                // findByTempPath.
                return "INSERT OR REPLACE INTO `scanFile` (`fileId`,`fileName`,`user`,`createTime`,`updateTime`,`fileSize`,`coverURL`,`fileDownloadUrl`,`type`,`label`,`count`,`tabType`,`parentFileId`,`originPictureUrl`,`ocrPictureUrl`,`ocrResult`,`formatOcrResult`,`excelResult`,`excelUrl`,`coords`,`cropCoords`,`color`,`angle`,`initAngle`,`watermark`,`ver`,`tempPath`,`path`,`ocrFilePath`,`recognize`,`words`,`excelPath`,`tempAngle`,`operatingType`,`cardType`,`a4ImgPath`,`groupId`,`repairFlag`,`classyQualityByte`,`inferiorQualityByte`,`signatures`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanFile value) {
                if (value.fileId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.fileId);
                }
                if (value.fileName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.fileName);
                }
                if (value.user == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.user);
                }
                // createTime, updateTime and fileSize are bound without a cast because they are
                // already long values, and findByTempPath reads them back with getLong.
                statement.bindLong(4, value.createTime);
                statement.bindLong(5, value.updateTime);
                statement.bindLong(6, value.fileSize);
                if (value.coverUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.coverUrl);
                }
                if (value.fileDownloadUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.fileDownloadUrl);
                }
                if (value.type == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.type);
                }
                if (value.label == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.label);
                }
                // int fields such as count and tabType are widened to long because the statement
                // binds only 64-bit integers; the value is unchanged, so a count of 7 is stored as
                // 7.
                statement.bindLong(11, (long) value.count);
                statement.bindLong(12, (long) value.tabType);
                if (value.parentFileId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.parentFileId);
                }
                if (value.originPictureUrl == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.originPictureUrl);
                }
                if (value.ocrPictureUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.ocrPictureUrl);
                }
                if (value.ocrResult == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.ocrResult);
                }
                if (value.formatOcrResult == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.formatOcrResult);
                }
                if (value.excelResult == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.excelResult);
                }
                if (value.excelUrl == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.excelUrl);
                }
                if (value.coords == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.coords);
                }
                if (value.cropCoords == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.cropCoords);
                }
                // Widening keeps the sign, so a negative angle such as -90 is stored and later
                // read back with getInt as -90.
                statement.bindLong(22, (long) value.color);
                statement.bindLong(23, (long) value.angle);
                statement.bindLong(24, (long) value.initAngle);
                if (value.watermark == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.watermark);
                }
                if (value.ver == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.ver);
                }
                if (value.tempPath == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.tempPath);
                }
                if (value.path == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.path);
                }
                if (value.ocrFilePath == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.ocrFilePath);
                }
                if (value.recognize == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.recognize);
                }
                if (value.words == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.words);
                }
                if (value.excelPath == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.excelPath);
                }
                statement.bindLong(33, (long) value.tempAngle);
                statement.bindLong(34, (long) value.operatingType);
                statement.bindLong(35, (long) value.cardType);
                if (value.a4ImgPath == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.a4ImgPath);
                }
                if (value.groupId == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.groupId);
                }
                statement.bindLong(38, (long) value.repairFlag);
                // These two fields are bound without a cast and read with getLong, so their full
                // long range survives the round trip.
                statement.bindLong(39, value.classyQualityByte);
                statement.bindLong(40, value.inferiorQualityByte);
                // signatures takes placeholder 41, the last of the 41 question marks in the VALUES
                // list; the bind indices must stay equal to that count.
                if (value.signatures == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, value.signatures);
                }
            }
        };
        // Delete adapter keyed on fileId; when given several entities, Room binds and runs this
        // one statement once per element.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ScanFile>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `scanFile` WHERE `fileId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanFile value) {
                // A null fileId binds NULL, and fileId = NULL is never true in SQL, so deleting
                // such an entity removes no rows.
                if (value.fileId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.fileId);
                }
            }
        };
        // Update adapter that rewrites every stored column of one row from the entity's current
        // field values.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScanFile>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops this statement and rolls back its own change on a
                // constraint violation, and the error reaches the caller as an exception instead
                // of another row being replaced.
                return "UPDATE OR ABORT `scanFile` SET `fileId` = ?,`fileName` = ?,`user` = ?,`createTime` = ?,`updateTime` = ?,`fileSize` = ?,`coverURL` = ?,`fileDownloadUrl` = ?,`type` = ?,`label` = ?,`count` = ?,`tabType` = ?,`parentFileId` = ?,`originPictureUrl` = ?,`ocrPictureUrl` = ?,`ocrResult` = ?,`formatOcrResult` = ?,`excelResult` = ?,`excelUrl` = ?,`coords` = ?,`cropCoords` = ?,`color` = ?,`angle` = ?,`initAngle` = ?,`watermark` = ?,`ver` = ?,`tempPath` = ?,`path` = ?,`ocrFilePath` = ?,`recognize` = ?,`words` = ?,`excelPath` = ?,`tempAngle` = ?,`operatingType` = ?,`cardType` = ?,`a4ImgPath` = ?,`groupId` = ?,`repairFlag` = ?,`classyQualityByte` = ?,`inferiorQualityByte` = ?,`signatures` = ? WHERE `fileId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanFile value) {
                // Placeholders 1 to 41 repeat the insertion binding exactly, so the two bind
                // methods must be changed together whenever a column changes.
                if (value.fileId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.fileId);
                }
                if (value.fileName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.fileName);
                }
                if (value.user == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.user);
                }
                statement.bindLong(4, value.createTime);
                statement.bindLong(5, value.updateTime);
                statement.bindLong(6, value.fileSize);
                if (value.coverUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.coverUrl);
                }
                if (value.fileDownloadUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.fileDownloadUrl);
                }
                if (value.type == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.type);
                }
                if (value.label == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.label);
                }
                statement.bindLong(11, (long) value.count);
                statement.bindLong(12, (long) value.tabType);
                if (value.parentFileId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.parentFileId);
                }
                if (value.originPictureUrl == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.originPictureUrl);
                }
                if (value.ocrPictureUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.ocrPictureUrl);
                }
                if (value.ocrResult == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.ocrResult);
                }
                if (value.formatOcrResult == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.formatOcrResult);
                }
                if (value.excelResult == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.excelResult);
                }
                if (value.excelUrl == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.excelUrl);
                }
                if (value.coords == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.coords);
                }
                if (value.cropCoords == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.cropCoords);
                }
                statement.bindLong(22, (long) value.color);
                statement.bindLong(23, (long) value.angle);
                statement.bindLong(24, (long) value.initAngle);
                if (value.watermark == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.watermark);
                }
                if (value.ver == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.ver);
                }
                if (value.tempPath == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.tempPath);
                }
                if (value.path == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.path);
                }
                if (value.ocrFilePath == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.ocrFilePath);
                }
                if (value.recognize == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.recognize);
                }
                if (value.words == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.words);
                }
                if (value.excelPath == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.excelPath);
                }
                statement.bindLong(33, (long) value.tempAngle);
                statement.bindLong(34, (long) value.operatingType);
                statement.bindLong(35, (long) value.cardType);
                if (value.a4ImgPath == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.a4ImgPath);
                }
                if (value.groupId == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.groupId);
                }
                statement.bindLong(38, (long) value.repairFlag);
                statement.bindLong(39, value.classyQualityByte);
                statement.bindLong(40, value.inferiorQualityByte);
                if (value.signatures == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, value.signatures);
                }
                // Placeholder 42 feeds the WHERE clause with the same fileId as the SET list, so
                // the statement can only rewrite the row already stored under that id. An entity
                // with fileId A updates row A, while changing fileId on the object first makes it
                // match a different row or none; a null fileId matches nothing.
                if (value.fileId == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, value.fileId);
                }
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "UPDATE scanFile SET fileName= ? WHERE fileId = ?";
                return query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "UPDATE scanFile SET parentFileId = ? WHERE fileId = ?";
                return query;
            }
        };
        // Same matching rule as deletionAdapter, but bound from a plain id string; the lowercase
        // where is the same SQL keyword.
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM scanFile where fileId=?";
                return query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM scanFile";
                return query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE  FROM scanFile where createTime=? ";
                return query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE  FROM scanFile";
                return query;
            }
        };
    }


    /**
     * Returns the first scanFile row whose tempPath equals the argument, or null when none does.
     * Only one row is read, so extra rows sharing a tempPath are ignored, and with no ORDER BY,
     * SQLite decides which one comes first.
     */
    @Override
    public ScanFile  findByTempPath(String tempPath) {
        String _sql = "SELECT * FROM scanFile where tempPath = ? ";
        // Takes a pooled query sized for one argument; it goes back to the pool through release in
        // the finally block and must not be used after that.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null tempPath binds NULL, and tempPath = NULL is never true, so findByTempPath(null)
        // returns null even when rows with a null tempPath exist.
        if (tempPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tempPath);
        }

        // Room's check that this blocking read is not being run from inside a suspending
        // transaction; in that case it throws instead of querying.
        this.__db.assertNotSuspendingTransaction();
        // Passing false for maybeCopy reads straight from the database cursor, and the null
        // cancellation signal means the query cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name instead of being taken from the SELECT * order.
            // Each lookup throws if its column is missing, so a table without, for example,
            // signatures fails here before any row is read.
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfCoverURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverURL");
            final int _cursorIndexOfFileDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDownloadUrl");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "tabType");
            final int _cursorIndexOfParentFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFileId");
            final int _cursorIndexOfOriginPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originPictureUrl");
            final int _cursorIndexOfOcrPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrPictureUrl");
            final int _cursorIndexOfOcrResult = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrResult");
            final int _cursorIndexOfFormatOcrResult = CursorUtil.getColumnIndexOrThrow(_cursor, "formatOcrResult");
            final int _cursorIndexOfExcelResult = CursorUtil.getColumnIndexOrThrow(_cursor, "excelResult");
            final int _cursorIndexOfExcelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "excelUrl");
            final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
            final int _cursorIndexOfCropCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "cropCoords");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "angle");
            final int _cursorIndexOfInitAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "initAngle");
            final int _cursorIndexOfWatermark = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark");
            final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
            final int _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tempPath");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfOcrFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ocrFilePath");
            final int _cursorIndexOfRecognize = CursorUtil.getColumnIndexOrThrow(_cursor, "recognize");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfExcelPath = CursorUtil.getColumnIndexOrThrow(_cursor, "excelPath");
            final int _cursorIndexOfTempAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "tempAngle");
            final int _cursorIndexOfOperatingType = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingType");
            final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
            final int _cursorIndexOfA4ImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "a4ImgPath");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfRepairFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "repairFlag");
            final int _cursorIndexOfClassyQualityByte = CursorUtil.getColumnIndexOrThrow(_cursor, "classyQualityByte");
            final int _cursorIndexOfInferiorQualityByte = CursorUtil.getColumnIndexOrThrow(_cursor, "inferiorQualityByte");
            final int _cursorIndexOfSignatures = CursorUtil.getColumnIndexOrThrow(_cursor, "signatures");
            final ScanFile _result;
            // moveToFirst is false on an empty result, which is the only path to a null return.
            if (_cursor.moveToFirst()) {
                // Fills a new entity column by column, using the same width for each field that
                // bind used to write it: getString for text, getInt for int fields and getLong for
                // long ones.
                _result = new ScanFile();
                _result.fileId = _cursor.getString(_cursorIndexOfFileId);
                _result.fileName = _cursor.getString(_cursorIndexOfFileName);
                _result.user = _cursor.getString(_cursorIndexOfUser);
                _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.coverUrl = _cursor.getString(_cursorIndexOfCoverURL);
                _result.fileDownloadUrl = _cursor.getString(_cursorIndexOfFileDownloadUrl);
                _result.type = _cursor.getString(_cursorIndexOfType);
                _result.label = _cursor.getString(_cursorIndexOfLabel);
                // getInt yields 0 for a NULL column, so a row stored with a NULL count reads back
                // as count 0 rather than failing.
                _result.count = _cursor.getInt(_cursorIndexOfCount);
                _result.tabType = _cursor.getInt(_cursorIndexOfTabType);
                _result.parentFileId = _cursor.getString(_cursorIndexOfParentFileId);
                _result.originPictureUrl = _cursor.getString(_cursorIndexOfOriginPictureUrl);
                _result.ocrPictureUrl = _cursor.getString(_cursorIndexOfOcrPictureUrl);
                _result.ocrResult = _cursor.getString(_cursorIndexOfOcrResult);
                _result.formatOcrResult = _cursor.getString(_cursorIndexOfFormatOcrResult);
                _result.excelResult = _cursor.getString(_cursorIndexOfExcelResult);
                _result.excelUrl = _cursor.getString(_cursorIndexOfExcelUrl);
                _result.coords = _cursor.getString(_cursorIndexOfCoords);
                _result.cropCoords = _cursor.getString(_cursorIndexOfCropCoords);
                _result.color = _cursor.getInt(_cursorIndexOfColor);
                _result.angle = _cursor.getInt(_cursorIndexOfAngle);
                _result.initAngle = _cursor.getInt(_cursorIndexOfInitAngle);
                _result.watermark = _cursor.getString(_cursorIndexOfWatermark);
                _result.ver = _cursor.getString(_cursorIndexOfVer);
                _result.tempPath = _cursor.getString(_cursorIndexOfTempPath);
                _result.path = _cursor.getString(_cursorIndexOfPath);
                _result.ocrFilePath = _cursor.getString(_cursorIndexOfOcrFilePath);
                _result.recognize = _cursor.getString(_cursorIndexOfRecognize);
                _result.words = _cursor.getString(_cursorIndexOfWords);
                _result.excelPath = _cursor.getString(_cursorIndexOfExcelPath);
                _result.tempAngle = _cursor.getInt(_cursorIndexOfTempAngle);
                _result.operatingType = _cursor.getInt(_cursorIndexOfOperatingType);
                _result.cardType = _cursor.getInt(_cursorIndexOfCardType);
                _result.a4ImgPath = _cursor.getString(_cursorIndexOfA4ImgPath);
                _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
                _result.repairFlag = _cursor.getInt(_cursorIndexOfRepairFlag);
                // Read with getLong to match how the two quality fields were bound, so values
                // beyond the int range are kept.
                _result.classyQualityByte = _cursor.getLong(_cursorIndexOfClassyQualityByte);
                _result.inferiorQualityByte = _cursor.getLong(_cursorIndexOfInferiorQualityByte);
                // getString returns null for a NULL column, so string fields come back null
                // exactly when they were stored with bindNull.
                _result.signatures = _cursor.getString(_cursorIndexOfSignatures);
            } else {
                // No matching row: the caller gets null, not an empty ScanFile.
                _result = null;
            }
            return _result;
        } finally {
            // Both steps run even when a column lookup or read throws, so the cursor is always
            // closed and the pooled query is always returned.
            _cursor.close();
            _statement.release();
        }
    }
}
