/*
 * Expands "${@name(param)}" placeholders in text by routing each one to a handler registered under
 * "stringVar/<name>" and splicing in the string it returns. The handlers read either the typing
 * statistics bound from AppState.typeInfo or the current book, group and chapter selection.
 * nameAndVarMap pairs display labels with placeholder bodies that decode can resolve.
 */
package com.velreno.write.common.utils.core

import com.velreno.easylivedata.observe
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.modules.AppState
import com.velreno.write.common.utils.extensions.logDebug
import app.format.getTimeString
import app.format.getValue

object StringVar {

    const val VAR_TYPE_SPEED = "@码字速度"
    const val VAR_COUNT = "@字数"
    const val VAR_AIM_COUNT = "@目标字数"
    const val VAR_NAME = "@名称"
    const val VAR_TIME = "@时间"

    /**
     * These counters are delegated to AppState.typeInfo properties through observe, and typeSpeed
     * copies them into locals before computing.
     */
    var inputCount: Int by observe(AppState.typeInfo::totalCount)
    var inputTime: Long by observe(AppState.typeInfo::typedTime)
    var pasteCount: Int by observe(AppState.typeInfo::pasteCount)

    val nameAndVarMap = mapOf(
        "每小时码字速度" to "${VAR_TYPE_SPEED}(小时)",
        "每分钟码字速度" to "${VAR_TYPE_SPEED}(分钟)",
        "当前章节字数" to "$VAR_COUNT(章节)",
        "当前分卷字数" to "$VAR_COUNT(分卷)",
        "当前书籍字数" to "$VAR_COUNT(书籍)",
        "当前书籍名称" to "${VAR_NAME}(书籍)",
        "当前分卷名称" to "${VAR_NAME}(分卷)",
        "当前章节名称" to "${VAR_NAME}(章节)",
        "当前章节目标字数" to "$VAR_AIM_COUNT(章节)",
        "当前分卷目标字数" to "$VAR_AIM_COUNT(分卷)",
        "当前书籍目标字数" to "$VAR_AIM_COUNT(书籍)",
        "时间，形如2019年10月01日 00时00分" to "${VAR_TIME}(yyyy年MM月dd日 HH时mm分)",
        "时间，形如2019-10-01 00:00" to "${VAR_TIME}(yyyy-MM-dd HH:mm)",
        "时间，形如2019年10月01日 星期二" to "${VAR_TIME}(yyyy年MM月dd日 EE)"
    )

    /**
     * 解析字符串中的动态变量
     */
    fun decode(source: String): String {
        logDebug("解析字符串变量：$source")
        // The match is non-greedy, so it stops at the first closing brace; "${@字数(书籍)}" captures
        // "@字数(书籍)".
        return source.replace("\\$\\{(@.*?)\\}".toRegex()) {
            val varName = it.groupValues[1].getValue("*(")
            val param = it.groupValues[1].getValue("(*)")

            logDebug("变量名为：$varName,变量参数：$param")

            // A handler result that is not a String, including null, is inserted as the literal
            // text "null".
            if (param.isNotEmpty())
                (Router.to("stringVar/$varName").withData(param).navigate() as? String) ?: "null"
            else
                (Router.to("stringVar/$varName").navigate() as? String) ?: "null"
        }
    }

    /**
     * 码字速度
     */
    @Route(path = "stringVar/$VAR_TYPE_SPEED")
    fun typeSpeed(param: String): String {
        logDebug("计算打字速度，param=$param")
        val inputCount = inputCount
        val inputTime = inputTime
        val pasteCount = pasteCount
        // Treats zero or negative elapsed time as 1 so the division below cannot divide by zero.
        val inputTimeLong = if (inputTime <= 0L) 1L else inputTime
        // Pasted characters are subtracted from the total, and a negative difference is clamped to
        // 0.
        val speed = (inputCount - pasteCount).coerceAtLeast(0)
        // Time is treated as milliseconds. For example, 600 characters over 120000 gives 0.005,
        // which is 300.0 per minute or 18000 per hour. The hourly rate is truncated to an Int.
        val result = if (param.contains("分"))
            ((speed.toFloat() / inputTimeLong) * 1000 * 60).toString()
        else
            ((speed.toFloat() / inputTimeLong) * 1000 * 60 * 60).toInt().toString()
        logDebug("计算打字速度返回值为：$result")
        return result
    }

    /**
     * 字数
     */
    @Route(path = "stringVar/$VAR_COUNT")
    fun count(param: String): String {
        return curBook?.run {
            // An unrecognised param yields 0, and a missing current book yields "0".
            when (param) {
                "书籍" -> this.totalCount
                "分卷" -> this.getGroup(curGroupIndex).totalCount
                "章节" -> this.getChapter(curGroupIndex, curChapterIndex).totalCount
                else -> 0
            }?.toString() ?: "0"
        } ?: "0"
    }


    @Route(path = "stringVar/$VAR_AIM_COUNT")
    fun aimCount(param: String): String {
        return "暂未实现"
    }

    @Route(path = "stringVar/$VAR_NAME")
    fun name(param: String): String {
        // Unlike the unknown-param case, which yields "未知", a missing current book returns "0".
        return curBook?.run {
            when (param) {
                "书籍" -> this.name
                "分卷" -> this.getGroup(curGroupIndex).name
                "章节" -> this.getChapter(curGroupIndex, curChapterIndex).name
                else -> "未知"
            } ?: "未知"
        } ?: "0"
    }

    @Route(path = "stringVar/$VAR_TIME")
    fun time(param: String): String {
        val timestamp = System.currentTimeMillis()
        // The param is used directly as the time pattern, such as "yyyy-MM-dd HH:mm" from
        // nameAndVarMap.
        return getTimeString(timestamp, param)
    }

}
