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
import com.velreno.write.common.utils.dataStatisticsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DataStatisticsHelper {
    const val KEY_DATA_STATISTIC_UPLOAD_TIME = "dataStatisticsUploadTime"
    private val gson = Gson()
    /**
     * Both bounds come from one calendar, so p1 must be read before the second block overwrites
     * it; 14:37 gives 14:00:00.000 to 14:59:59.999.
     */
    private fun getCurrentHourRange(): Pair<Long, Long> {
        val calendar = System.currentTimeMillis().toCalendar()
        val p1 = calendar.let {
            setMinute(it, 0)
            setSecond(it, 0)
            setMillisecond(it, 0)
            it.timeInMillis
        }
        val p2 = calendar.let {
            setMinute(it, 59)
            setSecond(it, 59)
            setMillisecond(it, 999)
            it.timeInMillis
        }
        return Pair(p1, p2)
    }

    fun recordClick(func: String) = GlobalScope.launch(Dispatchers.qO()) {
    }

    @Synchronized
    fun upload(context: Context) = GlobalScope.launch(Dispatchers.qO()) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // The default 0 falls on a past day, so a first run never returns early.
        val lastTime = pref.getLong(KEY_DATA_STATISTIC_UPLOAD_TIME, 0)
        val currentTime = System.currentTimeMillis().toCalendar()
        // Runs at most once per day
        if (lastTime.toCalendar().dayStartTime == currentTime.dayStartTime) {
            return@launch
        }
        val dayStart = currentTime.dayStartTime
        val dayInMillis = 86400000L
        // Both bounds shift back 86400000 ms, so the query covers the day before currentTime.
        val latestTime = dayEndTime(currentTime) - dayInMillis
        val data = dataStatisticsDatabase.dao().listIn(dayStart - dayInMillis, latestTime)
        // The time is still stored so that an empty day is not queried again today.
        if (data.isEmpty()) {
            val editor = pref.edit()
            editor.putLong(KEY_DATA_STATISTIC_UPLOAD_TIME, currentTime.timeInMillis)
            editor.apply()
            return@launch
        }
        // Click counts per function, grouped by hour of day
        val dataMap = HashMap<String, HashMap<Int, Int>>()
        for (it in data) {
            // Rows missing func, time or count are skipped; counts 2 and 3 at 9:xx add to 5 under
            // hour 9.
            if (it.func != null && it.time != null && it.count != null) {
                val hourCountMap = dataMap[it.func!!] ?: HashMap()
                val hour = getHourOfDay(it.time!!.toCalendar())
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
