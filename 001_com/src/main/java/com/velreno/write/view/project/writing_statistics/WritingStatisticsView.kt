/*
 * Shows writing statistics for today, yesterday and all time, read from the write-record DAO, as
 * three text lines and a horizontal bar chart of hourly speed. Each time the view is attached,
 * refresh starts a UI coroutine. It queries each overview on the IO dispatcher, fills the text
 * views, then rebuilds the chart, which runs all three queries again. Chart x positions 0, 1 and 2
 * stand for total, yesterday and today, so the entry order and the axis label list must stay in
 * step.
 */
package com.velreno.write.view.project.writing_statistics

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.format.toCalendar
import app.time.dayEndTime
import app.time.dayStartTime
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.velreno.write.R
import com.velreno.write.common.entity.WritingStatisticsOverviewEntity
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.nooyDatabaseManager
import com.velreno.write.view.project.GradientHorizontalBarChartRenderer
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

/**
 * 码字统计：今日、昨日与累计的字数和用时（编辑器记下的码字记录），以及三者的时速对比
 */
class WritingStatisticsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), IWritingStatisticsView {

    /**
     * Resolved on first use, and that first use happens inside the IO-dispatched overview queries.
     */
    private val writeRecordDao by lazy { nooyDatabaseManager.writeRecordDao() }

    private val speedBarChart: HorizontalBarChart

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_writing_statistics, this)
        // The lookup only works after the layout has been inflated into this view, so it must
        // follow the inflate call.
        speedBarChart = findViewById(R.id.speedBarChart)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshing on every attach picks up records written since the view was last shown.
        refresh()
    }

    fun refresh() {
        asyncUi {
            val today = System.currentTimeMillis().toCalendar()
            // Yesterday is now minus 86,400,000 ms, and its day bounds come from that calendar.
            // The product fits in an Int.
            val yesterday = (System.currentTimeMillis() - 1000 * 60 * 60 * 24).toCalendar()
            // The three queries run one after another, each suspending on IO, and each text view
            // is updated back on the UI side.
            showOverview(R.id.todayOverviewTv, "今日", withContext(Dispatchers.IO) { todayOverview(today) })
            showOverview(R.id.yesterdayOverviewTv, "昨日", withContext(Dispatchers.IO) { yesterdayOverview(yesterday) })
            showOverview(R.id.totalOverviewTv, "累计", withContext(Dispatchers.IO) { totalOverview() })
            refreshSpeedBarChart()
        }
    }

    private fun showOverview(id: Int, name: String, overview: WritingStatisticsOverviewEntity) {
        // typeTime is in milliseconds, and integer division floors it to minutes, so 119,999 ms
        // shows as 1 minute.
        findViewById<TextView>(id).text = "${name}码字：${overview.count}字，用时${overview.typeTime / 60000}分钟"
    }

    private fun todayOverview(today: Calendar) = writeRecordDao.getOverview(today.dayStartTime, today.dayEndTime)

    private fun yesterdayOverview(yesterday: Calendar) = writeRecordDao.getOverview(yesterday.dayStartTime, yesterday.dayEndTime)

    /**
     * The range from 0 to Long.MAX_VALUE takes in every record with a non-negative timestamp.
     */
    private fun totalOverview() = writeRecordDao.getOverview(0, Long.MAX_VALUE)

    private fun speedValueFormatter() = object : ValueFormatter() {
        override fun getFormattedValue(value: Float) = "${value.toInt()}字/时"
    }

    private fun xAxisFormatter() = object : ValueFormatter() {
        // Any index outside 0..2 gets an empty label.
        override fun getAxisLabel(value: Float, axis: AxisBase?) = listOf("累计", "昨日", "今日").getOrElse(value.toInt()) { "" }
    }

    private suspend fun refreshSpeedBarChart()   {
        // Chart settings and a new gradient renderer are applied on every refresh, not once at
        // construction.
        speedBarChart.setScaleEnabled(false)
        speedBarChart.setDrawValueAboveBar(true)
        speedBarChart.description.text = ""
        speedBarChart.setDrawGridBackground(false)
        speedBarChart.setGridBackgroundColor(Color.TRANSPARENT)
        speedBarChart.renderer = GradientHorizontalBarChartRenderer(
            speedBarChart,
            speedBarChart.animator,
            speedBarChart.viewPortHandler
        )
        val today = System.currentTimeMillis().toCalendar()
        val yesterday = (System.currentTimeMillis() - 1000 * 60 * 60 * 24).toCalendar()
        val ydO = withContext(Dispatchers.IO) { yesterdayOverview(yesterday) }
        val yesterdayTotalTime = ydO.typeTime
        // Speed uses count minus copyCount, while the overview text shows the full count.
        val yesterdayWordCount = ydO.count - ydO.copyCount
        val tdO = withContext(Dispatchers.IO) { todayOverview(today) }
        val todayTypeTime = tdO.typeTime
        val todayWordCount = tdO.count - tdO.copyCount
        val tO = withContext(Dispatchers.IO) { totalOverview() }
        val totalTypeTime = tO.typeTime
        val totalWordCount = tO.count - tO.copyCount
        val dataList = ArrayList<BarEntry>()
        // Words per millisecond times 3,600,000 gives words per hour, so 500 words in 1,800,000 ms
        // gives 1000. A zero time yields 0 instead of dividing by zero.
        val todayTypeSpeed = if (todayTypeTime == 0L) 0F else todayWordCount.toFloat() / todayTypeTime * 1000 * 60 * 60L
        val totalTypeSpeed = if (totalTypeTime == 0L) 0F else totalWordCount.toFloat() / totalTypeTime * 1000 * 60 * 60L
        val yesterdayTypeSpeed = if (yesterdayTotalTime == 0L) 0F else yesterdayWordCount.toFloat() / yesterdayTotalTime * 1000 * 60 * 60L
        // The x value is the index that xAxisFormatter turns into a label.
        dataList.add(BarEntry(0F, totalTypeSpeed))
        dataList.add(BarEntry(1F, yesterdayTypeSpeed))
        dataList.add(BarEntry(2F, todayTypeSpeed))
        val dataSet = BarDataSet(dataList, "时速")
        dataSet.setColors(colorSkinCompat(R.color.colorTypeSpeedEndColor))
        dataSet.setGradientColor(
            colorSkinCompat(R.color.colorTypeSpeedStartColor),
            colorSkinCompat(R.color.colorTypeSpeedEndColor)
        )
        dataSet.setDrawValues(false)
        dataSet.setValueTextSize(10F)
        dataSet.setValueTextColor(colorSkinCompat(R.color.mainTextColor))
        dataSet.setValueFormatter(speedValueFormatter())
        val barData = BarData(dataSet)
        barData.setBarWidth(0.5F)
        barData.setHighlightEnabled(true)
        speedBarChart.data = barData
        speedBarChart.xAxis.setTextColor(colorSkinCompat(R.color.mainTextColor))
        speedBarChart.xAxis.setValueFormatter(xAxisFormatter())
        // The top bar gets 20% headroom, so a maximum of 1000 sets the axis top to 1200.
        val maxY = max(max(todayTypeSpeed, totalTypeSpeed), yesterdayTypeSpeed)
        val extraSpace = maxY * 0.2F
        speedBarChart.axisLeft.apply {
            setAxisMinimum(0F)
            setAxisMaximum(maxY + extraSpace)
            setTextColor(colorSkinCompat(R.color.mainTextColor))
        }
        // The right axis uses the same range as the left, so both scales line up.
        speedBarChart.axisRight.apply {
            setAxisMinimum(0F)
            setAxisMaximum(maxY + extraSpace)
            setTextColor(colorSkinCompat(R.color.mainTextColor))
        }
        // Animating the Y values draws the new data, growing the bars over 600 ms.
        speedBarChart.animateY(600, Easing.EaseInOutQuad)
    }

}
