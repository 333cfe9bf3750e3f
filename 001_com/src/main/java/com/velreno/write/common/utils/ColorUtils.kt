/*
 * Masks off alpha, so 0x80FF0000 becomes "#FF0000".
 */
package com.velreno.write.common.utils

object ColorUtils {
    /**
     * 颜色转为 #RRGGBB 形式的字符串
     */
    fun colorToString(color: Int): String = String.format("#%06X", color and 0xFFFFFF)
}
