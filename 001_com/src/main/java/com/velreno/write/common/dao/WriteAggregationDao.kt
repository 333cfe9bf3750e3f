/*
 * Reads and writes the write_data_aggregation table through Room. Inserts take varargs or a list.
 * Every query bounds the time column, in milliseconds, inclusive at both ends, and either sums
 * counters over that range or picks the largest value among groups or rows.
 */
package com.velreno.write.common.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velreno.write.common.entity.WritingStatisticsOverviewEntity
import com.velreno.write.common.entity.novel.plus.WriteDataAggregation

@Dao
interface WriteAggregationDao {
    @Insert
    fun insert(vararg data: WriteDataAggregation)

    @Insert
    fun insert(data: List<WriteDataAggregation>)

    /**
     * Sums every row in the range into one overview. dat divides time by 1000 to get unixepoch
     * seconds and then takes the local date. For example, in a UTC+8 zone a time of 86400000 gives
     * 1970-01-02.
     */
    @Query("select  sum(`rest_time`) as restTime,sum(`use_time`) as typeTime, sum(`total_count`) as count, sum(`copy_count`) as copyCount, sum(`thinking_time`) as thinkingTime, sum(`leave_count`) as leaveCount, sum(`carton_count`) as cartonCount, date(datetime(time / 1000, 'unixepoch'), 'localtime') as dat from write_data_aggregation where time >= :start and time <= :end")
    fun getOverview(start: Long, end: Long): WritingStatisticsOverviewEntity

    @Query("select * from write_data_aggregation order by time desc limit 1")
    fun getLatestAggregation(): WriteDataAggregation?

    @Query("select * from write_data_aggregation where time between :start and :end")
    fun getRecords(start: Long, end: Long): List<WriteDataAggregation>

    @Query("select sum(`rest_time`) as restTime,sum(`use_time`) as typeTime, sum(`total_count`) as count, sum(`copy_count`) as copyCount, sum(`thinking_time`) as thinkingTime, sum(`leave_count`) as leaveCount, sum(`carton_count`) as cartonCount, date(datetime(time / 1000, 'unixepoch'), 'localtime') as dat  from write_data_aggregation where time between :start and :end group by time order by time")
    fun getOverviewGroupedByDay(start: Long, end: Long): List<WritingStatisticsOverviewEntity>

    /**
     * Groups rows that share the same time value and returns the largest use_time minus rest_time.
     * Example: groups of 5000−1000 and 7000−4000 give 4000.
     */
    @Query("select sum(`use_time`) - sum(`rest_time`) as maxTypeTime from write_data_aggregation where time between :start and :end group by time order by maxTypeTime desc limit 1")
    fun getHistoryDayMaxTypeTime(start: Long, end: Long): Long

    @Query("select sum(`rest_time`) as maxRestTime from write_data_aggregation where time between :start and :end group by time order by maxRestTime desc limit 1")
    fun getHistoryDayMaxRestTime(start: Long, end: Long): Long

    /**
     * Unlike its neighbours, this query does not group. It returns the largest total_count minus
     * copy_count of any single row.
     */
    @Query("select total_count - copy_count from write_data_aggregation where time between :start and :end order by total_count - copy_count desc limit 1")
    fun getHistoryDayMaxCount(start: Long, end: Long): Int

    /**
     * Hourly speed is net count divided by net milliseconds, times 3,600,000. The cast to real
     * avoids integer division. Only rows whose net time exceeds 300000 ms, five minutes, are kept.
     * Example: a net count of 1000 over 1800000 ms gives 2000.
     */
    @Query("select (cast(sum(`total_count` - `copy_count`) as real) / (sum(`use_time`) - sum(`rest_time`))) * 1000 * 60 * 60 as maxHourSpeed from write_data_aggregation where time between :start and :end and (use_time - rest_time) > 300000 group by time order by maxHourSpeed desc limit 1")
    fun getHistoryDayMaxHourSpeed(start: Long, end: Long): Float
}
