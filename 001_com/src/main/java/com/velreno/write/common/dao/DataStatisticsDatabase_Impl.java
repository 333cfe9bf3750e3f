/*
 * Supplies the concrete DataStatisticsDatabase. Its open helper delegate creates, drops and
 * validates data_statistics and forwards lifecycle events to registered callbacks, while the
 * invalidation tracker observes that one table. dao lazily builds a single DataStatisticsDao_Impl
 * bound to this database, and clearAllTables deletes every row in a transaction before
 * checkpointing and compacting the file.
 */
package com.velreno.write.common.dao;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
/**
 * The Room implementation of DataStatisticsDatabase, written out as Room's compiler writes it.
 */
public final class DataStatisticsDatabase_Impl extends DataStatisticsDatabase {
    /**
     * Volatile so a thread taking the unlocked path in dao sees an instance published in full.
     */
    private volatile DataStatisticsDao _dao;

    /**
     * Kept in room_master_table and passed to RoomOpenHelper to compare against the stored value
     * when the file opens.
     */
    private static final String IDENTITY_HASH = "5b1e7c2d9f3a4b6c8d0e1f2a3b4c5d6e";

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // data_statistics is the only observed table; the empty maps declare no shadow tables and
        // no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "data_statistics");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 here matches the version declared on DataStatisticsDatabase.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT lets SQLite assign ids when the DAO's INSERT leaves id out and
                // keeps deleted ids from being reused; func, time and count accept NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `data_statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `func` TEXT, `time` INTEGER, `count` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Replacing the fixed-id row keeps a single master row with the current hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Callbacks are told of the destructive migration only once the table has been
                // dropped.
                db.execSQL("DROP TABLE IF EXISTS `data_statistics`");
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
                // The database is stored and the tracker started before user onOpen callbacks, so
                // they can query through this database.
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
                // Clears any FTS sync triggers ahead of a migration.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns: id is the NOT NULL first primary-key column, and func, time
                // and count are nullable with no default.
                HashMap<String, TableInfo.Column> columns0 = new HashMap<String, TableInfo.Column>(4);
                columns0.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("func", new TableInfo.Column("func", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo table0 = new TableInfo("data_statistics", columns0, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // The live table must equal the expected one; otherwise validation fails and
                // reports both shapes.
                TableInfo found0 = TableInfo.read(db, "data_statistics");
                if (!table0.equals(found0)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_statistics.\n Expected:\n" + table0 + "\n Found:\n" + found0);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The RoomOpenHelper is installed as the SQLite callback, routing open and migrate events
        // into the delegate.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete, checkpoint and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `data_statistics`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends even when the delete throws, then a full WAL checkpoint writes
            // pending pages back to the main file.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is not allowed inside a transaction, so it runs only when no outer
            // transaction is open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DataStatisticsDao dao() {
        // The unlocked check serves later calls cheaply; the check repeated under the lock keeps
        // two racing threads from building two DAOs.
        if (_dao != null) {
            return _dao;
        }
        synchronized (this) {
            if (_dao == null) {
                _dao = new DataStatisticsDao_Impl(this);
            }
            return _dao;
        }
    }
}
