/*
 * Defines the Room database that holds folders, scan files, documents, search history, saving
 * paths and signature info, and opens one shared instance of it through getInstance. getInstance
 * builds the database once under a lock, registers the migrations from 5 to 17 in order, allows
 * queries on the main thread, and queues a default-folder task when a new file is created. Most
 * migrations rebuild or extend the folder and scanFile tables. Migration 13 to 14 also calls
 * createOldClassifyFolder and insertFolder to move some top-level folders under one new folder.
 * createFolder builds a folder object with the same defaults but does not save it.
 */
package com.dorrador.bigbang.ocr.core.db.dao;

import android.content.Context;
import android.database.Cursor;

import android.util.Log;
import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.common.ui.DensityUtils;
import app.db.dao.AddDefaultFoldersTask;
import app.db.dao.FolderEmptyDao;
import app.db.dao.FolderDao;
import app.db.dao.SavingPathDao;
import app.db.dao.SearchHistoryDao;
import app.db.dao.SignatureDao;
import app.database.entity.SignatureInfo;
import app.storage.MmkvStore;

import app.util.StringUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.Document;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.lib.core.R;

/**
 * The version must equal the end version of the last migration added in getInstance. A database
 * older than 5 has no migration path, so Room throws when it opens one.
 */
@Database(entities = {Folder.class, ScanFile.class, Document.class, SearchHistory.class, SavingPath.class, SignatureInfo.class}, version = 17)
public abstract class FilesDatabase extends RoomDatabase {

    // Room generates the body of each abstract DAO getter, so callers reach the DAOs through the
    // instance returned by getInstance.
    public abstract FolderDao folderDao();

    public abstract FolderEmptyDao folderEmptyDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract SavingPathDao savingPathDao();

    public abstract SignatureDao signatureDao();

    // Volatile so that the double-checked locking in getInstance never sees a partly built
    // instance.
    public static volatile FilesDatabase instance;

    // Rebuilds folder by creating a new table, copying the rows, dropping the old table and
    // renaming the new one, because SQLite's ALTER TABLE cannot rename or retype columns. The old
    // id becomes folderId and the old coverURL moves into coverPath, with coverURL blanked. Every
    // row gets tabType 1 and operatingType 0.
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        // The second half builds scanFile from the old picture table. time_stamp fills both
        // createTime and updateTime, count is 0, tabType is 1, and columns that picture lacks get
        // '' or 0. picture is dropped only after the copy.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //migrate correct table
            //step 1: create new table
            database.execSQL("CREATE TABLE folder1 (folderId TEXT NOT NULL , coverURL TEXT , createTime INTEGER NOT NULL, updateTime INTEGER NOT NULL"
                    + " , name TEXT , type TEXT , label TEXT , count INTEGER NOT NULL , parentFileId TEXT ,  tabType INTEGER NOT NULL , fileDownloadUrl TEXT , coverPath TEXT , ver TEXT, operatingType INTEGER NOT NULL "
                    + ", PRIMARY KEY(folderId))");
            // step 2: copy data old table
            database.execSQL("INSERT INTO folder1 (folderId , coverURL , createTime ,  updateTime , name , type , label ,  count , parentFileId ,  tabType , fileDownloadUrl , coverPath , ver,operatingType) SELECT id , ''  , createTime , updateTime , name , type , label ,  count, '' ,  1 , '' , coverURL , '',0 FROM folder");
            // step 3 : delete old table
            database.execSQL("DROP TABLE folder");
            // step 4 : rename name new table
            database.execSQL("ALTER TABLE folder1 RENAME TO folder");

            //scan files
            database.execSQL("CREATE TABLE scanFile (fileId TEXT NOT NULL , fileName TEXT , user TEXT , createTime INTEGER NOT NULL, updateTime INTEGER NOT NULL , fileSize INTEGER NOT NULL"
                    + ", coverURL TEXT , fileDownloadUrl TEXT , type TEXT , label TEXT , count INTEGER NOT NULL , tabType INTEGER NOT NULL, parentFileId TEXT , originPictureUrl TEXT "
                    + ",  ocrResult TEXT , formatOcrResult TEXT , excelResult TEXT , excelUrl TEXT , ocrPictureUrl TEXT "
                    + ",  coords TEXT , cropCoords TEXT , color INTEGER NOT NULL , angle INTEGER NOT NULL , watermark TEXT , ver TEXT , tempPath TEXT "
                    + ", recognize TEXT , words TEXT , excelPath TEXT , path TEXT , ocrFilePath TEXT, tempAngle INTEGER NOT NULL , operatingType INTEGER NOT NULL"
                    + ", PRIMARY KEY(fileId))");
            //copy scanFile from old pictures
            database.execSQL("INSERT INTO scanFile (fileId , fileName , user , createTime , updateTime "
                    + ",  fileSize , coverURL , fileDownloadUrl , type , label , count , tabType , parentFileId , originPictureUrl "
                    + ", ocrResult , formatOcrResult ,excelResult ,excelUrl , ocrPictureUrl "
                    + ",  coords , cropCoords , color , angle , watermark , ver , tempPath "
                    + ",  recognize , words , excelPath , path , ocrFilePath , tempAngle,operatingType) "
                    + " SELECT file_id , file_name , '' , time_stamp , time_stamp "
                    + ",  file_size , '' , '' , type , '' , 0 , 1"
                    + ", '' , '', '' ,'' , '' "
                    + ", '' , '' , coords , cropCoords , color , angle , watermark , '' , tempPath "
                    + ", recognize , words , excel_path , path , ocrfilepath , tempAngle,0 "
                    + "FROM picture");
            //drop old table
            database.execSQL("DROP TABLE picture");
        }
    };

    // Rebuilds folder and scanFile with the same create, copy, drop and rename steps, copying
    // columns by name. operatingType is reset to 0 on every row of both tables, and user is
    // blanked in scanFile.
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //folder
            // step 1: create new table
            database.execSQL("CREATE TABLE folder2 (folderId TEXT NOT NULL , coverURL TEXT , createTime INTEGER NOT NULL, updateTime INTEGER NOT NULL"
                    + " , name TEXT , type TEXT , label TEXT , count INTEGER NOT NULL , parentFileId TEXT ,  tabType INTEGER NOT NULL , fileDownloadUrl TEXT , coverPath TEXT , ver TEXT, operatingType INTEGER NOT NULL "
                    + ", PRIMARY KEY(folderId))");
            // step 2: copy data old table
            database.execSQL("INSERT INTO folder2 (folderId , coverURL , createTime ,  updateTime , name , type , label ,  count , parentFileId ,  tabType , fileDownloadUrl , coverPath , ver,operatingType) SELECT folderId , coverURL  , createTime , updateTime , name , type , label ,  count, parentFileId ,  tabType , fileDownloadUrl , coverPath , ver,0 FROM folder");
            // step 3 : delete old table
            database.execSQL("DROP TABLE folder");
            // step 4 : rename name new table
            database.execSQL("ALTER TABLE folder2 RENAME TO folder");

            // SQLite column names are case-insensitive, so the select's ocrfilepath reads the
            // ocrFilePath column of the old scanFile.
            database.execSQL("CREATE TABLE scanFile1 (fileId TEXT NOT NULL , fileName TEXT , user TEXT , createTime INTEGER NOT NULL, updateTime INTEGER NOT NULL , fileSize INTEGER NOT NULL"
                    + ", coverURL TEXT , fileDownloadUrl TEXT , type TEXT , label TEXT , count INTEGER NOT NULL , tabType INTEGER NOT NULL, parentFileId TEXT , originPictureUrl TEXT "
                    + ",  ocrResult TEXT , formatOcrResult TEXT , excelResult TEXT , excelUrl TEXT , ocrPictureUrl TEXT "
                    + ",  coords TEXT , cropCoords TEXT , color INTEGER NOT NULL , angle INTEGER NOT NULL , watermark TEXT , ver TEXT , tempPath TEXT "
                    + ", recognize TEXT , words TEXT , excelPath TEXT , path TEXT , ocrFilePath TEXT, tempAngle INTEGER NOT NULL , operatingType INTEGER NOT NULL"
                    + ", PRIMARY KEY(fileId))");
            //copy old scanFile data into the new table
            database.execSQL("INSERT INTO scanFile1 (fileId , fileName , user , createTime , updateTime "
                    + ",  fileSize , coverURL , fileDownloadUrl , type , label , count , tabType , parentFileId , originPictureUrl "
                    + ", ocrResult , formatOcrResult ,excelResult ,excelUrl , ocrPictureUrl "
                    + ",  coords , cropCoords , color , angle , watermark , ver , tempPath "
                    + ",  recognize , words , excelPath , path , ocrFilePath , tempAngle,operatingType) "
                    + " SELECT fileId , fileName , '' , createTime , updateTime "
                    + ",  fileSize , coverURL , fileDownloadUrl , type , label , count , tabType, parentFileId , originPictureUrl"
                    + ", ocrResult ,formatOcrResult , excelResult , excelUrl , ocrPictureUrl "
                    + ", coords , cropCoords , color , angle , watermark , ver , tempPath "
                    + ", recognize , words , excelPath , path , ocrfilepath , tempAngle,0 "
                    + "FROM scanFile");
            //drop old table
            database.execSQL("DROP TABLE scanFile");
            // The rename runs after the drop because the name scanFile stays taken until the old
            // table is gone.
            database.execSQL("ALTER TABLE scanFile1 RENAME TO scanFile");
        }
    };

    // SQLite only allows a NOT NULL column to be added with a non-null default, so every existing
    // row gets cardType -1.
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scanFile ADD COLUMN cardType INTEGER NOT NULL DEFAULT -1");
        }
    };

    // a4ImgPath is nullable, so existing rows hold NULL.
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scanFile ADD COLUMN a4ImgPath TEXT ");
        }
    };

    // Existing rows get initAngle 0.
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scanFile ADD COLUMN initAngle INTEGER NOT NULL DEFAULT 0 ");
        }
    };

    // groupId is nullable, so existing rows hold NULL.
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scanFile ADD COLUMN groupId TEXT ");
        }
    };

    // Existing rows get repairFlag 0.
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scanFile ADD COLUMN repairFlag INTEGER NOT NULL DEFAULT 0");
        }
    };

    // Every existing folder gets priority 0.
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE folder ADD COLUMN priority INTEGER NOT NULL DEFAULT 0");
        }
    };

    // First counts the matching folders, and returns without changes when there are none or when
    // the count fails. Otherwise it inserts one new folder and sets it as the parent of every
    // matching row.
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // move top-level non-normal classify folders into a new "old classify" folder
            int size = 0;
            Cursor cursor = null;
            try {
                // With SQLite's IS operator, a NULL type still counts as not 'normal'. trim(NULL)
                // IS '' is false, though, so rows whose parentFileId is NULL are not matched.
                String sql = "Select count(folderId) as size from folder where type is not 'normal' and tabType is 2 and trim(parentFileId) is ''";
                cursor = database.query(sql);
                // An empty result leaves size at 0.
                if (cursor != null && cursor.moveToFirst()) {
                    size = cursor.getInt(0);
                }
            } catch (Exception e) {
                // The value -1 marks a failed count, and the check below then skips the move.
                size = -1;
            } finally {
                // A failure while closing the cursor is ignored, so it cannot stop the migration.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }

            StringUtils.log("Process old classify files, size = ", size, 4, "FilesDatabase");
            // Both 0 and -1 return here, before any folder is created or the preference is
            // written.
            if (size <= 0) {
                return;
            }
            // The folder insert and the reparenting commit together or not at all. Room already
            // runs the migration in one transaction, so no nested one is opened here. On an
            // exception the error is only logged, an inserted folder is deleted again, and the
            // migration still returns normally with the folders left in place.
            Folder oldFolder = null;
            boolean moved = false;
            try {
                // createOldClassifyFolder reads resources through
                // ModuleApplication.getApplication, so ModuleApplication.onCreate must have run
                // before this migration. Otherwise the call throws, the exception is caught below,
                // and nothing is changed.
                oldFolder = createOldClassifyFolder();
                insertFolder(database, oldFolder);
                // Uses the same WHERE clause as the count. The new folder has type 'normal', so it
                // never becomes its own child.
                String sql = "UPDATE folder set parentFileId = ? where type is not 'normal' and tabType is 2 and trim(parentFileId) is ''";
                database.execSQL(sql, new Object[]{oldFolder.getId()});
                // Set only after the update, so the finally block removes the inserted folder
                // whenever the reparenting did not complete.
                moved = true;

                // Reached only after the update succeeds, so the flag is not set when the
                // insert or update throws.
                MmkvStore.instance.putBoolean("need_show_old_classify_tips", true);
                LogUtils.logTagged(Log.INFO, "FilesDatabase", "Process old classify files success");
            } catch (Exception e) {
                LogUtils.logTagged(Log.ERROR, "FilesDatabase", "Process old classify files error: " + e.toString());
            } finally {
                // oldFolder is assigned before the insert, so if the insert itself threw, this
                // DELETE simply matches no row.
                if (oldFolder != null && !moved) {
                    database.execSQL("DELETE FROM folder where folderId = ?", new Object[]{oldFolder.getId()});
                }
            }
        }
    };

    // Both new columns start at 0 on existing rows.
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scanFile ADD COLUMN classyQualityByte INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE scanFile ADD COLUMN inferiorQualityByte INTEGER NOT NULL DEFAULT 0");
        }
    };

    // Creates savingPath as a new empty table. In SQLite, an INTEGER PRIMARY KEY column such as
    // _id is an alias for the rowid.
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE savingPath (_id INTEGER NOT NULL , path TEXT , pathKey TEXT"
                    + ", version INTEGER NOT NULL "
                    + ", PRIMARY KEY(_id))");
        }
    };

    // Existing scan files get a NULL signatures value. IF NOT EXISTS keeps the CREATE from failing
    // when signature_info is already present.
    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE scanFile ADD COLUMN signatures TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS signature_info (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "uuid TEXT NOT NULL, " +
                    "path TEXT NOT NULL, " +
                    "deleted INTEGER NOT NULL, " +
                    "date INTEGER NOT NULL, " +
                    "width INTEGER NOT NULL, " +
                    "height INTEGER NOT NULL)");
        }
    };

    // Writes the folder with raw SQL through the SupportSQLiteDatabase handle, which is the only
    // handle a migration receives. The 15 placeholders line up one to one with the column list, so
    // any change to the columns must change the value array in the same order.
    public static void insertFolder(SupportSQLiteDatabase database, Folder folder) {
        String sql = "Insert into folder (folderId, coverURL, createTime, updateTime, name, type, label, count, parentFileId, tabType, fileDownloadUrl, ver, coverPath, operatingType, priority) "
                + "VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)";
        database.execSQL(sql, new Object[]{folder.getId(), folder.getCoverURL(), folder.getCreateTime(), folder.getUpdateTime(), folder.getName(),
                folder.getType(), folder.getLabel(), folder.getCount(), folder.getParentFileId(), folder.getTabType(),
                folder.getFileDownloadUrl(), folder.getVer(), folder.getCoverPath(),
                folder.getOperatingType(), folder.getPriority()});
    }

    // Builds an unsaved top-level folder. It gets a new id, equal create and update times, count
    // 0, an empty parent, type 'normal', tabType 2, and the given priority and label. For example,
    // createFolder("Work", 3, label) returns a folder with priority 3.
    public static Folder createFolder(String name, int priority, String label) {
        Folder folder = new Folder();
        // One timestamp is read once, so createTime and updateTime are exactly equal.
        long mCurrentTime = System.currentTimeMillis();
        folder.setId(DensityUtils.generateId());
        folder.setName(name);
        folder.setCoverURL("");
        folder.setCreateTime(mCurrentTime);
        folder.setUpdateTime(mCurrentTime);
        folder.setCount(0);
        folder.setParentFileId("");
        folder.setType("normal");
        folder.setTabType(2);
        folder.setPriority(priority);
        folder.setLabel(label);
        return folder;
    }

    // Uses the same defaults as createFolder, but takes its name from a string resource and sets
    // priority 10 and a fixed label. Its context comes from ModuleApplication, and getString
    // throws when that context is null.
    public static Folder createOldClassifyFolder() {
        Context context = ModuleApplication.getApplication();
        Folder folder = new Folder();
        long mCurrentTime = System.currentTimeMillis();
        folder.setId(DensityUtils.generateId());
        folder.setName(context.getString(R.string.folder_old_classify_1));
        folder.setCoverURL("");
        folder.setCreateTime(mCurrentTime);
        folder.setUpdateTime(mCurrentTime);
        folder.setCount(0);
        folder.setParentFileId("");
        // tabType 2 and an empty parent would match the 13 to 14 selection, but the type 'normal'
        // keeps this folder out of it.
        folder.setType("normal");
        folder.setTabType(2);
        folder.setPriority(10);

        folder.setLabel("label_old_classify_files");
        return folder;
    }

    // Uses double-checked locking. The outer check skips the lock once the instance exists, and
    // the inner check stops two threads that both saw null from each building a database. The
    // application context is passed so the instance does not hold on to the caller's context.
    public static FilesDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (FilesDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets DAO calls run on the UI thread without Room's
                    // main-thread check throwing. A file older than version 5 has no registered
                    // path, so opening it throws.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    FilesDatabase.class, "big_bang_ocr.db")
                            .allowMainThreadQueries()
                            .addCallback(new Callback() {
                                // Room calls onCreate only when the database file is first
                                // created, not when an existing file is opened or migrated.
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    // The stored flag skips the default-folder task once it reads
                                    // true. The task receives this db handle and runs through
                                    // ThreadUtils rather than inside the callback.
                                    if (!MmkvStore.instance.getBoolean("is_default_folder_created", false)) {
                                        ThreadUtils.execute(new AddDefaultFoldersTask(db));
                                    }
                                }
                            })
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8)
                            .addMigrations(MIGRATION_8_9)
                            .addMigrations(MIGRATION_9_10)
                            .addMigrations(MIGRATION_10_11)
                            .addMigrations(MIGRATION_11_12)
                            .addMigrations(MIGRATION_12_13)
                            .addMigrations(MIGRATION_13_14)
                            .addMigrations(MIGRATION_14_15)
                            .addMigrations(MIGRATION_15_16)
                            .addMigrations(MIGRATION_16_17)
                            .build();
                }
            }
        }
        // Every caller gets the same instance, whichever Context it passed.
        return instance;
    }
}
