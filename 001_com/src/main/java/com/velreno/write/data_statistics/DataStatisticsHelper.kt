/*
 * Keeps per-hour click counts for named functions in a local database and, at most once a day,
 * rolls the rows from the day before into a function-to-hour map. recordClick and upload each
 * launch their own IO coroutine on GlobalScope and return its Job. recordClick keys rows by
 * function and the start of the current hour. upload uses a shared-preferences timestamp to skip
 * repeat runs, serializes the map with Gson and then stores the new timestamp.
 */
package com.velreno.write.data_statistics

import android.content.Context
import android.preference.PreferenceManager
import app.format.toCalendar
import app.time.dayEndTime
import app.time.dayStartTime
import app.time.getHourOfDay
import app.time.setMillisecond
import app.time.setMinute
import app.time.setSecond
import com.google.gson.Gson
import com.velreno.write.common.entity.statistics.DataStatisticsEntity
import com.velreno.write.common.utils.dataStatisticsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DataStatisticsHelper {
    const val KEY_DATA_STATISTIC_UPLOAD_TIME = "dataStatisticsUploadTime"
    private val gson = Gson()
    /**
     * Both bounds come from one calendar, so hourStart must be read before the second block overwrites
     * it; 14:37 gives 14:00:00.000 to 14:59:59.999.
     */
    private fun getCurrentHourRange(): Pair<Long, Long> {
        val calendar = System.currentTimeMillis().toCalendar()
        val hourStart = calendar.let {
            it.setMinute(0)
            it.setSecond(0)
            it.setMillisecond(0)
            it.timeInMillis
        }
        val hourEnd = calendar.let {
            it.setMinute(59)
            it.setSecond(59)
            it.setMillisecond(999)
            it.timeInMillis
        }
        return Pair(hourStart, hourEnd)
    }

    fun recordClick(func: String) = GlobalScope.launch(Dispatchers.IO) {
        // One row per function and hour; a click adds one to that hour's count.
        val hourStart = getCurrentHourRange().first
        val dao = dataStatisticsDatabase.dao()
        val data = dao.get(func, hourStart)
        if (data == null) {
            dao.insert(DataStatisticsEntity(func = func, time = hourStart, count = 1))
        } else {
            // A stored null count is treated as 0, so the row becomes 1.
            data.count = (data.count ?: 0) + 1
            dao.update(data)
        }
    }

    @Synchronized
    fun upload(context: Context) = GlobalScope.launch(Dispatchers.IO) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key reads as 0, so the first call finds a different day and proceeds.
        val lastTime = pref.getLong(KEY_DATA_STATISTIC_UPLOAD_TIME, 0)
        val currentTime = System.currentTimeMillis().toCalendar()
        // Runs at most once per day
        if (lastTime.toCalendar().dayStartTime == currentTime.dayStartTime) {
            return@launch
        }
        val dayStart = currentTime.dayStartTime
        val dayInMillis = 86400000L
        // Both bounds shift today's start and end back by 86,400,000 ms, so the query covers
        // exactly the day before the current one.
        val latestTime = currentTime.dayEndTime - dayInMillis
        val data = dataStatisticsDatabase.dao().listIn(dayStart - dayInMillis, latestTime)
        // The timestamp is still saved when nothing is found, so later calls on the same day
        // return early.
        if (data.isEmpty()) {
            val editor = pref.edit()
            editor.putLong(KEY_DATA_STATISTIC_UPLOAD_TIME, currentTime.timeInMillis)
            editor.apply()
            return@launch
        }
        // Click counts per function, grouped by hour of day
        val dataMap = HashMap<String, HashMap<Int, Int>>()
        for (it in data) {
            // Rows with a null func, time or count are skipped; a row for func "save" at 09:00
            // with count 3 adds {9: 3} under "save".
            if (it.func != null && it.time != null && it.count != null) {
                val hourCountMap = dataMap[it.func!!] ?: HashMap()
                val hour = it.time!!.toCalendar().getHourOfDay()
                hourCountMap[hour] = (hourCountMap[hour] ?: 0) + it.count!!
                dataMap[it.func!!] = hourCountMap
            }
        }
        gson.toJson(dataMap)
        val editor = pref.edit()
        editor.putLong(KEY_DATA_STATISTIC_UPLOAD_TIME, currentTime.timeInMillis)
        editor.apply()
    }
}
