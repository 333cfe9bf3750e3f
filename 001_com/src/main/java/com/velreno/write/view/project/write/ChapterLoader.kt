/*
 * Loads the chapter picked by the global curBook, curGroupIndex and curChapterIndex into the
 * editor view, as an extension of NooyQuillEditorViewNew. On first entry, a missing book, group or
 * chapter closes this activity and opens MainActivity; on later loads it just returns. A chapter
 * already shown in the main or sub editor is only focused. Otherwise the chapter being edited is
 * saved first, the presenter is told of the change, and the content is set, with the loading view
 * hidden and the drawer closed in the callback.
 */
package com.velreno.write.view.project.write

import android.app.Activity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.common.view.SplitLayout
import com.velreno.write.view.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun NooyQuillEditorViewNew.loadChapter(scope: CoroutineScope) {
    NooyQuillEditorViewNew.putLog("开始加载章节，是否为进入编辑器后第一次加载章节：$isFirstIn")
    val book = curBook ?: run {
        NooyQuillEditorViewNew.putLog("当前打开的书籍为空")
        if (isFirstIn) {
            (this@loadChapter.context as Activity).finish()
            startActivity(MainActivity::class.java)
        }
        return
    }
    // Any exception from the lookup is handled like a missing book: the screen is replaced only on
    // first entry.
    val group = try {
        book.getGroup(curGroupIndex)
    } catch (e: Exception) { if (isFirstIn) {
        (context as Activity).finish()
        startActivity(MainActivity::class.java)
    }; return }
    val chapter = try {
        book.getChapter(curGroupIndex, curChapterIndex)
    } catch (e: Exception) { if (isFirstIn) {
        (context as Activity).finish()
        startActivity(MainActivity::class.java)
    }; return }
    // 如果主编辑器中已经打开了这篇文章
    if (mainEditorView.chapter?.createTime == chapter.createTime && !isFirstIn) {
        findViewById<SplitLayout>(R.id.contentSplitLayout).setMainViewFocused(true)
        hideLoadingView()
        toast("该章节已经在主编辑器中打开过了")
        return
    }
    // 如果副编辑器中已经打开了这篇文章
    if (subEditorView.chapter?.createTime == chapter.createTime && !isFirstIn) {
        findViewById<SplitLayout>(R.id.contentSplitLayout).setMainViewFocused(false)
        hideLoadingView()
        toast("该章节已经在副编辑器中打开过了")
        return
    }
    // 切换前先保存当前正在编辑的章节，保存失败则放弃切换
    if (chapterEditorView.chapter != null
        && !suspendCancellableCoroutine<Boolean> { cont ->
            chapterEditorView.save {
                cont.resume(it == null)
            }
        }
    ) {
        toast("当前编辑章节未能成功保存，切换章节失败，请重试")
        return
    }
    presenter.onChapterChange(book, chapter)
    chapterEditorView.enable(true)
    // 首次进入编辑器时让编辑器获得焦点
    if (isFirstIn) {
        chapterEditorView.focus()
    }
    scope.logDebug("开始设置章节内容")
    val startTime = System.currentTimeMillis()
    // SetContentAndSelectionCallback is built and called at once inside setChapter's completion
    // callback.
    chapterEditorView.setChapter(book,group,chapter){
        scope.logDebug("设置编辑的章节完成，耗时：${System.currentTimeMillis() - startTime}")
        SetContentAndSelectionCallback(this) {
            onChapterLoaded()
            post {
                hideLoadingView()
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
            }
        }()
    }
    // Set right after setChapter is called, without waiting for its callback; any early return
    // above leaves isFirstIn true.
    isFirstIn = false
}
