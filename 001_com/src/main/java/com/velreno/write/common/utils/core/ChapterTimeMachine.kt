package com.velreno.write.common.utils.core

import app.format.getCountWithoutSpace
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.ChapterHistoryEntity
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 章节时光机：每章一个目录，每条记录一个文件
 */
object ChapterTimeMachine {
    private fun getSaveDir(book: Book, chapter: Node) =
        File("${DataPaths.SYSTEM_DIR}/history/chapter/${book.createTime}/${chapter.createTime}")

    fun putHistory(book: Book, chapter: Node, content: String, key: String) {
        val time = System.currentTimeMillis()
        val entity = ChapterHistoryEntity(time, key, getCountWithoutSpace(content), content)
        val dir = getSaveDir(book, chapter).apply { mkdirs() }
        File(dir, "$time.json").writeText(gson.toJson(entity))
    }

    /**
     * 按时间从新到旧列出记录
     */
    fun listHistories(book: Book, chapter: Node): List<ChapterHistoryEntity> {
        return (getSaveDir(book, chapter).listFiles() ?: emptyArray())
            .mapNotNull {
                try {
                    gson.fromJson(it.readText(), ChapterHistoryEntity::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            .sortedByDescending { it.time }
    }
}
