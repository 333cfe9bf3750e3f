/*
 * Drives a chapter editing screen: it loads a chapter's text and saved selection into the view,
 * then responds to content, selection and title changes by persisting them through BookUtil.
 * Content edits pass from afterContentChanged to saveTimeMachineData and, once the chapter is
 * loaded, to saveContent, which records writing statistics in saveWriteRecord and then writes the
 * book on the IO dispatcher. The isSaving flag, together with pendingContent and pendingCallback,
 * runs saves one at a time: edits that arrive during a save are held and replayed when it
 * finishes. loadChapter must run first, because it blocks saving until the view reports that
 * loading is complete. The lastChapterSave fields are the shared baseline against which each save
 * measures its character delta and elapsed time.
 */
package com.velreno.write.view.project.chapter_editor

import android.text.TextUtils
import android.view.MotionEvent
import app.format.forEachMatch
import app.format.getCountWithoutSpace
import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.aquill.entity.Selection
import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.aquill.view.IQuillEditorView
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.common.data.globalCurBook
import com.velreno.write.common.data.globalCurChapterIndex
import com.velreno.write.common.data.globalCurGroupIndex
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.entity.novel.plus.WriteRecord
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.ChapterTimeMachine
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.material.BaseMaterial
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.view.project.write.ContentSavePreventedException
import com.velreno.write.view.project.write.NooyEditorPresenter
import com.velreno.write.view.project.write.NooyQuillEditorView.Companion.putLog
import app.filter.ItemsKt.wrapItems
import app.filter.ItemsKt.wrapItemsFlagged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class ChapterEditorPresenter(val view: ChapterEditorView) {
    var typeSpeed = 30

    @Route(path = "searchKeyword")
    var searchKeyword = "233"
    var materialNameMap = hashMapOf<String, BaseMaterial<*, *>>()
    /**
     * Setting this also resets restTime and lastChapterSaveTime, so the first write record
     * measures its interval from entry. The init block sets it on construction.
     */
    var enterTime: Long = 0
        set(value) {
            field = value
            restTime = value
            lastChapterSaveTime = value
        }
    var lastTouchTime: Long = 0
    var lastChapterSaveTime = 0L
    var lastPauseTime = 0L
    var lastResumeTime = 0L
    var pasteCount = 0
    var curPasteCount = 0
    var typedCount = 0
    var useTime = 0L
    var restTime = 0L
    var lastTimeMachineSaveTime = 0L
    var curSelectionLength = 0
    var curSelectionIndex = 0

    // 为书的统计数据做准备
    var initialCount = 0
        set(value) {
            // Moving the save baseline together with this value means the first delta after a load
            // counts only characters typed since then.
            field = value
            lastChapterSaveCount = value
        }
    var initialContent = ""
        set(value) {
            field = value
            // Keeps the "unchanged content" check in afterContentChanged aligned with the freshly
            // loaded text.
            lastChapterSaveContent = value
        }
    var lastChapterSaveCount = 0
    var lastChapterSaveContent = ""
    var initialTitle = ""


    // 一个标志位，记录是否在文本发生变化之后，文本没被修改过，那么就不需要触发存稿了
    var hasEdited = false
    // 一个标志位，记录上一次计划字数通知是否已经提示过，避免重复提醒
    var planCountToasted = false
    // 加载章节期间置为 true，阻止保存正文
    var preventSave = false
    var isChapterLoaded: Boolean = false
    /**
     * The accessors are synchronized on the presenter. The flag is true from the start of a save
     * until its coroutine completes or a guard in saveContent exits early.
     */
    @get:Synchronized
    @set:Synchronized
    var isSaving: Boolean = false
    /**
     * Only the latest edit made during a save is held. A newer edit replaces both the content and
     * the callback, and the replaced callback is never invoked.
     */
    private var pendingContent: CharSequence? = null
    private var pendingCallback: ((Exception?) -> Unit)? = null

    // 章节计划字数
    var chapterPlanCount: Int = 0

    /**
     * 回车时使用的功能，其参数 text 为换行后的缩进文本
     */
    var curEnterFunction: NooyFunction = NooyEditorPresenter.characterFillEnterFunction
    var chapter: Node? = null
    var book: Book? = null

    init {
        enterTime = System.currentTimeMillis()
    }

    /**
     * 正文变化之后所作的处理
     */
    fun afterContentChanged(content: CharSequence, callback: ((Exception?) -> Unit)? = {}) {
        // 正文跟上一次一样，不需要处理
        if (content.toString() == lastChapterSaveContent) {
            // This compares against the text of the last write record, so content that is
            // unchanged reports success without touching any flags.
            callback?.invoke(null)
            return
        }
        hasEdited = true
        // 按条件进行时光机备份
        saveTimeMachineData(content)
        // Before loading completes, an edit still sets hasEdited and may trigger a backup, but
        // nothing is saved and the callback is not called.
        if (!isChapterLoaded) {
            return
        }

        // 没有正在进行的保存时才保存
        if (!isSaving) {
            isSaving = true
            saveContent(content, callback)
        } else {
            pendingContent = content
            pendingCallback = callback
        }
    }

    /**
     * 选区变化之后要执行的事情，只是记一下选区嘛
     */
    fun afterSelectionChanged(curSelectionIndex: Int, curSelectionLength: Int) {
        this.curSelectionIndex = curSelectionIndex
        this.curSelectionLength = curSelectionLength
        if (!isChapterLoaded) {
            return
        }
        if (preventSave) {
            return
        }
        if (wrapItems(book, chapter).equal(null)) {
            return
        }
        BookUtil.setChapterSelection(chapter!!, curSelectionIndex, curSelectionLength)
    }

    /**
     * 标题发生变化之后的处理，更新章节名称并保存
     */
    fun afterTitleChanged(title: CharSequence) {
        if (!isChapterLoaded) {
            return
        }
        globalCurBook?.let {
            // The target is found through the global book and indices rather than this.chapter.
            // The update passes a Node that carries only the new name.
            BookUtil.updateChapter(it, globalCurGroupIndex, globalCurChapterIndex, Node(name = title.toString()))
            BookUtil.saveBook(it)
        }
    }

    /**
     * 执行时光机备份操作
     */
    fun doSaveTimeMachineData(content: CharSequence) {
        // The history key abbreviates long text. For example, a 25-character text becomes its
        // first 10 characters, "...", and its last 10, giving 23 characters. Text of 20 characters
        // or fewer is used whole.
        var key = content.toString()
        if (key.length > 20) {
            key = key.substring(0, 10) + "..." + key.substring(key.length - 10)
        }
        ChapterTimeMachine.putHistory(
            book!!,
            chapter!!,
            content.toString(),
            key
        )
        lastTimeMachineSaveTime = System.currentTimeMillis()
    }

    /**
     * 读取全书的所有设定词条
     */
    fun loadAllMaterial(): List<BaseMaterial<*, *>> {
        return book?.let { BookUtil.listAllMaterial(it) as List<BaseMaterial<*, *>> } ?: listOf()
    }

    /**
     * 在打开编辑框等情况下，加载章节正文
     */
    fun loadChapter(book: Book, chapter: Node, callback: (Exception?) -> Unit = {}) {
        // Both flags stay blocking until the view calls back from onChapterLoaded. Until then,
        // saveContent rejects saves and selection changes are not stored.
        preventSave = true
        isChapterLoaded = false
        // 确定要加载的内容
        val plainText = BookUtil.getContentString(book, chapter)
        putLog("加载的章节内容字数为：" + plainText.length)

        // 如果需要载入新的章节数据，那么要重新初始化各个变量，确定初始数据
        if (this.book != book || this.chapter != chapter) {
            putLog("当前编辑的章节发生了变化，初始化各值")
            this.chapter = chapter
            this.book = book
            initialContent = plainText
            initialCount = getCountWithoutSpace(plainText)
            initialTitle = chapter.name ?: ""

            for (material in loadAllMaterial()) {
                if (material == null) continue
                println("加载设定名称：${material.head.name}")
                materialNameMap[material.head.name] = material
            }
        }
        // Every load writes a backup of the loaded text and restarts the time-based backup
        // interval.
        doSaveTimeMachineData(plainText)

        putLog("设置章节标题")
        view.setChapterTitle(chapter.name ?: "")


        val chapterSelection = BookUtil.getChapterSelection(chapter)
        val pair = if (wrapItemsFlagged(chapterSelection.first, chapterSelection.second).notEqual(-1)) {
            chapterSelection

        } else {
            // When the saved selection is not used, the caret goes to the end with nothing
            // selected. For example, a 500-character text gives Selection(500, 0).
            plainText.length to 0
        }

        putLog("章节加载完成")
        view.onChapterLoaded(
            plainText,
            Selection(pair.first, pair.second)
        ) {
            isChapterLoaded = true
            preventSave = false
            callback(null)
        }
    }

    /**
     * 粘贴方面的统计
     */
    fun onContentPaste(content: String) {
        val count = getCountWithoutSpace(content)
        println("有内容粘贴：$content")
        // curPasteCount is replaced rather than added to, so only the latest paste before the next
        // save is counted here. pasteCount accumulates every paste.
        curPasteCount = count
        pasteCount += count
    }

    /**
     * 记录最后一次被触碰的时间
     */
    fun onTouch(e: MotionEvent) {
        lastTouchTime = System.currentTimeMillis()
    }


    /**
     * 开启审稿模式
     * 收集正文中出现的设定名称，为每处生成可点击的片段
     */
    fun openReviewMode() {
        val spanList = mutableListOf<ClickableSpan>()
        if (materialNameMap.isEmpty()) {
            return
        }
        // This builds one alternation of literally quoted names, such as (Ann|A.B). Matching
        // follows key order, so when one name is a prefix of another, whichever comes first wins.
        val namePattern =
            materialNameMap.keys.joinToString(prefix = "(", separator = "|", postfix = ")") { Regex.escape(it) }.toRegex()
        view.getText {
            forEachMatch(it, namePattern){
                val name = it.group()
                val materialByName = materialNameMap[name]
                // Each span starts at the match offset and spans the name's length. A name without
                // a material gets empty path and typeName values.
                spanList.add(
                    ClickableSpan(it.start(), name.length, "#F00", mapOf(
                        "name" to  name,
                        "path" to (materialByName?.path ?: ""),
                        "typeName" to  (materialByName?.typeName ?: "")
                    )
                    )
                )
            }
        }
    }

    /**
     * 保存正文
     */
    fun saveContent(content: CharSequence, callback: ((Exception?) -> Unit)?) {
        // afterContentChanged sets isSaving before calling here, so each early exit must clear it
        // again.
        if (!hasEdited) {
            callback?.invoke(null)
            isSaving = false
            return
        }
        if (preventSave) {
            callback?.invoke(ContentSavePreventedException())
            isSaving = false
            return
        }
        if (book == null || chapter == null) {
            isSaving = false
            return
        }
        val book = book!!
        val chapter = chapter!!
        // Statistics and baselines are updated before the disk write, so they advance even if that
        // write later fails.
        saveWriteRecord(content.toString())

        // 本次保存时字数首次达到计划字数，弹出提示
        val planCount = book.countPerChapter ?: 0
        val curCount = getCountWithoutSpace(content.toString())
        // This fires only when the count crosses the plan during the session. For example, with a
        // plan of 3000, an initial count of 2500 and a current count of 3010, it toasts once.
        // Falling below 3000 re-arms it. A chapter that was opened at or above its plan never
        // toasts.
        if (planCount > 0 && initialCount < planCount && curCount >= planCount && !this.planCountToasted) {
            view.showToastMessage("当前章节字数已达到计划字数了，可以考虑收尾了哦~")
            this.planCountToasted = true
        }
        if (curCount < planCount) {
            this.planCountToasted = false
        }

        asyncUi({
            try {
                // The write runs on Dispatchers.IO. The callback, clearing isSaving and the
                // pending replay all happen after the write has finished or failed.
                withContext(Dispatchers.IO) {
                    BookUtil.setContent(book, chapter, content.toString())
                    BookUtil.saveBook(book)
                }
                callback?.invoke(null)
            } catch (e: Exception) {
                callback?.invoke(e)
            }

            // isSaving is cleared before the replay so that the replayed afterContentChanged can
            // start a fresh save.
            isSaving = false
            val nextContent = pendingContent
            if (nextContent != null) {
                val nextCallback = pendingCallback
                pendingContent = null
                pendingCallback = null
                afterContentChanged(nextContent, nextCallback)
            }
        })

    }

    /**
     * 提供自动备份
     * 有两个备份点，一个是达到一定篇幅就备份一下，另一个是时间到了备份一次
     */
    fun saveTimeMachineData(content: CharSequence) {
        // chapterHistoryInterval is in seconds. The time branch backs up the current text.
        // lastTimeMachineSaveTime is updated only when the coroutine runs, so quick successive
        // edits can each launch a backup.
        if (System.currentTimeMillis() - lastTimeMachineSaveTime > commonSetting.chapterHistoryInterval * 1000
            && wrapItemsFlagged(book, chapter).notEqual(null)
        ) {
            GlobalScope.launch {
                doSaveTimeMachineData(content)
            }
        } else if (abs(getCountWithoutSpace(content.toString()) - lastChapterSaveCount) >= commonSetting.chapterHistoryDeltaCount) {
            // The count branch backs up the previously saved text. It is captured before launching
            // because saveWriteRecord replaces lastChapterSaveContent.
            val lastContent = lastChapterSaveContent
            GlobalScope.launch {
                doSaveTimeMachineData(lastContent)
            }
        }
    }

    /**
     * 保存写作记录，记录本次保存与上次保存之间的区别并计入统计
     */
    fun saveWriteRecord(content: String) {
        val curContentCount = getCountWithoutSpace(content)
        var countDelta = curContentCount - lastChapterSaveCount

        // 两次保存间隔达到思考阈值时，只把按打字速度估算的时间计为写作时长，其余时间计为思考或休息时间
        var intervalTime = (System.currentTimeMillis() - lastChapterSaveTime).toInt()
        var thinkTime = 0
        var restTime = 0
        var hasThink = false
        var hasRest = false

        if (intervalTime >= WriteRecord.thinkingTimeThreshold) {
            // Expected typing time in ms: for example, 60 new characters at 30 per minute gives 60
            // / 30 × 60000 = 120000. A negative delta gives 0. If this exceeds the interval, the
            // whole interval counts as writing.
            val effectTime =
                if (typeSpeed != 0) (countDelta.toFloat() / typeSpeed * 1000 * 60L).toInt().coerceAtLeast(0) else 0

            if (effectTime <= intervalTime) {
                val idleTime = intervalTime - effectTime
                // For example, a 300000 ms interval with a 120000 ms effect time leaves 180000 ms
                // idle, and only 120000 ms goes to useTime.
                intervalTime = effectTime

                // The local restTime shadows the field. Only the line adding it to this.restTime
                // changes the presenter's total.
                if (idleTime > WriteRecord.exitTimeThreshold) {
                    // 间隔超过离开阈值，只记时长，不计思考与休息次数
                    thinkTime = idleTime
                } else if (idleTime >= WriteRecord.restTimeThreshold || lastResumeTime > lastChapterSaveTime) {
                    // 间隔较长或期间离开过编辑界面，记为休息
                    restTime = idleTime
                    hasRest = true
                } else {
                    thinkTime = idleTime
                    hasThink = true
                }

                this.restTime += restTime
            }
        }

        // 计入计时
        useTime += intervalTime

        // 计入本次输入
        typedCount += countDelta


        // 每分钟输入速度超过上限时，认为这期间的输入是粘贴
        val curTypeSpeed = ((countDelta - curPasteCount) * 1000 * 60).toFloat() / intervalTime
        if (curTypeSpeed >= WriteRecord.maxTypeSpeed) {
            curPasteCount += countDelta
            pasteCount += countDelta
            logDebug("打字字数检测为粘贴字数，瞬时速度为：$curTypeSpeed")
        }

        // 记入的字数不少于粘贴字数
        if (countDelta < curPasteCount) {
            countDelta = curPasteCount
        }

        // 重置统计数据
        lastChapterSaveCount = curContentCount
        lastChapterSaveContent = content
        lastChapterSaveTime = System.currentTimeMillis()

        if (wrapItemsFlagged(book, chapter).notEqual(null)) {
            BookUtil.addWriteCount(
                book!!,
                chapter!!,
                countDelta,
                intervalTime,
                thinkTime,
                restTime,
                curPasteCount,
                if (hasThink) 1 else 0,
                if (hasRest) 1 else 0
            )

            // The lock budget shrinks only by typed, non-pasted characters.
            WriteLockManager.remainLockCount -= (countDelta - curPasteCount)

            try {
                Router.dispatchEvent(
                    "event/editor/onInput",
                    data = mapOf("count" to countDelta, "copyCount" to curPasteCount)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The paste count is cleared only after it has been reported. Otherwise it carries
            // into the next save.
            curPasteCount = 0
        }

    }

    /**
     * 整理正文的段首缩进
     */
    fun textIndent() {
        view.getText { content ->
            if (content.isEmpty()) {
                return@getText
            }
            // The last character is excluded here and in the replace range below, so it is never
            // altered.
            var text = content.substring(0, content.length - 1)
            while (text.startsWith(" ") || text.startsWith("　") || text.startsWith("\t") || text.startsWith("\n")) {
                text = text.substring(1, text.length)
            }
            val customIndent = curEnterFunction.params["text"] ?: "\n　　"
            val curEnterText = if (customIndent.startsWith("\n")) customIndent.substring(1) else customIndent
            val curEnterLineBreakText = if (!customIndent.startsWith("\n")) "\n$customIndent" else customIndent
            val fullText = TextUtils.concat(curEnterText, text).toString()
            val formattedText = fullText.replace(
                "([\\s]*\n[\\s　]*)|([\\s]*\n$curEnterText+)".toRegex(),
                curEnterLineBreakText
            )
            view.replace(0, content.length - 1, formattedText)
        }
    }
}
