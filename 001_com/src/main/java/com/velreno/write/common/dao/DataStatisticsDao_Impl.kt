/*
 * Implements DataStatisticsDao on DaoImplSupport, mapping rows through read and running one
 * execute call, and so one transaction, per entity written.
 */
package com.velreno.write.common.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.statistics.DataStatisticsEntity

class DataStatisticsDao_Impl(db: RoomDatabase) : DaoImplSupport(db), DataStatisticsDao {
    /**
     * A null id reads as 0, while func, time and count keep their nullability.
     */
    private fun read(c: Cursor) = DataStatisticsEntity(c.int("id") ?: 0, c.string("func"), c.long("time"), c.int("count"))

    override fun insert(vararg data: DataStatisticsEntity) {
        data.forEach {
            // The row id that execute returns for an INSERT is written back, so a later update of
            // this entity targets the new row.
            it.id = execute("INSERT INTO `data_statistics` (`func`,`time`,`count`) VALUES (?,?,?)", arrayOf(it.func, it.time, it.count)).toInt()
        }
    }

    override fun update(vararg data: DataStatisticsEntity) {
        data.forEach {
            // Every column is overwritten from the entity, matched by its id.
            execute("UPDATE `data_statistics` SET `func` = ?,`time` = ?,`count` = ? WHERE `id` = ?", arrayOf(it.func, it.time, it.count, it.id))
        }
    }

    override fun get(func: String, time: Long): DataStatisticsEntity? =
        query("select * from data_statistics where func = ? and time = ? limit 1", arrayOf(func, time), ::read).firstOrNull()

    /**
     * Both bounds are inclusive: start 10 and end 20 return rows with time 10, 20 and anything
     * between.
     */
    override fun listIn(start: Long, end: Long): List<DataStatisticsEntity> =
        query("select * from data_statistics where time >= ? and time <= ?", arrayOf(start, end), ::read)
}
