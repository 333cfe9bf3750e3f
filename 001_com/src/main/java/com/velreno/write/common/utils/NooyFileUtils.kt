/*
 * Returns new sorted lists and leaves the input unchanged; both sorts are stable, so ties keep
 * their order.
 */
package com.velreno.write.common.utils

import com.velreno.write.common.io.SyvaFenFile

object NooyFileUtils {
    /**
     * 按名称排序
     */
    fun <T : SyvaFenFile> sortFileByName(list: List<T>): List<T> = list.sortedBy { it.name }

    /**
     * 按修改时间排序，新的在前
     */
    fun <T : SyvaFenFile> sortFileByModifyTime(list: List<T>): List<T> = list.sortedByDescending { it.lastModified }
}
