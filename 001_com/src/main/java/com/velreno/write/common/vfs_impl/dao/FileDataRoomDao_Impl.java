/*
 * Implements FileDataRoomDao on Room's runtime classes against the fileData table. Each method
 * takes a pooled RoomSQLiteQuery or compiles a statement, binds arguments by position, runs it,
 * and closes cursors and releases statements in finally blocks. Writes run inside a transaction
 * that commits only after setTransactionSuccessful, and every call first checks it is not inside a
 * suspending transaction. Entity writes share bindEntity, while the id-list queries build their IN
 * placeholders at run time through executeWithList or getShouldCleanList.
 */
package com.velreno.write.common.vfs_impl.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velreno.write.common.vfs_impl.model.FileDataEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Room implementation of FileDataRoomDao, written out as Room's compiler writes it.
 */
public final class FileDataRoomDao_Impl implements FileDataRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileDataEntity> __insertionAdapterOfFileDataEntity;

  private final EntityDeletionOrUpdateAdapter<FileDataEntity> __deletionAdapterOfFileDataEntity;

  private final EntityDeletionOrUpdateAdapter<FileDataEntity> __updateAdapterOfFileDataEntity;

  public FileDataRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileDataEntity = new EntityInsertionAdapter<FileDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes positions 1 to 6, which bindEntity fills.
        return "INSERT OR REPLACE INTO `fileData` (`id`,`data`,`length`,`createTime`,`updateTime`,`deleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDataEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfFileDataEntity = new EntityDeletionOrUpdateAdapter<FileDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fileData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDataEntity value) {
        // Only the key is bound, matching the single placeholder in the WHERE clause.
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfFileDataEntity = new EntityDeletionOrUpdateAdapter<FileDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `fileData` SET `id` = ?,`data` = ?,`length` = ?,`createTime` = ?,`updateTime` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDataEntity value) {
        bindEntity(stmt, value);
        // bindEntity fills the SET slots 1 to 6; slot 7 is the WHERE id, set to the same id so the
        // row keeps its key.
        stmt.bindString(7, value.getId());
      }
    };
  }

  /**
   * Each nullable field becomes SQL NULL when absent. deleted is stored as 1 or 0, and a NULL
   * deleted counts as live in the read queries.
   */
  private static void bindEntity(SupportSQLiteStatement stmt, FileDataEntity value) {
    stmt.bindString(1, value.getId());
    if (value.getData() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindBlob(2, value.getData());
    }
    if (value.getLength() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getLength());
    }
    if (value.getCreateTime() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.getCreateTime());
    }
    if (value.getUpdateTime() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getUpdateTime());
    }
    if (value.getDeleted() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, value.getDeleted() ? 1 : 0);
    }
  }

  @Override
  public long insert(FileDataEntity fileData) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally rolls the write back unless setTransactionSuccessful was reached,
    // so an exception leaves no partial change.
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; with REPLACE it belongs to the new row.
      long _result = __insertionAdapterOfFileDataEntity.insertAndReturnId(fileData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(FileDataEntity fileData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns how many rows matched the id, 0 when none exists.
      int _total = __updateAdapterOfFileDataEntity.handle(fileData);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(FileDataEntity... fileData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity's row by id and returns the summed count.
      int _total = __deletionAdapterOfFileDataEntity.handleMultiple(fileData);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FileDataEntity getFileData(String id) {
    // Statements come from a pool and go back through release() after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fileData WHERE id = ? AND (deleted IS NULL OR deleted = 0)", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here instead of yielding a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final FileDataEntity _result;
      // Only the first row is read; an empty result gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final byte[] _tmpData = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getBlob(_cursorIndexOfData);
        final Long _tmpLength = _cursor.isNull(_cursorIndexOfLength) ? null : _cursor.getLong(_cursorIndexOfLength);
        final Long _tmpCreateTime = _cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpUpdateTime = _cursor.isNull(_cursorIndexOfUpdateTime) ? null : _cursor.getLong(_cursorIndexOfUpdateTime);
        // SQL NULL stays null; any other integer maps to true when non-zero.
        final Boolean _tmpDeleted = _cursor.isNull(_cursorIndexOfDeleted) ? null : _cursor.getInt(_cursorIndexOfDeleted) != 0;
        _result = new FileDataEntity(_tmpId, _tmpData, _tmpLength, _tmpCreateTime, _tmpUpdateTime, _tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private boolean queryBoolean(String sql, String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(id) > 0 yields one row holding 0 or 1; a missing row also reads as false.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean exists(String id) {
    return queryBoolean("SELECT COUNT(id) > 0 FROM fileData WHERE id = ? AND (deleted IS NULL OR deleted = 0)", id);
  }

  @Override
  public boolean existsStrict(String id) {
    // Unlike exists, soft-deleted rows count here.
    return queryBoolean("SELECT COUNT(id) > 0 FROM fileData WHERE id = ?", id);
  }

  @Override
  public long length(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT length FROM fileData WHERE id = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No deleted filter, so soft-deleted rows still report their length; no row gives 0.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public byte[] readBytes(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT data FROM fileData WHERE id = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Never returns null: no row or NULL data gives an empty array, and soft-deleted rows are
      // still readable.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getBlob(0) : new byte[0];
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collects the first column of each row in cursor order; the statement is released in finally,
   * whatever the caller built.
   */
  private List<String> queryIds(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL id is kept as a null entry rather than skipped.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> listAll() {
    // No arguments; only live rows are listed, with NULL or 0 in deleted.
    return queryIds(RoomSQLiteQuery.acquire("SELECT id FROM fileData WHERE deleted IS NULL OR deleted = 0", 0));
  }

  @Override
  public List<String> getShouldCleanList(Collection<String> noZeroRefSet) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM fileData WHERE id NOT IN (");
    // One placeholder per item, e.g. three ids give "NOT IN (?,?,?)" with arguments bound at 1 to
    // 3.
    StringUtil.appendPlaceholders(_stringBuilder, noZeroRefSet.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), noZeroRefSet.size());
    bindStrings(_statement, 1, noZeroRefSet);
    return queryIds(_statement);
  }

  /**
   * Binds items from index start in iteration order, and a null item as SQL NULL.
   */
  private static void bindStrings(SupportSQLiteStatementBinder stmt, int start, Collection<String> items) {
    int _argIndex = start;
    for (String _item : items) {
      if (_item == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
  }

  /**
   * The two statement kinds used here (a query and a compiled statement) bind the same way.
   */
  private interface SupportSQLiteStatementBinder {
    void bindNull(int index);

    void bindString(int index, String value);
  }

  private static void bindStrings(final RoomSQLiteQuery query, int start, Collection<String> items) {
    bindStrings(new SupportSQLiteStatementBinder() {
      public void bindNull(int index) {
        query.bindNull(index);
      }

      public void bindString(int index, String value) {
        query.bindString(index, value);
      }
    }, start, items);
  }

  private static void bindStrings(final SupportSQLiteStatement stmt, int start, Collection<String> items) {
    bindStrings(new SupportSQLiteStatementBinder() {
      public void bindNull(int index) {
        stmt.bindNull(index);
      }

      public void bindString(int index, String value) {
        stmt.bindString(index, value);
      }
    }, start, items);
  }

  /**
   * Runs an UPDATE or DELETE whose SQL ends with an IN list, with optional leading long arguments.
   */
  private int executeWithList(String sqlHead, Collection<String> items, long... leading) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(sqlHead);
    StringUtil.appendPlaceholders(_stringBuilder, items.size());
    _stringBuilder.append(")");
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // Leading longs take the first indexes because each head places them before the list. For
    // example, deleteSoftly with time t and ids a, b binds t at 1, a at 2 and b at 3.
    for (long value : leading) {
      _stmt.bindLong(_argIndex++, value);
    }
    bindStrings(_stmt, _argIndex, items);
    // The transaction opens only after binding and wraps the single executeUpdateDelete call,
    // whose changed-row count is returned.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteSoftly(String[] id, long time) {
    // Copies the vararg array into a list so it can go through executeWithList.
    List<String> ids = new ArrayList<String>();
    for (String item : id) {
      ids.add(item);
    }
    return executeWithList("UPDATE fileData SET deleted = 1, updateTime = ? WHERE id IN (", ids, time);
  }

  @Override
  public int deleteCleanedFiles(Collection<String> noZeroRefSet) {
    // Removes for good only rows already flagged deleted whose id is outside the set.
    return executeWithList("DELETE FROM fileData WHERE deleted = 1 AND id NOT IN (", noZeroRefSet);
  }

  @Override
  public int recoverCleanedFiles(Collection<String> noZeroRefSet) {
    // Clears the flag for each listed id, whether or not it was set.
    return executeWithList("UPDATE fileData SET deleted = 0 WHERE id IN (", noZeroRefSet);
  }

  @Override
  public int deleteExcluded(Collection<String> excludedSet) {
    // Hard-deletes every row whose id is outside excludedSet; with an empty set SQLite treats NOT
    // IN () as true, so every row goes.
    return executeWithList("DELETE FROM fileData WHERE id NOT IN (", excludedSet);
  }

  @Override
  public int deleteExcludedSoftly(Collection<String> excludedSet, long time) {
    // Selects the same rows as deleteExcluded, but only flags them and stamps updateTime.
    return executeWithList("UPDATE fileData SET deleted = 1, updateTime = ? WHERE id NOT IN (", excludedSet, time);
  }

  @Override
  public int removeAllDataDeletedBefore(long time) {
    __db.assertNotSuspendingTransaction();
    // Purges rows flagged deleted whose updateTime is strictly before time; rows with a NULL
    // updateTime never match.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM fileData WHERE deleted = 1 AND updateTime < ?");
    _stmt.bindLong(1, time);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
