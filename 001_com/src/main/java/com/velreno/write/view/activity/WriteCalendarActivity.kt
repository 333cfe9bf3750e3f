/*
 * Shows one month of writing records from the local database. loadMonth queries the month's
 * records off the main thread, labels each day on the WriteMonthView with its word total and shows
 * the month total. showSelectedDay reports the words and time for the tapped day. year and month
 * (1-based) are the state these methods share, and changeMonth moves them and reloads.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import app.format.toCalendar
import app.time.dayEndTime
import app.time.dayStartTime
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.novel.plus.WriteRecord
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.nooyDatabaseManager
import com.velreno.write.view.project.writing_statistics.WriteMonthView
import com.velreno.write.view.toolbar.SimpleToolbar
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 码字日历（content/writingCalendar）：一个月里每天在编辑器中码的字数，点一天看当天的字数与用时
 */
class WriteCalendarActivity : BaseActivity() {
    private lateinit var monthView: WriteMonthView
    private var year = 0
    private var month = 0
    /**
     * Records of the month on screen, replaced by each load and read again by showSelectedDay.
     */
    private var records = listOf<WriteRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_calendar)
        findViewById<SimpleToolbar>(R.id.toolbar).apply {
            setTitle("码字日历")
            onNavigateButtonClick { finish() }
        }
        monthView = WriteMonthView(this)
        findViewById<FrameLayout>(R.id.monthViewContainer).addView(monthView)
        monthView.setOnClickListener { showSelectedDay() }
        findViewById<TextView>(R.id.prevMonthTv).setOnClickListener { changeMonth(-1) }
        findViewById<TextView>(R.id.nextMonthTv).setOnClickListener { changeMonth(1) }
        val today = Calendar.getInstance()
        year = today.get(Calendar.YEAR)
        month = today.get(Calendar.MONTH) + 1
        loadMonth()
    }

    private fun changeMonth(delta: Int) {
        val c = Calendar.getInstance()
        c.clear()
        // Calendar rolls over out-of-range months. From 2024/1 with delta -1, set(2024, -1, 1)
        // gives December 2023, so month becomes 12. From 2024/12 with +1, set(2024, 12, 1) gives
        // January 2025.
        c.set(year, month - 1 + delta, 1)
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH) + 1
        monthView.setMonth(year, month)
        loadMonth()
    }

    private fun loadMonth() {
        findViewById<TextView>(R.id.monthTitleTv).text = "${year}年${month}月"
        val first = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }
        // The last day comes from the month's actual length, for example 29 for February 2024.
        val last = (first.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        asyncUi {
            records = withContext(Dispatchers.IO) {
                nooyDatabaseManager.writeRecordDao().getRecords(first.dayStartTime, last.dayEndTime)
            }
            // Keys are dayKey strings such as "20240305", and all records of one day are summed
            // into one label.
            val schemes = records.groupBy { dayKey(it.createTime.toCalendar()) }
                .mapValues { (_, list) -> "${list.sumOf { it.count }}字" }
            monthView.setSchemeDate(schemes)
            findViewById<TextView>(R.id.monthTotalTv).text = "本月码字：${records.sumOf { it.count }}字"
            showSelectedDay()
        }
    }

    private fun showSelectedDay() {
        val selected = monthView.selectedCalendar
        val tv = findViewById<TextView>(R.id.dayInfoTv)
        // A selection outside the month on screen clears the line.
        if (selected == null || selected.year != year || selected.month != month) {
            tv.text = ""
            return
        }
        // A record belongs to the selected day only when selected's toString() equals its dayKey
        // string.
        val dayRecords = records.filter { dayKey(it.createTime.toCalendar()) == selected.toString() }
        // useTime is summed as milliseconds and floored to whole minutes, so 119999 ms shows as 1
        // minute.
        tv.text = "${selected.month}月${selected.day}日：码字${dayRecords.sumOf { it.count }}字，" +
                "用时${dayRecords.sumOf { it.useTime.toLong() } / 60000}分钟"
    }

    private fun dayKey(c: Calendar) = String.format(
        "%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)
    )
}
