/*
 * Models one volume as an ordered list of chapters with a running word count. It is stored as the
 * directory chapters/<createTime> beside the novel's file, and a hidden dot-prefixed summary file
 * sits next to that directory. setChapterContent and removeChapter adjust the count by each
 * change, and refreshData recomputes the count from scratch and advances the refresh time.
 */
package com.velreno.write.common.entity.novel.pro

import app.files.save
import app.format.getTimeString
import java.io.File

class Group(novel: Novel, name: String) {
    /**
     * 分卷名称
     */
    var name: String

    /**
     * 分卷中的所有章节
     */
    var chapters: ArrayList<Chapter> = arrayListOf()

    /**
     * 字数
     */
    var count: Int = 0

    /**
     * 对应的地址。此地址将直接对应地址存储
     */
    var groupPath: String

    /**
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 上一次修改时间
     */
    var refreshTime: Long = 0

    /**
     * 刷新字数
     */
    private fun refreshCount() {
        // The total is the sum of every chapter's count, and an empty list gives 0.
        count = chapters.sumBy {
            it.count
        }
    }

    fun createNewChapter(name: String) {
        chapters.add(Chapter(this, name))
    }

    fun getChapter(position: Int): Chapter? {
        // An out-of-range position gives null, and so does any position when the list is empty.
        if (position in 0..(getChapterCount() - 1)) {
            return chapters[position]
        }
        return null
    }

    fun getChapterCount() = chapters.size

    fun getInfoString() =
        "分卷名称：$name\n本卷字数：$count\n本卷章数：${chapters.size}\n创建时间：${getTimeString(createTime)}\n更新时间：${getTimeString(refreshTime)}"

    fun getSummary(): String? {
        if (getSummaryFile().exists()) {
            return getSummaryFile().readText()
        }
        return null
    }

    fun getSummaryFile(): File {
        val file = File(groupPath)
        return File(file.parentFile, ".${file.name}")
    }

    fun refreshData() {
        refreshCount()
        chapters.forEach {
            // The refresh time only moves forward, to the latest chapter edit.
            if (it.refreshTime > refreshTime) {
                refreshTime = it.refreshTime
            }
        }
    }

    /**
     * 修改保存地址
     */
    fun refreshGroupPath(novelPath: String) {
        groupPath = formGroupPath(novelPath, this).absolutePath
        chapters.forEach {
            // Each chapter keeps its createTime file name, and only its directory changes to the
            // new group path.
            it.contentPath = Chapter.formContentFile(groupPath, "${it.createTime}").absolutePath
        }
    }

    /**
     * 移除一个章节
     */
    fun removeChapter(position: Int) {
        getChapter(position)?.also {
            // Subtracting before removal keeps the count equal to the sum of the remaining
            // chapters.
            count -= it.count
            File(it.contentPath).delete()
            chapters.removeAt(position)
        }
    }

    /**
     * 根据下标设置一个章节的内容。
     */
    fun setChapterContent(position: Int, content: String) {
        // Unlike removeChapter, an invalid position throws here. The old count is removed and the
        // new one added: a total of 300 with a chapter going from 100 to 140 gives 340.
        getChapter(position)!!.also {
            count -= it.count
            it.setContent(content)
            count += it.count
        }
    }

    fun setSummary(summary: String) {
        getSummaryFile().save(summary)
    }

    init {
        this.name = name
        chapters = arrayListOf()
        groupPath = ""
        createTime = System.currentTimeMillis()
        refreshTime = System.currentTimeMillis()
        // formGroupPath reads createTime, so createTime must be assigned first.
        groupPath = formGroupPath(novel.novelPath, this).path
    }

    companion object {
        /**
         * 获取对应分卷文件地址。
         */
        fun formGroupPath(novelPath: String, group: Group): File {
            return File(File(novelPath).parentFile, "chapters/${group.createTime}").also {
                it.mkdirs()
            }
        }
    }
}
