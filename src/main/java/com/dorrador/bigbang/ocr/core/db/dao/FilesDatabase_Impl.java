/*
 * Builds the open helper that creates, drops, opens and checks the schema of the app's SQLite file
 * at version 17, and gives Room the table list to watch for changes. createOpenHelper wraps a
 * RoomOpenHelper delegate around the configured factory. On open, the delegate stores the database
 * and starts the invalidation tracker before any builder callbacks run. The schema check rebuilds
 * the expected tables in a throwaway database from the same CREATE_TABLES and compares them with
 * what is on disk. The DAO accessors are synchronized and create one instance each on first use,
 * which is then reused by this database object.
 */
package com.dorrador.bigbang.ocr.core.db.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.db.dao.FolderDao;
import app.db.dao.FolderDaoImpl;
import app.db.dao.FolderEmptyDao;
import app.db.dao.SavingPathDao;
import app.db.dao.SavingPathDao_Impl;
import app.db.dao.ScanFileDaoImpl;
import app.db.dao.SearchHistoryDao;
import app.db.dao.SearchHistoryDao_Impl;
import app.db.dao.SignatureDao;
import app.db.dao.SignatureDaoImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The class Room.databaseBuilder looks up by name for FilesDatabase (the build runs no Room
 * annotation processor). The tables are those of the entities at version 17, as the migrations
 * leave them; each accessor hands out the tree's own DAO implementation, built once.
 */
public final class FilesDatabase_Impl extends FilesDatabase {
    /**
     * The six names drive dropping, clearing, validation and change tracking. Every name here
     * needs a matching statement in CREATE_TABLES, or validation compares the table on disk
     * against an empty expectation.
     */
    private static final String[] TABLES = {"folder", "scanFile", "document", "search_history", "savingPath", "signature_info"};

    /**
     * None of these tables declares a foreign key, so the statements can run in any order.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `folder` (`folderId` TEXT NOT NULL, `coverURL` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `label` TEXT, `count` INTEGER NOT NULL, `parentFileId` TEXT, `tabType` INTEGER NOT NULL, `fileDownloadUrl` TEXT, `ver` TEXT, `coverPath` TEXT, `operatingType` INTEGER NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`folderId`))",
            "CREATE TABLE IF NOT EXISTS `scanFile` (`fileId` TEXT NOT NULL, `fileName` TEXT, `user` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `coverURL` TEXT, `fileDownloadUrl` TEXT, `type` TEXT, `label` TEXT, `count` INTEGER NOT NULL, `tabType` INTEGER NOT NULL, `parentFileId` TEXT, `originPictureUrl` TEXT, `ocrPictureUrl` TEXT, `ocrResult` TEXT, `formatOcrResult` TEXT, `excelResult` TEXT, `excelUrl` TEXT, `coords` TEXT, `cropCoords` TEXT, `color` INTEGER NOT NULL, `angle` INTEGER NOT NULL, `initAngle` INTEGER NOT NULL, `watermark` TEXT, `ver` TEXT, `tempPath` TEXT, `path` TEXT, `ocrFilePath` TEXT, `recognize` TEXT, `words` TEXT, `excelPath` TEXT, `tempAngle` INTEGER NOT NULL, `operatingType` INTEGER NOT NULL, `cardType` INTEGER NOT NULL, `a4ImgPath` TEXT, `groupId` TEXT, `repairFlag` INTEGER NOT NULL, `classyQualityByte` INTEGER NOT NULL, `inferiorQualityByte` INTEGER NOT NULL, `signatures` TEXT, PRIMARY KEY(`fileId`))",
            "CREATE TABLE IF NOT EXISTS `document` (`file_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `in_time_stamp` INTEGER NOT NULL, `out_time_stamp` INTEGER NOT NULL, `file_name` TEXT, `file_type` TEXT, `page_number` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `file_path` TEXT, `coverURL` TEXT)",
            "CREATE TABLE IF NOT EXISTS `search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search` TEXT, `time` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `savingPath` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `pathKey` TEXT, `version` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `signature_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `path` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `date` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL)"
    };

    /**
     * Passed as both the identity hash and the legacy hash. Room writes it into the database on
     * creation and compares it on each open, so a file stamped with another value fails that
     * check.
     */
    private static final String IDENTITY_HASH = "big_bang_ocr_v17";

    /**
     * Each field is filled on first request by the synchronized accessors below and is never
     * replaced afterwards.
     */
    private ScanFileDaoImpl scanFileDao;
    private FolderDaoImpl folderDao;
    private SearchHistoryDao_Impl searchHistoryDao;
    private SavingPathDao_Impl savingPathDao;
    private SignatureDaoImpl signatureDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Version 17 is what the file is upgraded to. An older file runs the configured migrations
        // and then onValidateSchema.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // Used when Room recreates the schema destructively. IF EXISTS lets the loop
                    // run even when some tables are missing.
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // The builder's callback list can be null, so it is checked before looping.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback cb : mCallbacks) {
                        cb.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker starts, because the tracker and later
                // queries use this connection. User callbacks run last so they see a ready
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback cb : mCallbacks) {
                        cb.onOpen(db);
                    }
                }
            }

            /**
             * After migrating, each table must read back as it does in a scratch in-memory
             * database made with CREATE_TABLES (column names, types, not-null and key).
             */
            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The configuration has no name, which gives an in-memory database. Its version-1
                // onCreate builds the tables with the same createAllTables used for the real file.
                SupportSQLiteOpenHelper scratchHelper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                        .builder(config.context).callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(@NonNull SupportSQLiteDatabase scratch) {
                                createAllTables(scratch);
                            }

                            @Override
                            public void onUpgrade(@NonNull SupportSQLiteDatabase scratch, int oldVersion, int newVersion) {
                            }
                        }).build());
                // Opening triggers the scratch onCreate, so the expected tables exist from here
                // on.
                SupportSQLiteDatabase expected = scratchHelper.getWritableDatabase();
                try {
                    for (String table : TABLES) {
                        // Read back as an entity's columns, whose defaults Room does not compare.
                        TableInfo scratch = TableInfo.read(expected, table);
                        // Columns are keyed by name. Foreign keys and indices are copied from the
                        // scratch table unchanged.
                        Map<String, TableInfo.Column> columns = new HashMap<>();
                        for (TableInfo.Column c : scratch.columns.values()) {
                            columns.put(c.name, new TableInfo.Column(c.name, c.type, c.notNull, c.primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
                        }
                        TableInfo want = new TableInfo(table, columns, scratch.foreignKeys, scratch.indices);
                        TableInfo found = TableInfo.read(db, table);
                        // Stops at the first table that differs and reports the expected and found
                        // descriptions. Later tables are not checked.
                        if (!want.equals(found)) {
                            return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + want + "\n Found:\n" + found);
                        }
                    }
                    return new RoomOpenHelper.ValidationResult(true, null);
                } finally {
                    // Runs on the early return and on any exception, so the scratch database never
                    // outlives the check.
                    scratchHelper.close();
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The real file is opened through whatever factory the builder configured, under
        // config.name, with the RoomOpenHelper handling create, upgrade and open.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // All six DELETEs share one transaction. If any of them throws, endTransaction runs
        // without success and the earlier deletes roll back.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public synchronized FolderDao folderDao() {
        // The field named scanFileDao backs folderDao(), and the field named folderDao backs
        // folderEmptyDao() below. Keep each field paired with its accessor when editing.
        return scanFileDao != null ? scanFileDao : (scanFileDao = new ScanFileDaoImpl(this));
    }

    @Override
    public synchronized FolderEmptyDao folderEmptyDao() {
        return folderDao != null ? folderDao : (folderDao = new FolderDaoImpl(this));
    }

    @Override
    public synchronized SearchHistoryDao searchHistoryDao() {
        return searchHistoryDao != null ? searchHistoryDao : (searchHistoryDao = new SearchHistoryDao_Impl(this));
    }

    @Override
    public synchronized SavingPathDao savingPathDao() {
        return savingPathDao != null ? savingPathDao : (savingPathDao = new SavingPathDao_Impl(this));
    }

    @Override
    public synchronized SignatureDao signatureDao() {
        return signatureDao != null ? signatureDao : (signatureDao = new SignatureDaoImpl(this));
    }
}
