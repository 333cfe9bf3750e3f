/*
 * Stores and reads writing-session records in the SQLite table `write_record` through Room,
 * turning each row into a WriteRecord and back. Writes go through two adapters built once in the
 * constructor; insert and both update overloads each wrap their batch in a transaction on the
 * shared RoomDatabase. Reads bind their arguments into a pooled RoomSQLiteQuery, run it on the
 * same database and copy either whole rows or column sums out of the cursor before closing it. The
 * time-window queries all filter on `createTime` with inclusive bounds on both ends. The sync flag
 * is stored as 1 or 0 in both directions.
 */
package com.velreno.write.common.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velreno.write.common.entity.WritingStatisticsOverviewEntity;
import com.velreno.write.common.entity.novel.plus.WriteRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method runs synchronously on the calling thread and returns only after its statement
 * has finished.
 */
public final class WriteRecordDao_Impl implements WriteRecordDao {
  /**
   * The single database that every method and both adapters use, so all reads and writes here
   * share its connection and transaction state.
   */
  public final RoomDatabase __db;

  /**
   * Holds the insert statement for a WriteRecord and binds an entity's fields into it; the adapter
   * is bound to __db and is created once per DAO.
   */
  public final EntityInsertionAdapter<WriteRecord> __insertionAdapterOfWriteRecord;

  /**
   * Holds the update-by-id statement; despite the adapter type, only updates are done with it
   * here.
   */
  public final EntityDeletionOrUpdateAdapter<WriteRecord> __updateAdapterOfWriteRecord;

  /**
   * Builds both adapters against the given database before any method can run, which is why the
   * three fields can be final.
   */
  public WriteRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWriteRecord = new EntityInsertionAdapter<WriteRecord>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so a record whose id is still 0 is stored
        // without a literal 0 in `id`. OR ABORT makes a constraint conflict fail this statement
        // with an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `write_record` (`id`,`bookId`,`chapterId`,`count`,`copyCount`,`useTime`,`restTime`,`thinkingTime`,`leaveCount`,`cartonCount`,`sync`,`createTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WriteRecord value) {
        // Placeholder numbers must follow the column order in the INSERT text above; adding or
        // moving a column means renumbering every bind after it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookId());
        stmt.bindLong(3, value.getChapterId());
        stmt.bindLong(4, value.getCount());
        stmt.bindLong(5, value.getCopyCount());
        stmt.bindLong(6, value.getUseTime());
        stmt.bindLong(7, value.getRestTime());
        stmt.bindLong(8, value.getThinkingTime());
        stmt.bindLong(9, value.getLeaveCount());
        stmt.bindLong(10, value.getCartonCount());
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0;
        // getRecordsBySyncStatus relies on exactly these two values.
        _tmp = value.getSync() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getUpdateTime());
      }
    };
    this.__updateAdapterOfWriteRecord = new EntityDeletionOrUpdateAdapter<WriteRecord>(__db) {
      @Override
      public String createQuery() {
        // Every column, `id` included, is rewritten from the entity, and the row is chosen by the
        // 14th placeholder, so an entity whose id matches no row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `write_record` SET `id` = ?,`bookId` = ?,`chapterId` = ?,`count` = ?,`copyCount` = ?,`useTime` = ?,`restTime` = ?,`thinkingTime` = ?,`leaveCount` = ?,`cartonCount` = ?,`sync` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WriteRecord value) {
        // Placeholders 1 to 13 mirror the insert binding, so both statements store the same column
        // layout.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookId());
        stmt.bindLong(3, value.getChapterId());
        stmt.bindLong(4, value.getCount());
        stmt.bindLong(5, value.getCopyCount());
        stmt.bindLong(6, value.getUseTime());
        stmt.bindLong(7, value.getRestTime());
        stmt.bindLong(8, value.getThinkingTime());
        stmt.bindLong(9, value.getLeaveCount());
        stmt.bindLong(10, value.getCartonCount());
        final int _tmp;
        _tmp = value.getSync() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getUpdateTime());
        // The 14th value is the WHERE key; because it is the same id bound at position 1, the row
        // keeps its id.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  public void insert(final WriteRecord... records) {
    // Room's guard against being called while a suspending transaction is active; it runs before
    // the transaction is opened.
    __db.assertNotSuspendingTransaction();
    // All records in one call share a single transaction, so either the whole batch is stored or
    // none of it is.
    __db.beginTransaction();
    try {
      // Records are inserted in argument order; an exception from any of them, such as an OR ABORT
      // conflict, skips the success mark below.
      __insertionAdapterOfWriteRecord.insert(records);
      // Reached only if every insert returned normally; without this mark, endTransaction rolls
      // the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed even on failure, committing only if it was marked
      // successful above.
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final WriteRecord... records) {
    // Same guard as in insert, needed because this method also opens a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per record inside this transaction; the count of changed rows is not
      // passed back to the caller.
      __updateAdapterOfWriteRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final List<WriteRecord> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is matched to its row by id, exactly as in the array overload.
      __updateAdapterOfWriteRecord.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getTypeTime(final long start, final long end) {
    // Adds up `useTime` over rows created between start and end, both included; for example rows
    // with useTime 30 and 45 in range give 75.
    final String _sql = "select sum(`useTime`) from write_record where createTime >= ? and createTime <= ?";
    // Takes a statement with room for 2 arguments from Room's pool; it must be released in the
    // finally block so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal: the cursor reads straight from the database and
    // is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always gives one row, so this branch is taken even with no
      // matching rows; SUM is then NULL, which the cursor reads as 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTypeCount(final long start, final long end) {
    // Same window and shape as getTypeTime but sums `count`; if start is greater than end no row
    // matches and the result is 0.
    final String _sql = "select sum(`count`) from write_record where createTime >= ? and createTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The sum is read as an int, as in getTypeTime.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRestTime(final long start, final long end) {
    // Sums `restTime` over the same inclusive `createTime` window used by the other totals.
    final String _sql = "select sum(`restTime`) from write_record where createTime >= ? and createTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // NULL from an empty window is read as 0, so callers get 0 rather than an error.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WriteRecord> getRecordsOfChapter(final long bookId, final long chapterId,
      final long start, final long end) {
    // Rows must match both book and chapter and fall inside the inclusive window; with no ORDER
    // BY, the row order is whatever SQLite returns.
    final String _sql = "select * from write_record where bookId = ? and chapterId = ? and createTime >= ? and createTime <= ?";
    // Four placeholders, bound in the order they appear in the SQL text: book, chapter, start,
    // end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfCopyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCount");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "useTime");
      final int _cursorIndexOfRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restTime");
      final int _cursorIndexOfThinkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thinkingTime");
      final int _cursorIndexOfLeaveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveCount");
      final int _cursorIndexOfCartonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartonCount");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized to the row count up front; an empty result gives an empty list, never null.
      final List<WriteRecord> _result = new ArrayList<WriteRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WriteRecord _item;
        final int _tmpId;
        // The id is read as an int, while book and chapter ids are read as longs.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpBookId;
        _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpChapterId;
        _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(_cursorIndexOfCopyCount);
        final int _tmpUseTime;
        _tmpUseTime = _cursor.getInt(_cursorIndexOfUseTime);
        final int _tmpRestTime;
        _tmpRestTime = _cursor.getInt(_cursorIndexOfRestTime);
        final int _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getInt(_cursorIndexOfThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(_cursorIndexOfLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(_cursorIndexOfCartonCount);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        // Any nonzero stored value reads back as true, the reverse of the 1 or 0 written by the
        // adapters.
        _tmpSync = _tmp != 0;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Arguments are passed in the WriteRecord constructor's positional order, which matches
        // the table's column order.
        _item = new WriteRecord(_tmpId,_tmpBookId,_tmpChapterId,_tmpCount,_tmpCopyCount,_tmpUseTime,_tmpRestTime,_tmpThinkingTime,_tmpLeaveCount,_tmpCartonCount,_tmpSync,_tmpCreateTime,_tmpUpdateTime);
        _result.add(_item);
      }
      // One new WriteRecord per row, in cursor order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WriteRecord> getRecordsOfBook(final long bookId, final long start, final long end) {
    // Same as getRecordsOfChapter without the chapter filter, so it returns every chapter's rows
    // for the book within the window.
    final String _sql = "select * from write_record where bookId = ? and createTime >= ? and createTime <= ?";
    // Three arguments: book id, then the two window bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfCopyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCount");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "useTime");
      final int _cursorIndexOfRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restTime");
      final int _cursorIndexOfThinkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thinkingTime");
      final int _cursorIndexOfLeaveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveCount");
      final int _cursorIndexOfCartonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartonCount");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Empty when the book has no rows in the window.
      final List<WriteRecord> _result = new ArrayList<WriteRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WriteRecord _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpBookId;
        _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpChapterId;
        _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(_cursorIndexOfCopyCount);
        final int _tmpUseTime;
        _tmpUseTime = _cursor.getInt(_cursorIndexOfUseTime);
        final int _tmpRestTime;
        _tmpRestTime = _cursor.getInt(_cursorIndexOfRestTime);
        final int _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getInt(_cursorIndexOfThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(_cursorIndexOfLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(_cursorIndexOfCartonCount);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        // Nonzero means synced, as in the other row readers.
        _tmpSync = _tmp != 0;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item = new WriteRecord(_tmpId,_tmpBookId,_tmpChapterId,_tmpCount,_tmpCopyCount,_tmpUseTime,_tmpRestTime,_tmpThinkingTime,_tmpLeaveCount,_tmpCartonCount,_tmpSync,_tmpCreateTime,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WriteRecord> getRecordsBySyncStatus(final boolean sync) {
    // Selects rows by their stored sync flag alone, with no time window.
    final String _sql = "select * from write_record where sync = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound as 1 or 0 so it compares equal to values written by the adapters; a stored
    // value other than 1 or 0 would match neither.
    _tmp = sync ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfCopyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCount");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "useTime");
      final int _cursorIndexOfRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restTime");
      final int _cursorIndexOfThinkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thinkingTime");
      final int _cursorIndexOfLeaveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveCount");
      final int _cursorIndexOfCartonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartonCount");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<WriteRecord> _result = new ArrayList<WriteRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WriteRecord _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpBookId;
        _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpChapterId;
        _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(_cursorIndexOfCopyCount);
        final int _tmpUseTime;
        _tmpUseTime = _cursor.getInt(_cursorIndexOfUseTime);
        final int _tmpRestTime;
        _tmpRestTime = _cursor.getInt(_cursorIndexOfRestTime);
        final int _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getInt(_cursorIndexOfThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(_cursorIndexOfLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(_cursorIndexOfCartonCount);
        final boolean _tmpSync;
        final int _tmp_1;
        // A second local is used because `_tmp` already holds the bound argument in this method's
        // scope.
        _tmp_1 = _cursor.getInt(_cursorIndexOfSync);
        _tmpSync = _tmp_1 != 0;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item = new WriteRecord(_tmpId,_tmpBookId,_tmpChapterId,_tmpCount,_tmpCopyCount,_tmpUseTime,_tmpRestTime,_tmpThinkingTime,_tmpLeaveCount,_tmpCartonCount,_tmpSync,_tmpCreateTime,_tmpUpdateTime);
        _result.add(_item);
      }
      // Can be large, since every row with the given flag is returned at once.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WriteRecord> getRecords(final long start, final long end) {
    // Returns every row whose `createTime` lies in the inclusive window, across all books and
    // chapters.
    final String _sql = "select * from write_record where createTime >= ? and createTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfCopyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCount");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "useTime");
      final int _cursorIndexOfRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restTime");
      final int _cursorIndexOfThinkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thinkingTime");
      final int _cursorIndexOfLeaveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveCount");
      final int _cursorIndexOfCartonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartonCount");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Presized from the cursor count; an empty window gives an empty list.
      final List<WriteRecord> _result = new ArrayList<WriteRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WriteRecord _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpBookId;
        _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpChapterId;
        _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(_cursorIndexOfCopyCount);
        final int _tmpUseTime;
        _tmpUseTime = _cursor.getInt(_cursorIndexOfUseTime);
        final int _tmpRestTime;
        _tmpRestTime = _cursor.getInt(_cursorIndexOfRestTime);
        final int _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getInt(_cursorIndexOfThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(_cursorIndexOfLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(_cursorIndexOfCartonCount);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        // Converted back to a boolean with the same nonzero rule as the other readers.
        _tmpSync = _tmp != 0;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item = new WriteRecord(_tmpId,_tmpBookId,_tmpChapterId,_tmpCount,_tmpCopyCount,_tmpUseTime,_tmpRestTime,_tmpThinkingTime,_tmpLeaveCount,_tmpCartonCount,_tmpSync,_tmpCreateTime,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WritingStatisticsOverviewEntity getOverview(final long start, final long end) {
    // The aliases must match the column names read below; `useTime` is exposed as `typeTime`, so
    // renaming either side breaks the lookup.
    final String _sql = "select  sum(`restTime`) as restTime,sum(`useTime`) as typeTime, sum(`count`) as count, sum(`copyCount`) as copyCount, sum(`thinkingTime`) as thinkingTime, sum(`leaveCount`) as leaveCount, sum(`cartonCount`) as cartonCount  from write_record where createTime >= ? and createTime <= ?";
    // Two arguments: the inclusive start and end of the `createTime` window.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each alias is found by name and throws if missing, so the SQL text and these lookups must
      // change together.
      final int _cursorIndexOfRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restTime");
      final int _cursorIndexOfTypeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "typeTime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfCopyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCount");
      final int _cursorIndexOfThinkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thinkingTime");
      final int _cursorIndexOfLeaveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveCount");
      final int _cursorIndexOfCartonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cartonCount");
      final WritingStatisticsOverviewEntity _result;
      // As with the single-sum methods, the aggregate gives one row even when nothing matches, so
      // an empty window yields an entity whose sums are all 0.
      if(_cursor.moveToFirst()) {
        _result = new WritingStatisticsOverviewEntity();
        final long _tmpRestTime;
        // Rest and typing times are read as longs, while the remaining sums are read as ints.
        _tmpRestTime = _cursor.getLong(_cursorIndexOfRestTime);
        _result.setRestTime(_tmpRestTime);
        final long _tmpTypeTime;
        _tmpTypeTime = _cursor.getLong(_cursorIndexOfTypeTime);
        _result.setTypeTime(_tmpTypeTime);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        // Each sum is copied into the entity through its setter, one column at a time.
        _result.setCount(_tmpCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(_cursorIndexOfCopyCount);
        _result.setCopyCount(_tmpCopyCount);
        final int _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getInt(_cursorIndexOfThinkingTime);
        _result.setThinkingTime(_tmpThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(_cursorIndexOfLeaveCount);
        _result.setLeaveCount(_tmpLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(_cursorIndexOfCartonCount);
        _result.setCartonCount(_tmpCartonCount);
      } else {
        // Reached only if the cursor has no first row, which this aggregate query does not
        // produce.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
