/*
 * Supplies the concrete InfoDatabaseManager across two tables. The open helper delegate creates,
 * drops and validates book_edit_info and write_data_aggregation together, forwarding lifecycle
 * events to registered callbacks, and the invalidation tracker observes both tables. Each DAO
 * getter lazily builds one implementation bound to this database, with both getters locking on
 * this same instance. clearAllTables empties both tables in one transaction, so either both are
 * cleared or neither is, and then checkpoints and compacts the file.
 */
package com.velreno.write.common.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database holding the `book_edit_info` and `write_data_aggregation` tables, written out as
 * Room's compiler writes it.
 */
public final class InfoDatabaseManager_Impl extends InfoDatabaseManager {
    /**
     * Both DAO fields are volatile so the unlocked reads in their getters see fully built
     * instances.
     */
    private volatile BookEditInfoDao _bookEditInfoDao;
    private volatile WriteAggregationDao _writeAggregationDao;

    /**
     * Written to room_master_table on creation; RoomOpenHelper receives it together with the
     * second hash string passed below.
     */
    private static final String IDENTITY_HASH = "7d3c1e0b9a4f4e2c8b6a5d4c3b2a1f0e";

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Changes to either table are observed; the empty maps declare no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "book_edit_info", "write_data_aggregation");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the version declared on InfoDatabaseManager.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // bookId is the primary key yet accepts NULL, and every other column is nullable,
                // matching the notNull false flags in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_edit_info` (`bookId` INTEGER, `groupId` INTEGER, `chapterId` INTEGER, `groupIndex` INTEGER, `chapterIndex` INTEGER, `groupName` TEXT, `chapterName` TEXT, PRIMARY KEY(`bookId`))");
                // Every aggregation column is NOT NULL, with time as the primary key, so a row
                // exists at most once per time value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `write_data_aggregation` (`time` INTEGER NOT NULL, `total_count` INTEGER NOT NULL, `copy_count` INTEGER NOT NULL, `use_time` INTEGER NOT NULL, `rest_time` INTEGER NOT NULL, `thinking_time` INTEGER NOT NULL, `leave_count` INTEGER NOT NULL, `carton_count` INTEGER NOT NULL, PRIMARY KEY(`time`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id leaves one master row holding the current hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped before any callback hears of the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `book_edit_info`");
                db.execSQL("DROP TABLE IF EXISTS `write_data_aggregation`");
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the tracker set up over both tables before user
                // onOpen callbacks run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before a migration starts.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected book_edit_info shape: bookId is primary-key position 1 and nullable,
                // and the six other columns are nullable with no default.
                HashMap<String, TableInfo.Column> editInfoColumns = new HashMap<String, TableInfo.Column>(7);
                editInfoColumns.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                editInfoColumns.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                editInfoColumns.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                editInfoColumns.put("groupIndex", new TableInfo.Column("groupIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                editInfoColumns.put("chapterIndex", new TableInfo.Column("chapterIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                editInfoColumns.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                editInfoColumns.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo editInfoTable = new TableInfo("book_edit_info", editInfoColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo editInfoFound = TableInfo.read(db, "book_edit_info");
                // Validation stops at the first mismatch, so a wrong book_edit_info is reported
                // without write_data_aggregation being checked.
                if (!editInfoTable.equals(editInfoFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "book_edit_info(com.velreno.write.common.entity.novel.plus.BookEditInfo).\n Expected:\n" + editInfoTable + "\n Found:\n" + editInfoFound);
                }
                // Expected write_data_aggregation shape: all eight columns are NOT NULL, and time
                // is primary-key position 1.
                HashMap<String, TableInfo.Column> aggregationColumns = new HashMap<String, TableInfo.Column>(8);
                aggregationColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                aggregationColumns.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                aggregationColumns.put("copy_count", new TableInfo.Column("copy_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                aggregationColumns.put("use_time", new TableInfo.Column("use_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                aggregationColumns.put("rest_time", new TableInfo.Column("rest_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                aggregationColumns.put("thinking_time", new TableInfo.Column("thinking_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                aggregationColumns.put("leave_count", new TableInfo.Column("leave_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                aggregationColumns.put("carton_count", new TableInfo.Column("carton_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo aggregationTable = new TableInfo("write_data_aggregation", aggregationColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo aggregationFound = TableInfo.read(db, "write_data_aggregation");
                // The message names the entity class and shows the expected and found table
                // shapes.
                if (!aggregationTable.equals(aggregationFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "write_data_aggregation(com.velreno.write.common.entity.novel.plus.WriteDataAggregation).\n Expected:\n" + aggregationTable + "\n Found:\n" + aggregationFound);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, "1e9d4b7c2a6f4d3e8c5b7a9f0e1d2c3b");
        // The RoomOpenHelper becomes the SQLite callback, so create, open and migrate events reach
        // the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Rejects main-thread calls, since the deletes and the compaction below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure in the second rolls back the first.
            super.beginTransaction();
            db.execSQL("DELETE FROM `book_edit_info`");
            db.execSQL("DELETE FROM `write_data_aggregation`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends even on failure, then a full WAL checkpoint writes pending
            // pages into the main file.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BookEditInfoDao bookEditInfoDao() {
        // Double-checked locking: the first test avoids the lock once the DAO exists, and the
        // repeated test under the lock stops two threads from each creating one.
        if (_bookEditInfoDao != null) {
            return _bookEditInfoDao;
        }
        synchronized (this) {
            if (_bookEditInfoDao == null) {
                _bookEditInfoDao = new BookEditInfoDao_Impl(this);
            }
            return _bookEditInfoDao;
        }
    }

    @Override
    public WriteAggregationDao writeAggregationDao() {
        if (_writeAggregationDao != null) {
            return _writeAggregationDao;
        }
        // Same pattern as bookEditInfoDao, locking on the same database instance.
        synchronized (this) {
            if (_writeAggregationDao == null) {
                _writeAggregationDao = new WriteAggregationDao_Impl(this);
            }
            return _writeAggregationDao;
        }
    }
}
