/*
 * Holds the editor's per-book state and turns settings, text commands and review searches into
 * calls on the editor view. It keeps the current book, a sensitive-word searcher and a
 * material-name searcher that maps each name to a file path. onChapterChange resets both searchers
 * when a different book arrives and records where editing is. loadTextCommand rebuilds the
 * immediate-replace map. openReviewMode fills the sensitive words lazily and turns matches into
 * clickable spans. The suspend extensions at the end hold the bodies that asyncUi runs, and they
 * do file and database work on Dispatchers.IO.
 */
package com.velreno.write.view.project.write

import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.setting.TextCommandSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.sensitiveWordDatabase
import com.velreno.write.utils.WordSearcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NooyEditorPresenter(val view: NooyQuillEditorViewNew) {
    /**
     * 切换章节期间置为 true，章节加载完成后恢复
     */
    var preventSave = false

    var book: Book? = null

    /**
     * 查找功能默认查找的词语：编辑器中选中的文字
     */
    var searchKeyword = ""

    var lastChapterSaveCount = 0

    val sensitiveWordSearcher = WordSearcher<Unit>()

    /**
     * 本书设定名称，数据为设定文件路径
     */
    val materialSearcher = WordSearcher<String>()

    val sensitiveWordDao get() = sensitiveWordDatabase.sensitiveWordDao()

    /**
     * 编辑的章节发生了变化，记录书籍的编辑位置
     */
    fun onChapterChange(book: Book, chapter: Node) {
        preventSave = true
        // Books are compared by createTime, so another instance of the same book keeps both
        // searchers. A different book clears the sensitive words, which openReviewMode1 reloads,
        // and reloads the material names at once.
        if (this.book?.createTime != book.createTime) {
            this.book = book
            sensitiveWordSearcher.clear()
            loadMaterialNames(book)
        }
        // Only the first volume holding the chapter counts, matched by indexOf. For example, the
        // second chapter of the first volume saves (0, 1). The return leaves onChapterChange
        // itself, and a chapter in no volume saves nothing.
        book.children.forEachIndexed { groupIndex, group ->
            val chapterIndex = group.children.indexOf(chapter)
            if (chapterIndex >= 0) {
                BookUtil.saveBookEditInfo(book, groupIndex, chapterIndex)
                return
            }
        }
    }

    /**
     * 编辑器的标题改动后重命名章节
     */
    fun afterTitleChanged(book: Book, chapter: Node, title: CharSequence) {
        val groupIndex = book.children.indexOfFirst { chapter in it.children }
        if (groupIndex < 0) return
        // The chapter's index inside the volume is looked up within the async block, not before
        // it.
        asyncUi { afterTitleChanged1(book, groupIndex, book.children[groupIndex].children.indexOf(chapter), title) }
    }

    private fun loadMaterialNames(book: Book) {
        materialSearcher.clear()
        try {
            val dir = BookUtil.getMaterialDir(book)
            // Only objects under the book's material directory are registered, name to path, so
            // review spans can carry the path.
            getObjectLoader(dir).find { it.path.startsWith(dir.path) }.forEach {
                materialSearcher.put(it.name, it.path)
            }
        } catch (e: Exception) {
            // On failure the searcher keeps only the names put before the exception.
            NooyQuillEditorViewNew.putLog("读取设定名称失败：${e.message}")
        }
    }

    /**
     * 整理正文的段首缩进：去掉空行，每段以两个全角空格开头
     */
    @OnRouteEvent(eventName = "events/editor/textIndent")
    fun textIndent() {
        val editText = view.chapterEditorView.contentEditor
        val content = editText.getTextString()
        if (content.isEmpty()) return
        val formatted = content.split("\n").map(TextIndentLambda).filter { it.isNotEmpty() }
            .joinToString("\n") { "　　$it" }
        // The whole old range, 0 to its length, is replaced in one call on the editable text.
        editText.editableText.replace(0, content.length, formatted)
    }

    fun loadTextCommand() {
        asyncUi { loadTextCommand1() }
    }

    /**
     * 回车时自动缩进：换行由缩进后的换行代替
     */
    fun loadIndent() {
        if (!editorSetting.isAutoIndentEnabled) return
        // The getter builds the function from the current settings each time it is read.
        view.onImmediateReplaceMapLoaded(mapOf("\n" to characterFillEnterFunction))
    }

    fun onIsImmersedModeChanged(isImmersedMode: Boolean) {
        view.refreshCount()
    }

    /**
     * 敏感词集的设置变了，下次审阅时重新读取敏感词
     */
    fun loadSensitiveWordSetting() {
        // The next openReviewMode1 finds the searcher empty and queries the database again.
        sensitiveWordSearcher.clear()
    }

    fun openReviewMode() {
        val book = view.chapterEditorView.book ?: return
        asyncUi { openReviewMode1(book) }
    }

    companion object {
        /**
         * 回车后输入的文字：换行，段间空行，段首填充
         */
        val characterFillEnterFunction: NooyFunction
            get() = NooyFunction(
                funCode = "events/editor/insertToSelection",
                params = mapOf(
                    "text" to "\n" + (if (editorSetting.addBlankLineBetweenParagraph) "\n" else "") + editorSetting.indentFillText
                )
            )
    }
}

suspend fun NooyEditorPresenter.loadTextCommand1() {
    // Both maps are cleared first, so the indent entry from loadIndent is the first one delivered
    // after the reset.
    view.clearPendingReplaceMap()
    view.clearImmediateReplaceMap()
    loadIndent()
    val funcMap = HashMap<String, NooyFunction>()
    if (editorSetting.useTextCommand) {
        TextCommandSetting.globalCommands.forEach {
            if (!it.hidden) {
                // A missing inputCode becomes the key "". A later command with the same key
                // replaces an earlier one, so a book command overrides a global one.
                funcMap[it.params["inputCode"] as String? ?: ""] = it
            }
        }
        if (book != null) {
            BookUtil.loadTextCommandList(book!!).forEach {
                if (!it.hidden) {
                    funcMap[it.params["inputCode"] as String? ?: ""] = it
                }
            }
        }
    }
    // The map is handed to the view on the main dispatcher in GlobalScope, outside the caller's
    // coroutine.
    GlobalScope.launch(Dispatchers.Main) {
        view.onImmediateReplaceMapLoaded(funcMap)
    }
}

suspend fun NooyEditorPresenter.openReviewMode1(book: Book) {
    // The words are loaded once and reused until a book change or a setting change clears them.
    if (sensitiveWordSearcher.isEmpty()) {
        withContext(Dispatchers.IO) {
            sensitiveWordDao.getWordsAppliedToBook(book.createTime)
        }.forEach {
            sensitiveWordSearcher.put(it.text, Unit)
        }
    }
    // With nothing to search, review opens with no spans and the text is never read.
    if (materialSearcher.isEmpty() && sensitiveWordSearcher.isEmpty()) {
        view.openReviewMode(emptyList())
    } else {
        val spans = arrayListOf<ClickableSpan>()
        // Both searches scan the same text. Each span's range is the match's index and length, and
        // the matched word is cut out as substring(index, index + length).
        view.getText {
            spans.addAll(
                materialSearcher.search(it).map { result ->
                    ClickableSpan(
                        result.index,
                        result.length,
                        "colorPrimary",
                        tapInfo = mapOf(
                            "name" to it.substring(result.index, result.index + result.length),
                            "path" to (result.node.data as String? ?: "")
                        )
                    )
                }
            )
            spans.addAll(
                sensitiveWordSearcher.search(it).map { result ->
                    ClickableSpan(
                        result.index,
                        result.length,
                        "colorDanger",
                        tapInfo = mapOf(
                            "text" to it.substring(result.index, result.index + result.length)
                        ),
                        tapTarget = 1
                    )
                }
            )
            // Review opens inside the getText callback, only after both lists are added.
            view.openReviewMode(spans)
        }
    }
}

internal suspend fun NooyEditorPresenter.afterTitleChanged1(book: Book, groupIndex: Int, chapterIndex: Int, title: CharSequence) {
    try {
        withContext(Dispatchers.IO) {
            // The chapter is updated with a Node carrying only the new name, then the whole book
            // is saved on IO.
            BookUtil.updateChapter(book, groupIndex, chapterIndex, Node(name = title.toString()))
            BookUtil.saveBook(book)
        }
    } catch (e: Exception) {
        // Failures while saving the renamed chapter are ignored
    }
}
