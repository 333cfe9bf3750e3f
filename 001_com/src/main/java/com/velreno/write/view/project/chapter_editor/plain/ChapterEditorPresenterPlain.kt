/*
 * Keeps one chapter's plain-text editor in step with the stored book: loadChapter fills the editor
 * and resets the save baseline, afterContentChanged turns each text change into a save, and
 * afterSelectionChanged and afterTitleChanged store the cursor and the name. Only one save runs at
 * a time, behind isSaving. A save first records a write count against the last saved text, then
 * hands the text to saveContentInBackground. Time-machine backups are taken on load and, after
 * later edits, once enough time has passed or enough characters have changed. loadChapter must run
 * first, since the save, selection and title handlers return early until isChapterLoaded is set.
 */
package com.velreno.write.view.project.chapter_editor.plain

import app.format.getCountWithoutSpace
import com.velreno.router.Router
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.ChapterTimeMachine
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.view.project.write.ContentSavePreventedException
import com.velreno.write.view.project.write.NooyEditorPresenter
import kotlin.math.abs

class ChapterEditorPresenterPlain(val view: ChapterEditorPlain) {
    var book: Book? = null
    var chapter: Node? = null

    // 加载章节期间置为 true，阻止保存正文
    var preventSave = false
    var isChapterLoaded = false
    /**
     * Set by the first change that differs from the last saved text; while it is false,
     * saveContent reports success without writing.
     */
    var hasEdited = false

    /**
     * Both accessors lock the presenter instance, so every read and write of the flag is made
     * under that lock.
     */
    @get:Synchronized
    @set:Synchronized
    var isSaving: Boolean = false

    /**
     * Baseline of the last save or load: afterContentChanged skips text equal to it, and
     * saveWriteRecord measures new characters and elapsed time from these three fields.
     */
    var lastChapterSaveContent = ""
    var lastChapterSaveCount = 0
    var lastChapterSaveTime = System.currentTimeMillis()
    /**
     * curPasteCount holds pasted characters since the last write record and is zeroed there;
     * pasteCount keeps adding up and this class never resets it.
     */
    var curPasteCount = 0
    var pasteCount = 0
    var lastTimeMachineSaveTime = 0L

    /**
     * 所在编辑器的 presenter，章节经它重命名
     */
    var editorPresenter: NooyEditorPresenter? = null

    /**
     * 加载章节正文到编辑框
     */
    fun loadChapter(book: Book, chapter: Node, callback: (Exception?) -> Unit = LoadChapterCallback) {
        // preventSave stays true until the text is on screen, so selection events and saves fired
        // while the view fills are ignored or refused.
        preventSave = true
        isChapterLoaded = false
        val plainText = BookUtil.getContentString(book, chapter)
        this.book = book
        this.chapter = chapter
        hasEdited = false
        lastChapterSaveContent = plainText
        lastChapterSaveCount = getCountWithoutSpace(plainText)
        lastChapterSaveTime = System.currentTimeMillis()
        val selection = BookUtil.getChapterSelection(chapter)
        // Example: a stored start of 500 in a 120-character chapter, or a negative start, puts the
        // cursor at 120, the end of the text.
        val start = if (selection.first in 0..plainText.length) selection.first else plainText.length
        // Each load backs up the text as loaded and restarts the time-machine interval clock.
        doSaveTimeMachineData(plainText)
        view.onChapterLoaded(chapter.name ?: "", plainText, start)
        isChapterLoaded = true
        preventSave = false
        callback(null)
    }

    /**
     * 正文变化之后所作的处理
     */
    fun afterContentChanged(content: CharSequence, callback: ((Exception?) -> Unit)? = AfterContentChangedCallback) {
        // Catches change events fired by loading the text and retries whose text was already
        // recorded, because saveWriteRecord moves the baseline before the background save.
        if (content.toString() == lastChapterSaveContent) {
            callback?.invoke(null)
            return
        }
        hasEdited = true
        // 按条件进行时光机备份
        saveTimeMachineData(content)
        // Before the first load finishes, edits set hasEdited and may be backed up, but they are
        // not saved.
        if (!isChapterLoaded) {
            return
        }
        // While an earlier save still holds isSaving, the same text is retried every 100 ms.
        if (!isSaving) {
            isSaving = true
            saveContent(content, callback)
        } else {
            // 上一次保存还没结束，稍后再保存这次的内容
            view.postDelayed({ afterContentChanged(content, callback) }, 100)
        }
    }

    fun afterSelectionChanged(start: Int, length: Int) {
        // Ignored while loading, so restoring the text does not overwrite the stored selection.
        if (!isChapterLoaded || preventSave) return
        val chapter = chapter ?: return
        BookUtil.setChapterSelection(chapter, start, length)
    }

    /**
     * 标题发生变化之后，更新章节名称并保存
     */
    fun afterTitleChanged(title: CharSequence) {
        if (!isChapterLoaded) return
        val book = book ?: return
        val chapter = chapter ?: return
        // Unchanged names are skipped; the rename goes through editorPresenter and does nothing
        // when that is null.
        if (chapter.name == title.toString()) return
        editorPresenter?.afterTitleChanged(book, chapter, title)
    }

    fun onContentPaste(content: CharSequence) {
        // Uses the same count as saveWriteRecord, so pasted and typed amounts can be compared.
        val count = getCountWithoutSpace(content.toString())
        curPasteCount += count
        pasteCount += count
    }

    /**
     * Each early return clears isSaving itself, because afterContentChanged set it before calling.
     */
    fun saveContent(content: CharSequence, callback: ((Exception?) -> Unit)?) {
        if (!hasEdited) {
            callback?.invoke(null)
            isSaving = false
            return
        }
        // A save requested during a load fails with ContentSavePreventedException instead of
        // writing.
        if (preventSave) {
            callback?.invoke(ContentSavePreventedException())
            isSaving = false
            return
        }
        val book = book
        val chapter = chapter
        if (book == null || chapter == null) {
            callback?.invoke(null)
            isSaving = false
            return
        }
        val contentString = content.toString()
        // The write record and the baseline update happen at once; only the content write runs
        // inside asyncUi.
        saveWriteRecord(book, chapter, contentString)
        asyncUi {
            saveContentInBackground(book, chapter, contentString, true, callback)
        }
    }

    /**
     * 记录本次保存与上次保存之间新增的字数
     */
    fun saveWriteRecord(book: Book, chapter: Node, content: String) {
        val curCount = getCountWithoutSpace(content)
        // Example: 1000 characters at the last save, 1050 now and 80 pasted gives a delta of 80,
        // so pasted text always counts; with nothing pasted, deleting 30 gives -30, which is
        // raised to 0.
        var countDelta = curCount - lastChapterSaveCount
        val intervalTime = (System.currentTimeMillis() - lastChapterSaveTime).toInt()
        if (countDelta < curPasteCount) {
            countDelta = curPasteCount
        }
        lastChapterSaveCount = curCount
        lastChapterSaveContent = content
        lastChapterSaveTime = System.currentTimeMillis()
        BookUtil.addWriteCount(book, chapter, countDelta, intervalTime, copyCount = curPasteCount)
        // 只有打字输入的字数计入码字锁定
        WriteLockManager.remainLockCount -= (countDelta - curPasteCount)
        // A failing event listener is only logged and does not stop the record.
        try {
            Router.dispatchEvent(
                "event/editor/onInput",
                data = mapOf("count" to countDelta, "copyCount" to curPasteCount)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logDebug("写作记录：$countDelta 字，粘贴 $curPasteCount 字")
        // Reset after use, so each paste counts toward one record only.
        curPasteCount = 0
    }

    /**
     * 执行时光机备份操作
     */
    fun doSaveTimeMachineData(content: CharSequence) {
        val book = book ?: return
        val chapter = chapter ?: return
        var key = content.toString()
        // Long text is keyed by its first 10 and last 10 characters.
        if (key.length > 20) {
            // Example: a 25-character text becomes its first 10 characters, "..." and its last 10;
            // texts of 20 characters or fewer are their own key.
            key = key.substring(0, 10) + "..." + key.substring(key.length - 10)
        }
        ChapterTimeMachine.putHistory(book, chapter, content.toString(), key)
        lastTimeMachineSaveTime = System.currentTimeMillis()
    }

    /**
     * 提供自动备份
     * 有两个备份点，一个是达到一定篇幅就备份一下，另一个是时间到了备份一次
     */
    fun saveTimeMachineData(content: CharSequence) {
        // First trigger: more than chapterHistoryInterval seconds, converted to milliseconds,
        // since the last backup.
        if (System.currentTimeMillis() - lastTimeMachineSaveTime > commonSetting.chapterHistoryInterval * 1000
            && book != null && chapter != null
        ) {
            doSaveTimeMachineData(content)
        } else if (abs(getCountWithoutSpace(content.toString()) - lastChapterSaveCount) >= commonSetting.chapterHistoryDeltaCount) {
            doSaveTimeMachineData(lastChapterSaveContent)
        }
    }
}
