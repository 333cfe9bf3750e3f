/*
 * Stores and reads BookEditInfo rows in `book_edit_info`, looked up by bookId: each row holds a
 * group id and a chapter id, their indexes and their names. insert adds rows, update rewrites the
 * row whose bookId equals the object's, and getEditInfoOfBook maps one row back into a
 * BookEditInfo or returns null. Each write runs in its own transaction on the shared RoomDatabase,
 * and all three methods block the calling thread.
 */
package com.velreno.write.common.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.velreno.write.common.entity.novel.plus.BookEditInfo;

public final class BookEditInfoDao_Impl implements BookEditInfoDao {
  public final RoomDatabase __db;

  /**
   * Every field of BookEditInfo is boxed, so each of the seven placeholders binds NULL when its
   * value is absent; under OR ABORT a constraint clash throws.
   */
  public final EntityInsertionAdapter<BookEditInfo> __insertionAdapterOfBookEditInfo;

  /**
   * Finds the row by bookId only and rewrites all seven columns, bookId included, with the
   * object's values.
   */
  public final EntityDeletionOrUpdateAdapter<BookEditInfo> __updateAdapterOfBookEditInfo;

  public BookEditInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookEditInfo = new EntityInsertionAdapter<BookEditInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `book_edit_info` (`bookId`,`groupId`,`chapterId`,`groupIndex`,`chapterIndex`,`groupName`,`chapterName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookEditInfo value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBookId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroupId());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getChapterId());
        }
        if (value.getGroupIndex() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getGroupIndex());
        }
        if (value.getChapterIndex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getChapterIndex());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupName());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapterName());
        }
      }
    };
    this.__updateAdapterOfBookEditInfo = new EntityDeletionOrUpdateAdapter<BookEditInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `book_edit_info` SET `bookId` = ?,`groupId` = ?,`chapterId` = ?,`groupIndex` = ?,`chapterIndex` = ?,`groupName` = ?,`chapterName` = ? WHERE `bookId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookEditInfo value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getBookId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroupId());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getChapterId());
        }
        if (value.getGroupIndex() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getGroupIndex());
        }
        if (value.getChapterIndex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getChapterIndex());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupName());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapterName());
        }
        // The eighth placeholder reuses the object's bookId for the WHERE. If it is null, `bookId
        // = NULL` is never true in SQL, so no row changes. A non-null bookId with no stored row
        // also changes nothing, since update never inserts.
        if (value.getBookId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBookId());
        }
      }
    };
  }

  @Override
  public void insert(final BookEditInfo... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each object in turn; if one fails, setTransactionSuccessful is skipped and
      // endTransaction rolls back the whole call.
      __insertionAdapterOfBookEditInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BookEditInfo... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per object inside a single transaction; objects that match no row are
      // skipped without error.
      __updateAdapterOfBookEditInfo.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BookEditInfo getEditInfoOfBook(final long bookId) {
    // No ORDER BY, so if several rows share bookId only the first one the cursor returns is used.
    final String _sql = "select * from book_edit_info where bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly and null gives no cancellation signal; the cursor and the
    // pooled query are freed in the finally block.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfChapterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfGroupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupIndex");
      final int _cursorIndexOfChapterIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterIndex");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfChapterName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final BookEditInfo _result;
      // When no row matches bookId the result is null rather than an exception, so callers must
      // handle a book with no stored info.
      if (_cursor.moveToFirst()) {
        final Long _tmpBookId;
        // Each numeric column is tested with isNull first, so a stored NULL stays null instead of
        // becoming 0.
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        final Long _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        }
        final Long _tmpChapterId;
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _tmpChapterId = null;
        } else {
          _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
        }
        final Integer _tmpGroupIndex;
        if (_cursor.isNull(_cursorIndexOfGroupIndex)) {
          _tmpGroupIndex = null;
        } else {
          _tmpGroupIndex = _cursor.getInt(_cursorIndexOfGroupIndex);
        }
        final Integer _tmpChapterIndex;
        if (_cursor.isNull(_cursorIndexOfChapterIndex)) {
          _tmpChapterIndex = null;
        } else {
          _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        }
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        final String _tmpChapterName;
        _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        _result = new BookEditInfo(_tmpBookId,_tmpGroupId,_tmpChapterId,_tmpGroupIndex,_tmpChapterIndex,_tmpGroupName,_tmpChapterName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
