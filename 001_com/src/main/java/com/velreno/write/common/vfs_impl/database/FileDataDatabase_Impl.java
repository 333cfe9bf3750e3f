/*
 * Room-backed storage for one `fileData` table keyed by a text id, holding a blob plus length,
 * timestamp and deleted columns. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops and validates that table and wires lifecycle callbacks, then hands it to the configured
 * SQLite helper factory. createInvalidationTracker watches the same table. clearAllTables empties
 * it inside a transaction, and the DAO is built lazily once per database instance.
 */
package com.velreno.write.common.vfs_impl.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.velreno.write.common.vfs_impl.dao.FileDataRoomDao;
import com.velreno.write.common.vfs_impl.dao.FileDataRoomDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FileDataDatabase_Impl extends FileDataDatabase {
  /**
   * Volatile so the unlocked null check in fileDataRoomDao sees a fully built DAO published by
   * another thread.
   */
  public volatile FileDataRoomDao _fileDataRoomDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 schema; the first hash string is the same value written into room_master_table
    // below, which Room compares on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fileData` (`id` TEXT NOT NULL, `data` BLOB, `length` INTEGER, `createTime` INTEGER, `updateTime` INTEGER, `deleted` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15cc6e7d8983408644da7a6e026e2bb3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `fileData`");
        // Every registered callback is told the data was discarded, after the table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up before user callbacks run, so callbacks
        // that query see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFileData = new HashMap<String, TableInfo.Column>(6);
        // Only id is NOT NULL and it is the sole primary-key column (position 1); every other
        // column is nullable with no default.
        _columnsFileData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFileData.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, 1));
        _columnsFileData.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, 1));
        _columnsFileData.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, 1));
        _columnsFileData.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
        _columnsFileData.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
        // No foreign keys or indices are expected, so an index added by hand makes validation
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileData = new TableInfo("fileData", _columnsFileData, _foreignKeysFileData, _indicesFileData);
        final TableInfo _existingFileData = TableInfo.read(_db, "fileData");
        // Any difference in columns, types, nullability or keys rejects the file, and the message
        // carries both table descriptions.
        if (! _infoFileData.equals(_existingFileData)) {
          return new RoomOpenHelper.ValidationResult(false, "fileData(com.velreno.write.common.vfs_impl.model.FileDataEntity).\n"
                  + " Expected:\n" + _infoFileData + "\n"
                  + " Found:\n" + _existingFileData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "15cc6e7d8983408644da7a6e026e2bb3", "f70a8dfea95ed9bce25365dd1afe9075");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views, so only the literal table name is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fileData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since it rewrites the whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fileData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log first. VACUUM is skipped when an outer
      // transaction is still open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileDataRoomDao fileDataRoomDao() {
    // Double-checked locking: the fast path skips the lock once set, and the second check inside
    // the lock stops two threads from each creating an instance.
    if (_fileDataRoomDao != null) {
      return _fileDataRoomDao;
    } else {
      synchronized(this) {
        if(_fileDataRoomDao == null) {
          _fileDataRoomDao = new FileDataRoomDao_Impl(this);
        }
        return _fileDataRoomDao;
      }
    }
  }
}
