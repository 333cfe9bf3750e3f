/*
 * Declares Room access to data_statistics rows, each holding a count for one func at one time
 * value.
 */
package com.velreno.write.common.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.velreno.write.common.entity.statistics.DataStatisticsEntity

@Dao
interface DataStatisticsDao {
    @Insert
    fun insert(vararg data: DataStatisticsEntity)

    @Update
    fun update(vararg data: DataStatisticsEntity)

    /**
     * Returns at most one matching row, or null when none matches.
     */
    @Query("select * from data_statistics where func = :func and time = :time limit 1")
    fun get(func: String, time: Long): DataStatisticsEntity?

    @Query("select * from data_statistics where time >= :start and time <= :end")
    fun listIn(start: Long, end: Long): List<DataStatisticsEntity>
}
