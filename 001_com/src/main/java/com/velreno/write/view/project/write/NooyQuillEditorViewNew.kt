package com.velreno.write.view.project.write

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setGone
import app.view.setVisible
import app.view.showToastMessage
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.data.isInEditor
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.view.dialog.BlackHomeSettingDialog
import com.velreno.write.view.project.chapter_editor.plain.ChapterEditorPlain
import org.jetbrains.anko.clipboardManager

/**
 * 写作界面：主、副两个章节编辑器，左侧抽屉为章节目录
 */
class NooyQuillEditorViewNew : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_nooy_quill_editor_new)
        Router.register(this)
        Router.register(presenter)
        isInEditor = true
        asyncUi { loadChapter(this) }
    }

    // 路由数据
    var book: Book? = null
    var groupIndex = 0
    var chapterIndex = 0

    val presenter = NooyEditorPresenter(this)

    var isFirstIn = true

    val mainEditorView: ChapterEditorPlain
        get() = findViewById(R.id.mainEditorView)

    val subEditorView: ChapterEditorPlain
        get() = findViewById(R.id.subEditorView)

    /**
     * 当前正在编辑的章节编辑器
     */
    val chapterEditorView: ChapterEditorPlain
        get() = mainEditorView

    fun hideLoadingView() {
        findViewById<TextView>(R.id.loadingView).setGone()
    }

    fun toast(message: String) {
        showToastMessage(message)
    }

    /**
     * 切换到 curGroupIndex、curChapterIndex 指定的章节，切换前先保存当前章节
     */
    @OnRouteEvent(eventName = "event/chapterChanged")
    fun onChapterChanged() {
        asyncUi { loadChapter(this) }
    }

    @OnRouteEvent(eventName = "event/novelChanged")
    fun onBookChanged(book: Book, groupIndex: Int, chapterIndex: Int) {
        asyncUi { loadChapter(this) }
    }

    @OnRouteEvent(eventName = "events/editor/undo")
    fun undo() {
        chapterEditorView.undo()
    }

    @OnRouteEvent(eventName = "events/editor/redo")
    fun redo() {
        chapterEditorView.redo()
    }

    @OnRouteEvent(eventName = "events/editor/newLine")
    fun newLine() {
        chapterEditorView.contentEt.performEnter()
    }

    @OnRouteEvent(eventName = "events/editor/delete")
    fun delete() {
        chapterEditorView.contentEt.performDelete()
    }

    @OnRouteEvent(eventName = "events/editor/insertToSelection")
    fun insertText2Selection(content: String) {
        chapterEditorView.insert(content)
    }

    @OnRouteEvent(eventName = "events/editor/copyAll")
    fun copyAll() {
        context.clipboardManager.setPrimaryClip(
            ClipData.newPlainText("笔落写作", chapterEditorView.contentEt.getTextString())
        )
        toast("已复制全文")
    }

    /**
     * 码字锁定：未锁定时设置目标，锁定中显示剩余目标
     */
    @OnRouteEvent(eventName = "events/editor/showBlackHome")
    fun openWriteLock() {
        if (WriteLockManager.isInWriteLock()) {
            val book = chapterEditorView.book ?: return
            val chapter = chapterEditorView.chapter ?: return
            WriteLockManager.showChapterLockInfo(context, book, chapter)
            return
        }
        BlackHomeSettingDialog(context).show()
    }

    @OnRouteEvent(eventName = "event/onWriteLockStarted")
    fun refreshWriteLockInfo() {
        findViewById<TextView>(R.id.writeLockInfoTv).apply {
            text = WriteLockManager.getWriteLockRemainInfo()
            setVisible()
        }
    }

    @OnRouteEvent(eventName = "event/onWriteLockEnded")
    fun onWriteLockEnded() {
        findViewById<TextView>(R.id.writeLockInfoTv).setGone()
        toast("码字锁定已完成")
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onPause() {
        chapterEditorView.save()
    }

    /**
     * 返回时先保存，保存成功后关闭写作界面
     */
    @OnRouteEvent(eventName = "event/editor/onBackPressed")
    fun onBackPressed() {
        chapterEditorView.save {
            if (it != null) {
                toast("章节保存失败：${it.message}")
                return@save
            }
            isInEditor = false
            (context as Activity).finish()
        }
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
        isInEditor = false
    }

    companion object {
        fun putLog(log: String) {
            Log.d("NooyQuillEditorViewNew", log)
        }
    }
}
