/*
 * Implements SensitiveWordDatabase on Room's open-helper machinery for three tables:
 * sensitive_word, sensitive_word_collection and sensitive_word_collection_book. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops, opens and validates those tables, and
 * passes it as the callback to the configured SQLite open-helper factory.
 * createInvalidationTracker names the same three tables, so observers hear about writes to them.
 * clearAllTables empties them in one transaction. sensitiveWordDao lazily builds one shared
 * SensitiveWordDao_Impl bound to this database. The identity hash written when the tables are
 * created is the same constant given to the helper, and Room checks the stored value against it
 * when the file opens.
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
 * The Room implementation of SensitiveWordDatabase, written out as Room's compiler writes it.
 */
public final class SensitiveWordDatabase_Impl extends SensitiveWordDatabase {
    /**
     * Volatile, so that the unlocked null check in sensitiveWordDao sees a DAO that another thread
     * has fully published.
     */
    private volatile SensitiveWordDao _sensitiveWordDao;

    /**
     * RoomOpenHelper receives this as both the current and the legacy identity hash. An existing
     * file whose stored hash differs from it is rejected as a different schema.
     */
    private static final String IDENTITY_HASH = "3a9d7e5c1b2f4a6d8e0c2b4a6f8d0e2c";

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views. Only these three table names
        // are tracked for change notification.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "sensitive_word", "sensitive_word_collection", "sensitive_word_collection_book");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 here must match version = 1 on SensitiveWordDatabase.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // No foreign keys are declared on any of the three tables, so SQLite does not
                // enforce the id columns that refer across them. Here id is nullable with
                // AUTOINCREMENT, so inserting a null id lets SQLite assign the next key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sensitive_word` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `collectionId` INTEGER NOT NULL, `text` TEXT NOT NULL, `enable` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
                // Unlike the other two tables, this id column has no AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sensitive_word_collection` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT, `isCommon` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sensitive_word_collection_book` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `collectionId` INTEGER NOT NULL, `checked` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table keeps a single row, id 42, that holds the identity hash. INSERT
                // OR REPLACE overwrites that row instead of adding a second one if creation runs
                // again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // RoomOpenHelper recreates these tables afterwards through createAllTables.
                // Registered callbacks first get onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `sensitive_word`");
                db.execSQL("DROP TABLE IF EXISTS `sensitive_word_collection`");
                db.execSQL("DROP TABLE IF EXISTS `sensitive_word_collection_book`");
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables on a new file, so registered callbacks already find
                // the tables present.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the tracker started before the callbacks run. This way
                // any callback that writes through this database already has its changes tracked.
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
                // Drops Room's full-text-search sync triggers before a migration runs.
                // onPostMigrate has nothing to add back.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected column records its name, type, not-null flag and primary-key
                // position. The expected table is compared with TableInfo.read, so a column that
                // is added, renamed or retyped on disk fails validation, and the message shows
                // both descriptions. Example: sensitive_word.id is expected as nullable (false) at
                // primary-key position 1, matching its CREATE statement.
                HashMap<String, TableInfo.Column> columns0 = new HashMap<String, TableInfo.Column>(5);
                columns0.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo table0 = new TableInfo("sensitive_word", columns0, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found0 = TableInfo.read(db, "sensitive_word");
                // Checking stops at the first mismatching table, so only that table appears in the
                // failure text.
                if (!table0.equals(found0)) {
                    return new RoomOpenHelper.ValidationResult(false, "sensitive_word.\n Expected:\n" + table0 + "\n Found:\n" + found0);
                }
                HashMap<String, TableInfo.Column> columns1 = new HashMap<String, TableInfo.Column>(4);
                columns1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns1.put("isCommon", new TableInfo.Column("isCommon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo table1 = new TableInfo("sensitive_word_collection", columns1, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found1 = TableInfo.read(db, "sensitive_word_collection");
                if (!table1.equals(found1)) {
                    return new RoomOpenHelper.ValidationResult(false, "sensitive_word_collection.\n Expected:\n" + table1 + "\n Found:\n" + found1);
                }
                HashMap<String, TableInfo.Column> columns2 = new HashMap<String, TableInfo.Column>(4);
                columns2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns2.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns2.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns2.put("checked", new TableInfo.Column("checked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo table2 = new TableInfo("sensitive_word_collection_book", columns2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found2 = TableInfo.read(db, "sensitive_word_collection_book");
                if (!table2.equals(found2)) {
                    return new RoomOpenHelper.ValidationResult(false, "sensitive_word_collection_book.\n Expected:\n" + table2 + "\n Found:\n" + found2);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The RoomOpenHelper becomes the SQLite callback, so the create, upgrade and open events
        // of the named file reach the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All three tables are emptied inside one transaction, so a failing delete leaves none
            // of them partly cleared.
            db.execSQL("DELETE FROM `sensitive_word`");
            db.execSQL("DELETE FROM `sensitive_word_collection`");
            db.execSQL("DELETE FROM `sensitive_word_collection_book`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, even after a failed delete. VACUUM is
            // skipped while an outer transaction is still open, because SQLite refuses to vacuum
            // inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SensitiveWordDao sensitiveWordDao() {
        // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
        // check under the lock stops two threads from each creating one.
        if (_sensitiveWordDao != null) {
            return _sensitiveWordDao;
        }
        synchronized (this) {
            if (_sensitiveWordDao == null) {
                _sensitiveWordDao = new SensitiveWordDao_Impl(this);
            }
            return _sensitiveWordDao;
        }
    }
}
