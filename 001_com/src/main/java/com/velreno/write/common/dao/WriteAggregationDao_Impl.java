/*
 * Reads and writes rows of the write_data_aggregation table through one Room database handle. Both
 * insert overloads pass their rows through one shared insertion adapter inside a transaction. Each
 * query acquires a pooled statement, binds a start and end time, walks the cursor and maps columns
 * into WriteDataAggregation or WritingStatisticsOverviewEntity objects. The time column is treated
 * as epoch milliseconds by the date expressions. Every query closes its cursor and releases its
 * statement in a finally block, and the single-value methods fall back to null, 0 or 0.0f when no
 * row comes back.
 */
package com.velreno.write.common.dao;

import android.database.Cursor;

import com.velreno.write.common.entity.WritingStatisticsOverviewEntity;
import com.velreno.write.common.entity.novel.plus.WriteDataAggregation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WriteAggregationDao_Impl implements WriteAggregationDao {
  /**
   * Every method reads and writes through this handle, and the constructor binds the insertion
   * adapter to it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads; it supplies the INSERT
   * statement and fills its eight placeholders from each entity.
   */
  public final EntityInsertionAdapter<WriteDataAggregation> __insertionAdapterOfWriteDataAggregation;

  public WriteAggregationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWriteDataAggregation = new EntityInsertionAdapter<WriteDataAggregation>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match bind indices 1 to 8 below. OR ABORT makes a constraint
        // violation raise an error instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `write_data_aggregation` (`time`,`total_count`,`copy_count`,`use_time`,`rest_time`,`thinking_time`,`leave_count`,`carton_count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WriteDataAggregation value) {
        // Every value, including the counts, goes through bindLong, so each is stored as an SQLite
        // integer.
        stmt.bindLong(1, value.getTime());
        stmt.bindLong(2, value.getTotalCount());
        stmt.bindLong(3, value.getCopyCount());
        stmt.bindLong(4, value.getUseTime());
        stmt.bindLong(5, value.getRestTime());
        stmt.bindLong(6, value.getThinkingTime());
        stmt.bindLong(7, value.getLeaveCount());
        stmt.bindLong(8, value.getCartonCount());
      }
    };
  }

  /**
   * No type converters are listed because every column maps to a plain numeric value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final WriteDataAggregation... data) {
    // Room rejects this blocking call inside a suspending transaction; the check runs before
    // beginTransaction, so nothing is left open if it fails.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful, so endTransaction in the
      // finally block rolls back the whole batch, not just the failing row.
      __insertionAdapterOfWriteDataAggregation.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<WriteDataAggregation> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as the varargs overload, applied to the list.
      __insertionAdapterOfWriteDataAggregation.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WritingStatisticsOverviewEntity getOverview(final long start, final long end) {
    // Sums every matching row into one totals row, with both bounds inclusive; typeTime is the
    // alias for summed use_time. Because there is no GROUP BY, dat comes from one of the matched
    // rows: its time is divided by 1000 to seconds, read as a UTC datetime, then shifted to a
    // local calendar date.
    final String _sql = "select  sum(`rest_time`) as restTime,sum(`use_time`) as typeTime, sum(`total_count`) as count, sum(`copy_count`) as copyCount, sum(`thinking_time`) as thinkingTime, sum(`leave_count`) as leaveCount, sum(`carton_count`) as cartonCount, date(datetime(time / 1000, 'unixepoch'), 'localtime') as dat from write_data_aggregation where time >= ? and time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns a cursor that is fully read and closed before this method
    // returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final WritingStatisticsOverviewEntity _result;
      // An aggregate query with no GROUP BY yields one row even when nothing matches; in that case
      // the sums and dat are NULL, and dat stays null through the isNull check below.
      if (_cursor.moveToFirst()) {
        _result = new WritingStatisticsOverviewEntity();
        final long _tmpRestTime;
        // Columns are read by position, so indices 0 to 7 must follow the order of the select list
        // exactly.
        _tmpRestTime = _cursor.getLong(0);
        _result.setRestTime(_tmpRestTime);
        final long _tmpTypeTime;
        _tmpTypeTime = _cursor.getLong(1);
        _result.setTypeTime(_tmpTypeTime);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(2);
        _result.setCount(_tmpCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(3);
        _result.setCopyCount(_tmpCopyCount);
        final int _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getInt(4);
        _result.setThinkingTime(_tmpThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(5);
        _result.setLeaveCount(_tmpLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(6);
        _result.setCartonCount(_tmpCartonCount);
        final String _tmpDat;
        if (_cursor.isNull(7)) {
          _tmpDat = null;
        } else {
          _tmpDat = _cursor.getString(7);
        }
        _result.setDat(_tmpDat);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool for reuse; both steps
      // run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WriteDataAggregation getLatestAggregation() {
    // Returns the row with the newest time, or null when the table is empty. If several rows share
    // the largest time, the query does not fix which one is returned.
    final String _sql = "select * from write_data_aggregation order by time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name because the query uses select *; each lookup throws
      // if its column is missing.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final int _cursorIndexOfCopyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_count");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_time");
      final int _cursorIndexOfThinkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thinking_time");
      final int _cursorIndexOfLeaveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leave_count");
      final int _cursorIndexOfCartonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "carton_count");
      final WriteDataAggregation _result;
      if (_cursor.moveToFirst()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(_cursorIndexOfCopyCount);
        final long _tmpUseTime;
        _tmpUseTime = _cursor.getLong(_cursorIndexOfUseTime);
        final long _tmpRestTime;
        _tmpRestTime = _cursor.getLong(_cursorIndexOfRestTime);
        final long _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getLong(_cursorIndexOfThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(_cursorIndexOfLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(_cursorIndexOfCartonCount);
        // Constructor arguments follow the table column order: time, total, copy, use, rest,
        // thinking, leave, carton.
        _result = new WriteDataAggregation(_tmpTime,_tmpTotalCount,_tmpCopyCount,_tmpUseTime,_tmpRestTime,_tmpThinkingTime,_tmpLeaveCount,_tmpCartonCount);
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
  public List<WriteDataAggregation> getRecords(final long start, final long end) {
    // BETWEEN includes both ends, so rows with time equal to start or end are returned. There is
    // no ORDER BY, so callers should not rely on row order.
    final String _sql = "select * from write_data_aggregation where time between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final int _cursorIndexOfCopyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_count");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfRestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_time");
      final int _cursorIndexOfThinkingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thinking_time");
      final int _cursorIndexOfLeaveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "leave_count");
      final int _cursorIndexOfCartonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "carton_count");
      // The list is sized from getCount up front; an empty range yields an empty list, never null.
      final List<WriteDataAggregation> _result = new ArrayList<WriteDataAggregation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WriteDataAggregation _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(_cursorIndexOfCopyCount);
        final long _tmpUseTime;
        _tmpUseTime = _cursor.getLong(_cursorIndexOfUseTime);
        final long _tmpRestTime;
        _tmpRestTime = _cursor.getLong(_cursorIndexOfRestTime);
        final long _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getLong(_cursorIndexOfThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(_cursorIndexOfLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(_cursorIndexOfCartonCount);
        _item = new WriteDataAggregation(_tmpTime,_tmpTotalCount,_tmpCopyCount,_tmpUseTime,_tmpRestTime,_tmpThinkingTime,_tmpLeaveCount,_tmpCartonCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WritingStatisticsOverviewEntity> getOverviewGroupedByDay(final long start,
      final long end) {
    // Uses the same sums and aliases as getOverview, but groups on the exact time value. The
    // result has one entry per distinct timestamp in ascending time order, and dat is that
    // timestamp's local date. Two rows with different times on the same date therefore give two
    // entries.
    final String _sql = "select sum(`rest_time`) as restTime,sum(`use_time`) as typeTime, sum(`total_count`) as count, sum(`copy_count`) as copyCount, sum(`thinking_time`) as thinkingTime, sum(`leave_count`) as leaveCount, sum(`carton_count`) as cartonCount, date(datetime(time / 1000, 'unixepoch'), 'localtime') as dat  from write_data_aggregation where time between ? and ? group by time order by time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WritingStatisticsOverviewEntity> _result = new ArrayList<WritingStatisticsOverviewEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WritingStatisticsOverviewEntity _item;
        _item = new WritingStatisticsOverviewEntity();
        final long _tmpRestTime;
        // Positions 0 to 7 follow the select list, as in getOverview.
        _tmpRestTime = _cursor.getLong(0);
        _item.setRestTime(_tmpRestTime);
        final long _tmpTypeTime;
        _tmpTypeTime = _cursor.getLong(1);
        _item.setTypeTime(_tmpTypeTime);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(2);
        _item.setCount(_tmpCount);
        final int _tmpCopyCount;
        _tmpCopyCount = _cursor.getInt(3);
        _item.setCopyCount(_tmpCopyCount);
        final int _tmpThinkingTime;
        _tmpThinkingTime = _cursor.getInt(4);
        _item.setThinkingTime(_tmpThinkingTime);
        final int _tmpLeaveCount;
        _tmpLeaveCount = _cursor.getInt(5);
        _item.setLeaveCount(_tmpLeaveCount);
        final int _tmpCartonCount;
        _tmpCartonCount = _cursor.getInt(6);
        _item.setCartonCount(_tmpCartonCount);
        final String _tmpDat;
        if (_cursor.isNull(7)) {
          _tmpDat = null;
        } else {
          _tmpDat = _cursor.getString(7);
        }
        _item.setDat(_tmpDat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getHistoryDayMaxTypeTime(final long start, final long end) {
    // For each distinct time, subtracts summed rest_time from summed use_time and keeps the
    // largest result. Example: one group with use 600000 and rest 100000 and another with use
    // 400000 and rest 0 give 500000 and 400000, so 500000 is returned.
    final String _sql = "select sum(`use_time`) - sum(`rest_time`) as maxTypeTime from write_data_aggregation where time between ? and ? group by time order by maxTypeTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // An empty range gives 0 rather than an error.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getHistoryDayMaxRestTime(final long start, final long end) {
    // For each distinct time, sums rest_time and keeps the largest sum, or 0 when nothing falls in
    // the range.
    final String _sql = "select sum(`rest_time`) as maxRestTime from write_data_aggregation where time between ? and ? group by time order by maxRestTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public int getHistoryDayMaxCount(final long start, final long end) {
    // Rows are ranked by total_count minus copy_count, and the largest such value is returned.
    final String _sql = "select total_count - copy_count from write_data_aggregation where time between ? and ? order by total_count - copy_count desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Example: a row with total 1500 and copy 300 and a row with total 900 and copy 0 give 1200
      // and 900, so 1200 is returned. There is no GROUP BY here, so each row is ranked on its own.
      if (_cursor.moveToFirst()) {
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
  public float getHistoryDayMaxHourSpeed(final long start, final long end) {
    // Rows whose use_time minus rest_time is 300000 or less are dropped before grouping. For each
    // distinct time, the net count is divided by the net use time; the cast to real avoids integer
    // division, and the factor 1000*60*60 turns a per-millisecond rate into a per-hour rate.
    // Example: net count 1000 over use 1200000 and rest 0 gives 1000 / 1200000 * 3600000 = 3000.
    final String _sql = "select (cast(sum(`total_count` - `copy_count`) as real) / (sum(`use_time`) - sum(`rest_time`))) * 1000 * 60 * 60 as maxHourSpeed from write_data_aggregation where time between ? and ? and (use_time - rest_time) > 300000 group by time order by maxHourSpeed desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final float _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        // 0.0f when no row falls in the range or every row is removed by the 300000 filter.
        _result = 0.0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
