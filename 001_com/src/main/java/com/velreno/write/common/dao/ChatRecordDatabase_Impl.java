/*
 * Supplies the concrete ChatRecordDatabase. createOpenHelper wraps a delegate that creates, drops
 * and validates the chat_record table and passes lifecycle events on to registered callbacks, and
 * the resulting helper is built through the configured SQLite factory. The invalidation tracker
 * watches chat_record, and chatRecordDao hands out one lazily built ChatRecordDao_Impl that shares
 * this database. clearAllTables empties the table in a transaction and then checkpoints and
 * compacts the file.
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
 * The Room implementation of ChatRecordDatabase, written out as Room's compiler writes it.
 */
public final class ChatRecordDatabase_Impl extends ChatRecordDatabase {
    /**
     * Volatile so the unlocked first read in chatRecordDao sees an instance fully built by another
     * thread.
     */
    private volatile ChatRecordDao _chatRecordDao;

    /**
     * Written into room_master_table when tables are created and handed to RoomOpenHelper, which
     * compares it with the stored value when an existing file opens.
     */
    private static final String IDENTITY_HASH = "8c2f6a1d4e7b4c9a0b3d5e7f9a1c3e5b";

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only chat_record is observed; the two empty maps mean there are no shadow tables and no
        // views to follow.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "chat_record");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the version declared on ChatRecordDatabase.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Columns here must agree with onValidateSchema: id, chatType and createTime are
                // NOT NULL, and id is the primary key that the DAO's INSERT OR REPLACE collides
                // on.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_record` (`id` TEXT NOT NULL, `fromId` TEXT, `toId` TEXT, `chatType` INTEGER NOT NULL, `content` TEXT, `groupId` TEXT, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one master row, holding the
                // current hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Callbacks hear of the destructive migration only after the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `chat_record`");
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
                // The opened database is recorded and the tracker set up before user onOpen
                // callbacks run, so those callbacks already work against this database.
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
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of chat_record: each Column gives name, SQL type, NOT NULL flag
                // and primary-key position (1 for id, 0 for the rest), with no default value.
                HashMap<String, TableInfo.Column> columns0 = new HashMap<String, TableInfo.Column>(7);
                columns0.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("toId", new TableInfo.Column("toId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns0.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo table0 = new TableInfo("chat_record", columns0, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the live table; any difference in columns, types, nullability or keys
                // fails validation, with both shapes in the message.
                TableInfo found0 = TableInfo.read(db, "chat_record");
                if (!table0.equals(found0)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_record.\n Expected:\n" + table0 + "\n Found:\n" + found0);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The RoomOpenHelper becomes the SQLite callback, so create, open and migrate events reach
        // the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread, since the delete, checkpoint and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `chat_record`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when the delete throws: the transaction is ended first, then a full WAL
            // checkpoint moves pending pages into the main file.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the compaction is skipped while an
            // outer transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ChatRecordDao chatRecordDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each building one.
        if (_chatRecordDao != null) {
            return _chatRecordDao;
        }
        synchronized (this) {
            if (_chatRecordDao == null) {
                _chatRecordDao = new ChatRecordDao_Impl(this);
            }
            return _chatRecordDao;
        }
    }
}
