/*
 * Expands placeholders of the form ${@name(param)} in a string into live values. decode finds each
 * placeholder and routes it by name to one of the @Route methods below. Those methods read the
 * current book, group and chapter, or the clock. typeSpeed instead reads the three mutable
 * counters, which other code must keep filled.
 */
package com.velreno.write.common.constants

import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.utils.extensions.logDebug
import app.format.getValue
import app.format.getTimeString

/**
 * @NAME: 字符串变量
 * @DESC: 负责处理字符串中的相关变量，如时间变量等
 */
object StringVar {
    const val VAR_NAME = "@名称"
    const val VAR_COUNT = "@字数"
    const val VAR_TIME = "@时间"
    const val VAR_AIM_COUNT = "@目标字数"
    const val VAR_TYPE_SPEED = "@码字速度"
    /**
     * Counters read only by typeSpeed. inputTime is treated as milliseconds, and pasted characters
     * are subtracted from inputCount.
     */
    var inputTime = 0L
    var inputCount = 0
    var pasteCount = 0
    /**
     * Readable labels mapped to the variable text that goes between ${ and } for decode to expand.
     */
    val nameAndVarMap = mutableMapOf(
        "每小时码字速度" to "$VAR_TYPE_SPEED(小时)",
        "每分钟码字速度" to "$VAR_TYPE_SPEED(分钟)",
        "当前章节字数" to "$VAR_COUNT(章节)",
        "当前分卷字数" to "$VAR_COUNT(分卷)",
        "当前书籍字数" to "$VAR_COUNT(书籍)",
        "当前书籍名称" to "$VAR_NAME(书籍)",
        "当前分卷名称" to "$VAR_NAME(分卷)",
        "当前章节名称" to "$VAR_NAME(章节)",
        "当前章节目标字数" to "$VAR_AIM_COUNT(章节)",
        "当前分卷目标字数" to "$VAR_AIM_COUNT(分卷)",
        "当前书籍目标字数" to "$VAR_AIM_COUNT(书籍)",
        "时间，形如2019年10月01日 00时00分" to "$VAR_TIME(yyyy年MM月dd日 HH时mm分)",
        "时间，形如2019-10-01 00:00" to "$VAR_TIME(yyyy-MM-dd HH:mm)",
        "时间，形如2019年10月01日 星期二" to "$VAR_TIME(yyyy年MM月dd日 EE)",
    )

    // Route Method
    @Route(path = "stringVar/$VAR_TIME")
    fun time(param: String): String {
        return System.currentTimeMillis().getTimeString(param)
    }

    @Route(path = "stringVar/$VAR_COUNT")
    fun count(param: String): String {
        // With no current book or an unknown param, the result is "0". Group and chapter counts
        // use the shared curGroupIndex and curChapterIndex.
        return curBook?.run {
            when (param) {
                "书籍" -> {
                    totalCount
                }
                "分卷" -> {
                    getGroup(curGroupIndex).totalCount
                }
                "章节" -> {
                    getChapter(curGroupIndex, curChapterIndex).totalCount
                }
                else -> {
                    0
                }
            }?.toString() ?: "0"
        } ?: "0"
    }

    @Route(path = "stringVar/$VAR_NAME")
    fun name(param: String): String {
        // Same lookup as count, falling back to "未知" for an unknown param or a missing name.
        return curBook?.run {
            when (param) {
                "书籍" -> {
                    name
                }
                "分卷" -> {
                    getGroup(curGroupIndex).name
                }
                "章节" -> {
                    getChapter(curGroupIndex, curChapterIndex).name
                }
                else -> {
                    "未知"
                }
            } ?: "未知"
        } ?: "0"
    }

    @Route(path = "stringVar/$VAR_AIM_COUNT")
    fun aimCount(param: String): String {
        return "暂未实现"
    }

    @Route(path = "stringVar/$VAR_TYPE_SPEED")
    fun typeSpeed(param: String): String {
        logDebug("计算打字速度，param=$param")
        // 避免除以0
        val typeTimes = if (inputTime == 0L) 1L else inputTime
        // Example: inputCount 130, pasteCount 10 and inputTime 60000 give 120 per minute and 7200
        // per hour. Long integer division truncates any fraction.
        val deltaCount = (inputCount - pasteCount).toLong()
        // Any param containing 分 selects per minute; everything else is per hour.
        return if (param.contains("分")) {
            (deltaCount * 1000 * 60 / typeTimes)
        } else {
            (deltaCount * 1000 * 60 * 60 / typeTimes)
        }.toString().run {
            logDebug("计算打字速度返回值为：${this}")
            this
        }
    }

    fun decode(source: String): String {
        logDebug("解析字符串变量：$source")
        // The lazy match stops at the first closing brace. Group 1 keeps the leading @, so names
        // line up with the stringVar/@... route paths.
        val pattern = Regex("\\$\\{(@.*?)\\}")
        return source.replace(pattern) {
            var varItem = it.groupValues[1]
            val varName = varItem.getValue("*(")
            val varParam = varItem.getValue("(*)")
            logDebug("变量名为：$varName,变量参数：${varParam}")
            // A name without parentheses routes with no data. A route result that is not a String
            // becomes the literal text "null".
            if (varParam.isNotEmpty()) {
                Router.to("stringVar/$varName")
                    .withData(varParam).navigate() as? String
            } else {
                Router.to("stringVar/$varName").navigate() as? String
            }
                ?: "null"
        }
    }
}
