/*
 * Field getters and setters over java.util.Calendar, plus properties giving the first and last
 * millisecond of the day, the Monday-based week and the month containing the calendar's time. Each
 * boundary property shifts a Calendar built by toCalendar from timeInMillis. dayEndTime adds one
 * day and subtracts 1 ms from that day's start, so 10:00 on the 5th gives 23:59:59.999 on the 5th.
 */
package app.time

import app.format.toCalendar
import java.util.Calendar

/**
 * 提供一个设置 Calendar 的日属性, 月属性, 小时属性的方法
 */
fun Calendar.getDayOfMonth(): Int {
	return get(Calendar.DAY_OF_MONTH)
}

fun Calendar.setDayOfMonth(value: Int) {
	set(Calendar.DAY_OF_MONTH, value)
}

fun Calendar.getDayOfWeek(): Int {
	return get(Calendar.DAY_OF_WEEK)
}


fun Calendar.setDayOfWeek(value: Int) {
	set(Calendar.DAY_OF_WEEK, value)
}


fun Calendar.getHourOfDay(): Int {
	return get(Calendar.HOUR_OF_DAY)
}

fun Calendar.setHourOfDay(value: Int) {
	set(Calendar.HOUR_OF_DAY, value)
}

fun Calendar.getMinute(): Int {
	return get(Calendar.MINUTE)
}

fun Calendar.setMinute(value: Int) {
	set(Calendar.MINUTE, value)
}

fun Calendar.getMonth(): Int {
	return get(Calendar.MONTH)
}

/**
 * 月份从 0 开始, 6 就表示 7 月份, 这里直接传值, 传值即 6, 调完后也是 6
 */
fun Calendar.setMonth(value: Int) {
	set(Calendar.MONTH, value)
}


fun Calendar.setSecond(value: Int) {
	set(Calendar.SECOND, value)
}

fun Calendar.getYear(): Int {
	return get(Calendar.YEAR)
}

fun Calendar.setYear(value: Int) {
	set(Calendar.YEAR, value)
}

fun Calendar.getDayOfYear(): Int {
	return get(Calendar.DAY_OF_YEAR)
}

fun Calendar.setMillisecond(value: Int) {
	set(Calendar.MILLISECOND, value)
}

val Calendar.dayStartTime: Long
	get() = toCalendar(timeInMillis).apply {
		setHourOfDay(0)
		setMinute(0)
		setSecond(0)
		setMillisecond(0)
	}.timeInMillis

val Calendar.monthStartTime: Long
	get() = toCalendar(timeInMillis).apply {
		setDayOfMonth(1)
	}.dayStartTime

val Calendar.weekStartTime: Long
	get() = toCalendar(timeInMillis).apply {
		// firstDayOfWeek is set before the day so a Sunday counts as the last day of its week:
		// Sunday moves back six days to that week's Monday rather than ahead.
		firstDayOfWeek = Calendar.MONDAY
		setDayOfWeek(Calendar.MONDAY)
	}.dayStartTime

/**
 * 以当天为结尾的毫秒
 */
val Calendar.dayEndTime: Long
	get() = toCalendar(timeInMillis + 24 * 60 * 60 * 1000).dayStartTime - 1

/**
 * 当天所属周 (周一为首日) 的结束毫秒数
 */
val Calendar.weekEndTime: Long
	get() = toCalendar(timeInMillis).apply {
		// With Monday as first day, setting Sunday moves to the Sunday closing the current week,
		// and dayEndTime then gives its last millisecond.
		firstDayOfWeek = Calendar.MONDAY
		setDayOfWeek(Calendar.SUNDAY)
	}.dayEndTime

/**
 * 当天所属月的结束毫秒数
 */
val Calendar.monthEndTime: Long
	get() = toCalendar(timeInMillis).apply {
		// getActualMaximum takes this month's real length, so February yields day 28 or 29.
		setDayOfMonth(getActualMaximum(Calendar.DAY_OF_MONTH))
	}.dayEndTime
