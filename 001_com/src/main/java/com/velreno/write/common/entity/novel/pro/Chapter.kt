/*
 * Models one chapter whose text lives in its own file, named by the chapter's creation time inside
 * its group's directory, with a summary in a hidden dot-prefixed sibling file. Writing through
 * setContent also updates the count and refresh time that the info and progress methods read.
 */
package com.velreno.write.common.entity.novel.pro

import app.files.save
import app.format.getTimeString
import java.io.File

class Chapter(group: Group, name: String) {
    /**
     * 章节名称
     */
    var name: String

    /**
     * 对应的文件地址。
     */
    var contentPath: String

    /**
     * 上一次编辑到的光标位置。
     */
    var lastSelectionStart: Int? = -1
        get() = if (field == -1) null else field

    var lastSelectionEnd: Int? = -1
        get() = if (field == -1) null else field

    /**
     * 字数
     */
    var count: Int = 0

    /**
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 刷新时间
     */
    var refreshTime: Long = 0

    fun getContent(): String {
        val file = File(contentPath)
        if (file.exists()) {
            return file.readText()
        }
        return ""
    }

    fun setContent(content: String) {
        refreshTime = System.currentTimeMillis()
        // The count is the length left after removing whitespace, line breaks, tabs, backspace and
        // full-width spaces; for example "ab c\n" gives 3.
        count = Regex("[\\s\n\t\r\b　]").replace(content, "").length
        File(contentPath).save(content)
    }

    fun getSummaryFile(): File {
        val file = File(contentPath)
        // For a content file at dir/123, the summary is dir/.123.
        return File(file.parentFile, ".${file.name}")
    }

    fun getSummary(): String? {
        if (getSummaryFile().exists()) {
            return getSummaryFile().readText()
        }
        return null
    }

    fun getInfoString() =
        "分卷名称：$name\n本卷字数：$count\n创建时间：${getTimeString(createTime)}\n更新时间：${getTimeString(refreshTime)}"

    fun setSummary(summary: String) {
        getSummaryFile().save(summary)
    }

    fun getProgress(planCount: Int): Int {
        if (planCount == 0) return 0
        // The percentage is truncated and can pass 100: 999 of 1000 gives 99, and 1500 of 1000
        // gives 150.
        return ((this.count).toDouble() * 100 / planCount).toInt()
    }

    fun getProgressText(planCount: Int): String {
        return "${getProgress(planCount)}%"
    }

    fun outputDocx(){

    }

    init {
        this.name = name
        contentPath = ""
        lastSelectionEnd = -1
        lastSelectionStart = -1
        createTime = System.currentTimeMillis()
        refreshTime = createTime
        // createTime must be set before this line because it names the content file.
        contentPath = formContentFile(group.groupPath, "$createTime").path
    }

    companion object {
        /**
         * 获取章节内容文件。第二个参数是@see [Chapter.createTime]
         */
        fun formContentFile(groupPath: String, createTime: String): File {
            return File(groupPath, createTime).also {
                it.parentFile.mkdirs()
            }
        }
    }
}
