/*
 * Accesses the write_record table through Room. It inserts and updates records, and reads them or
 * their sums over a createTime range that is inclusive at both ends. Reads can be narrowed to one
 * book, one chapter of a book, or a sync flag.
 */
package com.velreno.write.common.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.velreno.write.common.entity.WritingStatisticsOverviewEntity
import com.velreno.write.common.entity.novel.plus.WriteRecord

@Dao
interface WriteRecordDao {
    @Insert
    fun insert(vararg records: WriteRecord)

    @Update
    fun updateRecord(vararg records: WriteRecord)

    @Update
    fun updateRecord(list: List<WriteRecord>)

    @Query("select sum(`useTime`) from write_record where createTime >= :start and createTime <= :end")
    fun getTypeTime(start: Long, end: Long): Int

    @Query("select sum(`count`) from write_record where createTime >= :start and createTime <= :end")
    fun getTypeCount(start: Long, end: Long): Int

    @Query("select sum(`restTime`) from write_record where createTime >= :start and createTime <= :end")
    fun getRestTime(start: Long, end: Long): Int

    @Query("select * from write_record where bookId = :bookId and chapterId = :chapterId and createTime >= :start and createTime <= :end")
    fun getRecordsOfChapter(bookId: Long, chapterId: Long, start: Long, end: Long): List<WriteRecord>

    @Query("select * from write_record where bookId = :bookId and createTime >= :start and createTime <= :end")
    fun getRecordsOfBook(bookId: Long, start: Long, end: Long): List<WriteRecord>

    /**
     * Defaults to false, so a call without an argument returns the records whose sync column is
     * false.
     */
    @Query("select * from write_record where sync = :sync")
    fun getRecordsBySyncStatus(sync: Boolean = false): List<WriteRecord>

    @Query("select * from write_record where createTime >= :start and createTime <= :end")
    fun getRecords(start: Long, end: Long): List<WriteRecord>

    /**
     * Unlike the aggregation overview, this query sums raw records and produces no date column.
     */
    @Query("select  sum(`restTime`) as restTime,sum(`useTime`) as typeTime, sum(`count`) as count, sum(`copyCount`) as copyCount, sum(`thinkingTime`) as thinkingTime, sum(`leaveCount`) as leaveCount, sum(`cartonCount`) as cartonCount  from write_record where createTime >= :start and createTime <= :end")
    fun getOverview(start: Long, end: Long): WritingStatisticsOverviewEntity
}
