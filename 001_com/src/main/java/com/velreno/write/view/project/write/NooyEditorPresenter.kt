package com.velreno.write.view.project.write

import com.velreno.router.annotation.OnRouteEvent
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

    /**
     * 整理正文的段首缩进：去掉空行，每段以两个全角空格开头
     */
    @OnRouteEvent(eventName = "events/editor/textIndent")
    fun textIndent() {
        val editText = view.chapterEditorView.contentEt
        val content = editText.getTextString()
        if (content.isEmpty()) return
        val formatted = content.split("\n").map(TextIndentLambda).filter { it.isNotEmpty() }
            .joinToString("\n") { "　　$it" }
        editText.editableText.replace(0, content.length, formatted)
    }
}
