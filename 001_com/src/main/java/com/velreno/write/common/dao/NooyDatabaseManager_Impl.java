/*
 * Implements the Room database over the books and write_record tables. It creates and validates
 * their schema, runs registered callbacks at each stage of the open-helper lifecycle, tracks
 * changes to both tables, and hands out lazily built DAOs. Room calls createOpenHelper when the
 * database is built. The RoomOpenHelper delegate then runs createAllTables on first creation,
 * onPreMigrate before migrations, and onValidateSchema to compare the live tables with the
 * expected ones. Its onOpen stores the open connection in mDatabase before invalidation tracking
 * starts.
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

public final class NooyDatabaseManager_Impl extends NooyDatabaseManager {
    /**
     * Cached DAOs stay null until first requested; volatile lets the unlocked fast-path read in
     * the getters see an instance fully published by another thread.
     */
    public volatile BookDao _bookDao;
    public volatile WriteRecordDao _writeRecordDao;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table maps to a shadow table and no view depends on a table.
        // Only the two named tables are watched for change notifications.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "books", "write_record");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 8 is the schema version. The first hash after the delegate is the identity hash that
        // createAllTables also stores in room_master_table, and the second is the legacy hash;
        // RoomOpenHelper checks the stored value against them on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // books has a composite primary key, so two rows may share a localId when their
                // createTime differs. index is backquoted because it is an SQL keyword.
                db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`localId` INTEGER NOT NULL, `remoteId` INTEGER, `name` TEXT, `author` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER, `syncStatus` INTEGER, `cover` TEXT, `totalCount` INTEGER, `groupNum` INTEGER, `type` TEXT, `url` TEXT, `status` INTEGER, `index` INTEGER, `lastEditInfo` TEXT, PRIMARY KEY(`localId`, `createTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `write_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `count` INTEGER NOT NULL, `copyCount` INTEGER NOT NULL, `useTime` INTEGER NOT NULL, `restTime` INTEGER NOT NULL, `thinkingTime` INTEGER NOT NULL, `leaveCount` INTEGER NOT NULL, `cartonCount` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
                // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row
                // holding the identity hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b497a177b8acb65d68fd43ba8511dbc4')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the two entity tables are dropped, so room_master_table survives; every
                // registered callback then hears of the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `books`");
                db.execSQL("DROP TABLE IF EXISTS `write_record`");
                if (NooyDatabaseManager_Impl.this.mCallbacks != null) {
                    int size = NooyDatabaseManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NooyDatabaseManager_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (NooyDatabaseManager_Impl.this.mCallbacks != null) {
                    int size = NooyDatabaseManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NooyDatabaseManager_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before internalInitInvalidationTracker runs and before
                // user callbacks, so both work against the opened database.
                NooyDatabaseManager_Impl.this.mDatabase = db;
                NooyDatabaseManager_Impl.this.internalInitInvalidationTracker(db);
                if (NooyDatabaseManager_Impl.this.mCallbacks != null) {
                    int size = NooyDatabaseManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NooyDatabaseManager_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, not-null flag, primary-key position (0 when
                // outside the key), default value and creation source. Here localId is key
                // position 1 and createTime position 2, matching PRIMARY KEY(localId, createTime).
                HashMap hashMap = new HashMap(15);
                hashMap.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
                hashMap.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                hashMap.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 2, null, 1));
                hashMap.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
                hashMap.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", false, 0, null, 1));
                hashMap.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                hashMap.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", false, 0, null, 1));
                hashMap.put("groupNum", new TableInfo.Column("groupNum", "INTEGER", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                hashMap.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, 1));
                hashMap.put("lastEditInfo", new TableInfo.Column("lastEditInfo", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected. TableInfo.read loads what the database
                // actually has, so any added, removed or retyped column, nullability change or key
                // change fails validation with both descriptions in the message.
                TableInfo booksTable = new TableInfo("books", hashMap, new HashSet(0), new HashSet(0));
                TableInfo booksTableFound = TableInfo.read(db, "books");
                if (!booksTable.equals(booksTableFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "books(com.velreno.write.common.entity.novel.plus.BookWrapper).\n Expected:\n" + booksTable + "\n Found:\n" + booksTableFound);
                }
                HashMap hashMap2 = new HashMap(13);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, 1));
                hashMap2.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
                hashMap2.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                hashMap2.put("copyCount", new TableInfo.Column("copyCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("useTime", new TableInfo.Column("useTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("restTime", new TableInfo.Column("restTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("thinkingTime", new TableInfo.Column("thinkingTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("leaveCount", new TableInfo.Column("leaveCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("cartonCount", new TableInfo.Column("cartonCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                hashMap2.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                TableInfo writeRecordTable = new TableInfo("write_record", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo writeRecordTableFound = TableInfo.read(db, "write_record");
                if (!writeRecordTable.equals(writeRecordTableFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "write_record(com.velreno.write.common.entity.novel.plus.WriteRecord).\n Expected:\n" + writeRecordTable + "\n Found:\n" + writeRecordTableFound);
                }
                // Reached only when both tables match. Validation stops at the first mismatch, so
                // write_record is not checked when books already failed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b497a177b8acb65d68fd43ba8511dbc4", "fba7bc33d8077133167678fea002991a");
        // The RoomOpenHelper becomes the SQLite callback, so the factory's helper routes create,
        // upgrade and open events for the configured name through the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override // com.velreno.write.common.dao.NooyDatabaseManager
    public BookDao bookDao() {
        BookDao bookDao;
        // Double-checked locking: the unlocked read returns the cached DAO cheaply, and the second
        // null check inside the lock stops two threads that both saw null from building two
        // instances.
        if (this._bookDao != null) {
            return this._bookDao;
        }
        synchronized (this) {
            if (this._bookDao == null) {
                this._bookDao = new BookDao_Impl(this);
            }
            bookDao = this._bookDao;
        }
        return bookDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Fails on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so a failure on the second leaves the first
            // table's rows in place as well; the schema itself is kept.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `books`");
            writableDatabase.execSQL("DELETE FROM `write_record`");
            super.setTransactionSuccessful();
        } finally {
            // Cleanup runs even when a DELETE threw. The WAL checkpoint copies logged changes into
            // the main file. VACUUM, which SQLite rejects inside a transaction, runs only when no
            // outer transaction is still open; when this call is nested in one, space is not
            // reclaimed.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // com.velreno.write.common.dao.NooyDatabaseManager
    public WriteRecordDao writeRecordDao() {
        WriteRecordDao writeRecordDao;
        // Uses the same double-checked lazy initialisation as bookDao, with its own cache field.
        if (this._writeRecordDao != null) {
            return this._writeRecordDao;
        }
        synchronized (this) {
            if (this._writeRecordDao == null) {
                this._writeRecordDao = new WriteRecordDao_Impl(this);
            }
            writeRecordDao = this._writeRecordDao;
        }
        return writeRecordDao;
    }
}
