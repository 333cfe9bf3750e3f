package com.velreno.write.view.project.write

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil

class NooyEditorPresenter(val view: NooyQuillEditorViewNew) {
    /**
     * 切换章节期间置为 true，章节加载完成后恢复
     */
    var preventSave = false

    /**
     * 编辑的章节发生了变化，记录书籍的编辑位置
     */
    fun onChapterChange(book: Book, chapter: Node) {
        preventSave = true
        book.children.forEachIndexed { groupIndex, group ->
            val chapterIndex = group.children.indexOf(chapter)
            if (chapterIndex >= 0) {
                BookUtil.saveBookEditInfo(book, groupIndex, chapterIndex)
                return
            }
        }
    }
}
