/*
 * Stores and loads BookWrapper rows of the `books` table through Room. The constructor builds one
 * insert adapter, one delete adapter, one update adapter and one shared delete-by-createTime
 * statement, and each write method runs its adapter or statement inside a transaction on the
 * shared RoomDatabase. Entity delete and update find rows by the pair localId and createTime,
 * while the two createTime methods match on createTime alone. The two read methods turn each
 * cursor row back into a BookWrapper through its fifteen-argument constructor, in the same column
 * order the insert binds them. Every method blocks the calling thread.
 */
package com.velreno.write.common.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.velreno.write.common.entity.novel.plus.BookWrapper;

import java.util.ArrayList;
import java.util.List;

public final class BookDao_Impl implements BookDao {
  /**
   * Database that every adapter and statement below is bound to; each transaction in this class
   * begins and ends on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole BookWrapper as a new row; under OR ABORT a constraint clash, such as a key
   * already stored, throws out of the insert.
   */
  public final EntityInsertionAdapter<BookWrapper> __insertionAdapterOfBookWrapper;

  /**
   * Removes only the row whose localId and createTime both equal the object's; every other field
   * of the object is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<BookWrapper> __deletionAdapterOfBookWrapper;

  /**
   * Rewrites all fifteen columns of the row found by the object's own localId and createTime.
   */
  public final EntityDeletionOrUpdateAdapter<BookWrapper> __updateAdapterOfBookWrapper;

  /**
   * Pooled statement shared by every call to deleteBookByCreateTime; each use must acquire it and
   * then release it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBookByCreateTime;

  /**
   * Each adapter is built once here and reused by every later call; its SQL comes from
   * createQuery.
   */
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookWrapper = new EntityInsertionAdapter<BookWrapper>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `books` (`localId`,`remoteId`,`name`,`author`,`createTime`,`updateTime`,`syncStatus`,`cover`,`totalCount`,`groupNum`,`type`,`url`,`status`,`index`,`lastEditInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookWrapper value) {
        // Placeholders 1 to 15 follow the column list in createQuery. localId and createTime are
        // primitives and are always bound. Every other value is checked for null and bound as SQL
        // NULL, because passing a null box to bindLong would throw on unboxing.
        stmt.bindLong(1, value.getLocalId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRemoteId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthor());
        }
        // createTime is a plain long, so the row always gets a number here, even 0 when the object
        // was never given one.
        stmt.bindLong(5, value.getCreateTime());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUpdateTime());
        }
        if (value.getSyncStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSyncStatus());
        }
        if (value.getCover() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCover());
        }
        if (value.getTotalCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTotalCount());
        }
        if (value.getGroupNum() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGroupNum());
        }
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStatus());
        }
        if (value.getIndex() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getIndex());
        }
        if (value.getLastEditInfo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastEditInfo());
        }
      }
    };
    this.__deletionAdapterOfBookWrapper = new EntityDeletionOrUpdateAdapter<BookWrapper>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `books` WHERE `localId` = ? AND `createTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookWrapper value) {
        // Only the two key values are bound. For example, an object with localId 3 and createTime
        // 1000 deletes nothing if the stored row is localId 3 with createTime 2000.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getCreateTime());
      }
    };
    this.__updateAdapterOfBookWrapper = new EntityDeletionOrUpdateAdapter<BookWrapper>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `books` SET `localId` = ?,`remoteId` = ?,`name` = ?,`author` = ?,`createTime` = ?,`updateTime` = ?,`syncStatus` = ?,`cover` = ?,`totalCount` = ?,`groupNum` = ?,`type` = ?,`url` = ?,`status` = ?,`index` = ?,`lastEditInfo` = ? WHERE `localId` = ? AND `createTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookWrapper value) {
        // Placeholders 1 to 15 set the columns in the same order and with the same null handling
        // as the insert.
        stmt.bindLong(1, value.getLocalId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRemoteId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthor());
        }
        stmt.bindLong(5, value.getCreateTime());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUpdateTime());
        }
        if (value.getSyncStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSyncStatus());
        }
        if (value.getCover() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCover());
        }
        if (value.getTotalCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTotalCount());
        }
        if (value.getGroupNum() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGroupNum());
        }
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStatus());
        }
        if (value.getIndex() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getIndex());
        }
        if (value.getLastEditInfo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastEditInfo());
        }
        // Placeholders 16 and 17 take the key from the same object as the new values, so the SET
        // never moves a row to a new key. If localId or createTime on the object was changed, the
        // WHERE looks for that new pair, and when no such row exists nothing is updated.
        stmt.bindLong(16, value.getLocalId());
        stmt.bindLong(17, value.getCreateTime());
      }
    };
    this.__preparedStmtOfDeleteBookByCreateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on createTime alone, so every row with that timestamp is removed whatever its
        // localId.
        final String _query = "delete from books where `createTime`=?";
        return _query;
      }
    };
  }

  @Override
  public void insertBooks(final BookWrapper... books) {
    // Room check that throws if this blocking call is made while a suspending transaction is
    // active; each other method begins with the same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each element in turn. If one fails under OR ABORT, the exception skips
      // setTransactionSuccessful, so endTransaction rolls back the rows this call already
      // inserted.
      __insertionAdapterOfBookWrapper.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran first; otherwise it rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBooks(final BookWrapper... books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element; an element with no matching row is passed
      // over without error.
      __deletionAdapterOfBookWrapper.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBooks(final BookWrapper... books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row that the key does not match is neither changed nor inserted, and the affected-row
      // count that handleMultiple returns is discarded.
      __updateAdapterOfBookWrapper.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookByCreateTime(final long ts) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the finally block, so the next call can reuse it even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookByCreateTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ts);
    __db.beginTransaction();
    try {
      // Deletes every row whose createTime equals ts; when none match, the transaction still
      // commits with no change.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the pool only after the transaction has ended, on success and on
      // failure alike.
      __preparedStmtOfDeleteBookByCreateTime.release(_stmt);
    }
  }

  @Override
  public List<BookWrapper> getAllBooks() {
    // SQLite sorts NULL below every value, so in descending order books with no updateTime come
    // last. Books with equal updateTime come back in no fixed order.
    final String _sql = "select * from books order by `updateTime` desc";
    // Takes a pooled query with zero bind arguments; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it first, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name once, before the loop; a missing column throws
      // instead of letting the loop read the wrong one.
      final int _cursorIndexOfLocalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfRemoteId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTotalCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfGroupNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupNum");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLastEditInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditInfo");
      // Sized from the row count, so an empty table returns an empty list, never null.
      final List<BookWrapper> _result = new ArrayList<BookWrapper>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookWrapper _item;
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final Integer _tmpRemoteId;
        // Nullable numeric columns are tested with isNull first, because getInt or getLong could
        // return 0 for NULL and turn a missing value into a real zero.
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        }
        final String _tmpName;
        // String columns need no isNull check, since getString gives null for a NULL column.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final Integer _tmpTotalCount;
        if (_cursor.isNull(_cursorIndexOfTotalCount)) {
          _tmpTotalCount = null;
        } else {
          _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        }
        final Integer _tmpGroupNum;
        if (_cursor.isNull(_cursorIndexOfGroupNum)) {
          _tmpGroupNum = null;
        } else {
          _tmpGroupNum = _cursor.getInt(_cursorIndexOfGroupNum);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpLastEditInfo;
        _tmpLastEditInfo = _cursor.getString(_cursorIndexOfLastEditInfo);
        // Arguments follow the constructor's order, which is also the column order the insert and
        // update bind.
        _item = new BookWrapper(_tmpLocalId,_tmpRemoteId,_tmpName,_tmpAuthor,_tmpCreateTime,_tmpUpdateTime,_tmpSyncStatus,_tmpCover,_tmpTotalCount,_tmpGroupNum,_tmpType,_tmpUrl,_tmpStatus,_tmpIndex,_tmpLastEditInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookWrapper getBookByCreateTime(final long ts) {
    // No ORDER BY here, so when several rows share ts only the first one the cursor yields is
    // returned.
    final String _sql = "select * from books where createTime=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ts);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfRemoteId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSyncStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTotalCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfGroupNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupNum");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLastEditInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastEditInfo");
      final BookWrapper _result;
      // moveToFirst is false when nothing matches, which gives a null result instead of an
      // exception.
      if (_cursor.moveToFirst()) {
        final int _tmpLocalId;
        _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
        final Integer _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final Integer _tmpTotalCount;
        if (_cursor.isNull(_cursorIndexOfTotalCount)) {
          _tmpTotalCount = null;
        } else {
          _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        }
        final Integer _tmpGroupNum;
        if (_cursor.isNull(_cursorIndexOfGroupNum)) {
          _tmpGroupNum = null;
        } else {
          _tmpGroupNum = _cursor.getInt(_cursorIndexOfGroupNum);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpLastEditInfo;
        _tmpLastEditInfo = _cursor.getString(_cursorIndexOfLastEditInfo);
        _result = new BookWrapper(_tmpLocalId,_tmpRemoteId,_tmpName,_tmpAuthor,_tmpCreateTime,_tmpUpdateTime,_tmpSyncStatus,_tmpCover,_tmpTotalCount,_tmpGroupNum,_tmpType,_tmpUrl,_tmpStatus,_tmpIndex,_tmpLastEditInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertBookList(final List<BookWrapper> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like insertBooks but takes a List; an empty list commits an empty transaction.
      __insertionAdapterOfBookWrapper.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
