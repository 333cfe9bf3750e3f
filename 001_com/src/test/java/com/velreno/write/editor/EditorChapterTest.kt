/*
 * Drives WriteActivity on books written to storage. It checks that the editor saves typed text on
 * leaving and before switching chapters, stamps the update time when the title is renamed, and
 * answers undo and redo router events. It also checks that only typed characters count toward the
 * write lock. openChapter goes through the router so the activity gets the intent the chapter list
 * would send. waitFor polls the main looper for later saves, and storedContent reloads the book
 * from disk so assertions see what was written.
 */
package com.velreno.write.editor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velreno.router.Router
import com.velreno.write.common.data.changeCurChapter
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditorChapterTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun storeBook(vararg contents: String): Book {
        val book = Book(System.currentTimeMillis())
        book.name = "编辑测试"
        val group = BookUtil.addGroup(book, "第一卷")
        // Adds one chapter per content string, named 第1章, 第2章 and so on. Contents are written only
        // after the book's structure is saved.
        val chapters = contents.mapIndexed { i, _ -> BookUtil.addChapter(book, group, "第${i + 1}章", false) }
        BookUtil.saveBook(book)
        chapters.forEachIndexed { i, chapter -> BookUtil.setContent(book, chapter, contents[i]) }
        return book
    }

    /**
     * Opens the chapter the way the chapter list does: the "activity/write" route with its data.
     */
    private fun openChapter(book: Book): ActivityController<WriteActivity> {
        // navigate records the started intent on the shadow application, and the next line takes
        // it from there.
        Router.to("activity/write")
            .withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0)
            .navigate()
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(WriteActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Polls up to 200 times at 10 ms apart, then returns without failing. The caller's assertions
     * report a timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Reloads the book from its path on every call, so the result reflects storage and not the
     * in-memory book.
     */
    private fun storedContent(book: Book, chapterIndex: Int = 0): String =
        BookUtil.getContentString(BookUtil.loadBook(BookUtil.getBookPath(book)), 0, chapterIndex)

    @Test
    fun typedTextIsStoredWhenLeavingTheEditor() {
        val book = storeBook("　　她醒了。")
        val controller = openChapter(book)
        val editor = controller.get().findViewById<PlainEditText>(R.id.contentEt)
        assertEquals("　　她醒了。", editor.getTextString())

        // Moving the cursor to the end makes the insertion append.
        editor.setSelection(editor.getTextString().length)
        editor.insert("窗外在下雨。")
        // Leaving the editor triggers its save and finish, and the save is awaited through
        // isFinishing.
        controller.get().onBackPressed()
        waitFor { controller.get().isFinishing }

        assertTrue(controller.get().isFinishing)
        assertEquals("　　她醒了。窗外在下雨。", storedContent(book))
    }

    @Test
    fun switchingChapterSavesTheOneBeingWrittenFirst() {
        val book = storeBook("甲章", "乙章")
        val controller = openChapter(book)
        val editor = controller.get().findViewById<PlainEditText>(R.id.contentEt)
        // Offset 2 is just after 甲章, so the insertion gives 甲章续写.
        editor.setSelection(2)
        editor.insert("续写")

        // Switching to chapter 1 must store chapter 0's edit first, which the stored 甲章续写 below
        // confirms.
        changeCurChapter(1)
        waitFor { editor.getTextString() == "乙章" }

        assertEquals("乙章", editor.getTextString())
        assertEquals("甲章续写", storedContent(book, 0))
    }

    @Test
    fun renamingFromTheTitleStampsTheChapterUpdateTime() {
        val book = storeBook("正文")
        val controller = openChapter(book)
        val before = System.currentTimeMillis()

        controller.get().findViewById<EditText>(R.id.titleEt).setText("新的章名")
        // A lambda, so each call reloads the book from disk while polling.
        val stored = { BookUtil.loadBook(BookUtil.getBookPath(book)).children[0].children[0] }
        waitFor { stored().name == "新的章名" }

        assertEquals("新的章名", stored().name)
        // A missing updateTime counts as 0, which fails the check.
        assertTrue((stored().updateTime ?: 0) >= before)
    }

    @Test
    fun undoAndRedoEventsStepThroughTheTyping() {
        val controller = openChapter(storeBook("开头"))
        val editor = controller.get().findViewById<PlainEditText>(R.id.contentEt)
        editor.setSelection(2)
        editor.insert("，然后")

        // The whole insert is undone in one step, restoring 开头.
        Router.dispatchEvent("events/editor/undo")
        assertEquals("开头", editor.getTextString())
        Router.dispatchEvent("events/editor/redo")
        assertEquals("开头，然后", editor.getTextString())
    }

    @Test
    fun onlyTypedCharactersCountAgainstTheWriteLock() {
        val book = storeBook("")
        val controller = openChapter(book)
        // the editor's "码字锁定" function: 100 characters and 30 minutes, then confirm
        Router.dispatchEvent("events/editor/showBlackHome")
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog here is the lock setting dialog opened by the event.
        val setting = ShadowDialog.getLatestDialog()
        setting.findViewById<TextView>(R.id.lockCountEt).text = "100"
        setting.findViewById<TextView>(R.id.lockTimeEt).text = "30"
        setting.findViewById<View>(R.id.confirmButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the settings opens a second dialog, whose right button (确定) starts the lock.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("确定", confirm.findViewById<TextView>(R.id.dialogRightBnTv).text.toString())
        confirm.findViewById<View>(R.id.dialogRightBnRoot).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WriteLockManager.isInWriteLock())

        val editor = controller.get().findViewById<PlainEditText>(R.id.contentEt)
        editor.insert("一二三四五")
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("", "粘贴来的十个字符号号号"))
        // Pastes the 11 characters set on the clipboard after the 5 typed ones.
        editor.onTextContextMenuItem(android.R.id.paste)
        controller.get().onBackPressed()
        waitFor { controller.get().isFinishing }

        assertEquals("一二三四五粘贴来的十个字符号号号", storedContent(book))
        // Only the 5 typed characters count toward the lock: 100 − 5 = 95. The 11 pasted
        // characters are left out, though they are stored.
        assertEquals(95, WriteLockManager.remainLockCount)

        // Forcing the unlock ends the lock so it does not carry into later tests.
        WriteLockManager.forceUnlock(app, book, book.children[0].children[0])
        assertFalse(WriteLockManager.isInWriteLock())
    }
}
