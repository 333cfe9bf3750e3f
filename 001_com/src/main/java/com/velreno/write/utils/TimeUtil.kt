/*
 * Formats a millisecond duration as Chinese hours, minutes and seconds.
 */
package com.velreno.write.utils

object TimeUtil {
    /**
     * 毫秒数转为“1小时2分3秒”，不足一小时时省去小时
     */
    fun getHourMinuteSecondString(time: Long): String {
        // Negative input counts as 0; for example, 3723000 ms gives 3723 s, which is 1小时2分3秒.
        val seconds = (time / 1000).coerceAtLeast(0)
        val hour = seconds / 3600
        val minute = seconds % 3600 / 60
        val second = seconds % 60
        return if (hour > 0) "${hour}小时${minute}分${second}秒" else "${minute}分${second}秒"
    }
}
