/*
 * Runs the chapter editor's tools end to end under Robolectric: undo and redo, find and replace,
 * chapter history, sharing, review mode with sensitive words, quick input, text commands, the
 * writing timer, back navigation, search-history import, function-setting upgrades and the editor
 * log report. Each test that needs an editor stores its own one-chapter book and opens
 * WriteActivity through the router, as the chapter list does. The test then taps views and pumps
 * the main looper, and waits with waitFor for work the app runs on other threads. Settings, timers
 * and database rows outlive a test, so several tests undo their changes at the end.
 */
package com.velreno.write.editor

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.setting.FunctionSetting
import com.velreno.write.common.setting.TextCommandSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.ChapterTimeMachine
import com.velreno.write.common.utils.sensitiveWordDatabase
import com.velreno.write.server.RestStandInServer
import com.velreno.write.view.activity.ExtFunctionActivity
import com.velreno.write.view.activity.NovelDetailActivity
import com.velreno.write.view.activity.TextCommandListActivity
import com.velreno.write.view.activity.TimerActivity
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import com.velreno.write.view.project.chapter_editor.plain.format.SensitiveLinkSpan
import com.velreno.write.view.project.search.SearchView
import com.velreno.write.view.project.text_command_list.TextCommandListView
import com.velreno.write.view.project.write.NooyQuillEditorViewNew
import com.velreno.write.write_timer.WriteTimerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * One volume with one chapter holding content. The book is saved before the content is set on
     * it.
     */
    private fun storeBook(content: String): Book {
        val book = Book(System.currentTimeMillis())
        book.name = "工具测试"
        val group = BookUtil.addGroup(book, "第一卷")
        val chapter = BookUtil.addChapter(book, group, "第一章", false)
        BookUtil.saveBook(book)
        BookUtil.setContent(book, chapter, content)
        return book
    }

    /**
     * Opens the chapter the way the chapter list does.
     */
    private fun openChapter(book: Book): ActivityController<WriteActivity> {
        Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
        // The router's started intent is taken from Robolectric and the activity is built from it,
        // so WriteActivity receives the same extras it would in the app.
        val controller = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        BooksTestKit.idle()
        return controller
    }

    private fun editor(controller: ActivityController<WriteActivity>) =
        controller.get().findViewById<PlainEditText>(R.id.contentEt)

    /**
     * Puts the caret after the last character, inserts there and idles so anything the editor
     * posted in response has run.
     */
    private fun typeAtEnd(editor: PlainEditText, text: String) {
        editor.setSelection(editor.getTextString().length)
        editor.insert(text)
        BooksTestKit.idle()
    }

    /**
     * Taps a function of the editor's tool bar, found by its name.
     */
    private fun tapFunction(controller: ActivityController<WriteActivity>, title: String) {
        val bar = controller.get().findViewById<android.view.ViewGroup>(R.id.topFunctionList)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.contentDescription == title }.performClick()
        BooksTestKit.idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 300 polls with an idle and a 10 ms sleep each, about three seconds in all. It
        // returns quietly on timeout and leaves the failure to the caller's assertion.
        repeat(300) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Runs block on a new thread and joins it, which keeps the sensitive-word DAO calls off the
     * main thread. An exception thrown in block ends only that thread and does not fail the test.
     */
    private fun inBackground(block: () -> Unit) {
        Thread(block).apply { start() }.join()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Measuring and laying out the list creates its rows, so findViewHolderForAdapterPosition
        // can return the row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        BooksTestKit.idle()
    }

    @Test
    fun undoAndRedoFromTheToolBar() {
        val controller = openChapter(storeBook("开头"))
        typeAtEnd(editor(controller), "，然后")

        // The whole inserted "，然后" is undone in one step, and redo brings it back.
        tapFunction(controller, "撤销")
        assertEquals("开头", editor(controller).getTextString())
        tapFunction(controller, "重做")
        assertEquals("开头，然后", editor(controller).getTextString())
    }

    @Test
    fun findAWordAndReplaceIt() {
        val controller = openChapter(storeBook("猫在窗台上，猫睡着了。"))
        tapFunction(controller, "查找")
        val search = BooksTestKit.find(BooksTestKit.dialogRoot(), SearchView::class.java)!!

        // Searching with an empty field shows the 请输入搜索的内容 toast instead of searching.
        search.findViewById<View>(R.id.searchTv).performClick()
        assertEquals("请输入搜索的内容", BooksTestKit.latestToastText())

        search.search("猫")
        // 猫 occurs twice in the chapter, so the tip reports two results.
        assertEquals("查找到2条记录", search.findViewById<TextView>(R.id.searchTip).text.toString())
        // Turns on replace mode, selects every result, types 狗 and replaces, so both occurrences
        // change and the toast counts 2.
        search.findViewById<View>(R.id.replaceSwitch).performClick()
        search.findViewById<View>(R.id.searchSelectAllRoot).performClick()
        search.findViewById<EditText>(R.id.replaceEt).setText("狗")
        search.findViewById<View>(R.id.replaceTv).performClick()
        BooksTestKit.idle()

        assertEquals("狗在窗台上，狗睡着了。", editor(controller).getTextString())
        assertTrue(ShadowToast.showedToast("成功替换掉2条内容"))
    }

    @Test
    fun restoreAnOlderVersionFromTheChapterHistory() {
        val book = storeBook("第一稿。")
        val controller = openChapter(book)
        typeAtEnd(editor(controller), "改写的句子。")

        tapFunction(controller, "章节历史")
        // The history dialog opens after work that does not finish in the tap's call stack, so the
        // test polls for it.
        waitFor { ShadowDialog.getLatestDialog() != null }
        val history = BooksTestKit.find(BooksTestKit.dialogRoot(), RecyclerView::class.java)!!
        assertTrue(BooksTestKit.texts(history).any { it.contains("第一稿") })
        // The last history row is the one restored; the chapter is expected to read 第一稿。 again
        // after 还原 and 确定.
        tapRow(history, history.adapter!!.itemCount - 1)
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "还原")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")

        assertEquals("第一稿。", editor(controller).getTextString())
        assertEquals("还原成功", BooksTestKit.latestToastText())
    }

    @Test
    fun shareTheChapterAsTextAndAsAnImage() {
        val controller = openChapter(storeBook("　　雨停了。"))
        editCommonSetting { shareType = CommonSetting.SHARE_TYPE_TXT }
        tapFunction(controller, "分享本章")
        // The share goes through a chooser, so the content intent is read from the started
        // intent's EXTRA_INTENT.
        val text = BooksTestKit.nextStarted(controller.get()).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", text.type)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.contains("雨停了。"))

        editCommonSetting { shareType = CommonSetting.SHARE_TYPE_IMAGE }
        tapFunction(controller, "分享本章")
        // In image mode the inner intent is image/jpeg and carries the picture as EXTRA_STREAM.
        val image = BooksTestKit.nextStarted(controller.get()).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", image.type)
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM))
        // Puts the share type back to text for later tests.
        editCommonSetting { shareType = CommonSetting.SHARE_TYPE_TXT }
    }

    @Test
    fun reviewModeMarksTheCollectionsWordsAndReplacesOne() {
        // The nanoTime suffix gives each run a collection name that no earlier row has, so the
        // name lookups below find only this collection.
        val collection = SensitiveWordCollection(name = "测试词集${System.nanoTime()}", isCommon = true)
        val dao = sensitiveWordDatabase.sensitiveWordDao()
        inBackground {
            dao.createCollection(collection)
            dao.addWords(listOf(SensitiveWord(collectionId = collection.id, text = "坏词")))
        }
        val controller = openChapter(storeBook("这里有一个坏词。"))

        tapFunction(controller, "审阅模式")
        waitFor { controller.get().findViewById<View>(R.id.sensitiveActionBar).visibility == View.VISIBLE }
        // The chapter contains the collection's word once, and the book defines no settings, so
        // the count is 1 and 0.
        assertEquals("敏感词1处，设定0处", controller.get().findViewById<TextView>(R.id.sensitiveTipTv).text.toString())

        // the book's collections: leaving this one out clears the marks, taking it back marks the word again
        val tip = controller.get().findViewById<TextView>(R.id.sensitiveTipTv)
        controller.get().findViewById<View>(R.id.sensitiveCollectionTv).performClick()
        // The collection popup is reached through the editor view found anywhere under the
        // window's decor view.
        val popup = BooksTestKit.find(controller.get().window.decorView, NooyQuillEditorViewNew::class.java)!!.sensitiveCollectionPopup!!
        // The popup's list loads off the main thread, so the test polls until this collection is
        // listed before finding its row.
        waitFor { popup.adapter.list.any { it.name == collection.name } }
        val row = popup.adapter.list.indexOfFirst { it.name == collection.name }
        val rows = popup.contentView.findViewById<RecyclerView>(R.id.sensitiveCollectionCheckList)
        // Unchecking the row clears the marks, and checking it again brings back the single match.
        tapRow(rows, row)
        waitFor { tip.text.toString() == "没有发现敏感词和设定" }
        assertEquals("没有发现敏感词和设定", tip.text.toString())
        tapRow(rows, row)
        waitFor { tip.text.toString() == "敏感词1处，设定0处" }
        popup.dismiss()

        val editor = editor(controller)
        // a tap on the marked word reaches its span
        editor.editableText.getSpans(0, editor.editableText.length, SensitiveLinkSpan::class.java).single().onClick(editor)
        BooksTestKit.idle()
        // The span's click opens a replacement dialog; the word typed there replaces the marked
        // 坏词.
        val input = BooksTestKit.find(BooksTestKit.dialogRoot(), EditText::class.java)!!
        input.setText("好词")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        waitFor { editor.getTextString() == "这里有一个好词。" }

        assertEquals("这里有一个好词。", editor.getTextString())
        // Deletes the collection so the word is not marked in later tests.
        inBackground { dao.deleteCollection(collection) }
    }

    @Test
    fun addAQuickInputFunctionAndUseIt() {
        val controller = openChapter(storeBook("他"))
        tapFunction(controller, "快捷输入")
        controller.get().findViewById<View>(R.id.editExtFunctionIv).performClick()
        // launch builds and starts the quick-input function screen from the intent the editor
        // started.
        val functions = BooksTestKit.launch(BooksTestKit.nextStarted(controller.get()))
        assertTrue(functions.get() is ExtFunctionActivity)

        functions.get().findViewById<View>(R.id.fab).performClick()
        BooksTestKit.idle()
        val dialog = BooksTestKit.dialogRoot()
        dialog.findViewById<EditText>(R.id.inputShowName).setText("笑")
        dialog.findViewById<EditText>(R.id.insertValueEt).setText("笑了笑")
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        BooksTestKit.idle()
        // The function screen is destroyed, and the editor is paused and resumed, so it shows the
        // function list as changed by the new entry.
        functions.pause().stop().destroy()
        controller.pause().resume()
        BooksTestKit.idle()

        val bar = controller.get().findViewById<RecyclerView>(R.id.extFunctionList)
        editor(controller).setSelection(1)
        // With the caret after 他, row 0 of the quick-input bar inserts 笑了笑 there.
        tapRow(bar, 0)
        assertEquals("他笑了笑", editor(controller).getTextString())
    }

    @Test
    fun aTextCommandExpandsWhenItsCodeIsTyped() {
        val controller = openChapter(storeBook("她"))
        // The command list is built directly rather than reached through the editor, while the
        // editor activity stays open.
        val commands = Robolectric.buildActivity(TextCommandListActivity::class.java).setup()
        BooksTestKit.idle()
        BooksTestKit.tapTool(commands.get().window.decorView, "新建指令")
        // 全局指令 makes a global command with code zz that inserts 轻声说：.
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "全局指令")
        val dialog = BooksTestKit.dialogRoot()
        dialog.findViewById<EditText>(R.id.inputCodeEt).setText("zz")
        dialog.findViewById<EditText>(R.id.insertValueEt).setText("轻声说：")
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        BooksTestKit.idle()
        commands.pause().stop().destroy()
        BooksTestKit.idle()

        // Typing the code zz at the end replaces it with the command's text: 她 plus zz becomes
        // 她轻声说：.
        typeAtEnd(editor(controller), "zz")
        assertEquals("她轻声说：", editor(controller).getTextString())
    }

    @Test
    fun theWritingTimerCountsTime() {
        val timer = Robolectric.buildActivity(TimerActivity::class.java).setup()
        // The confirm button on the timer screen starts WriteTimerManager before any chapter is
        // opened.
        timer.get().findViewById<View>(R.id.confirmButton).performClick()
        BooksTestKit.idle()
        assertTrue(WriteTimerManager.started)

        val controller = openChapter(storeBook(""))
        typeAtEnd(editor(controller), "一二三四五")
        // Sleeps 1.1 s of real time so the timer's runningTime reaches at least 1000 ms. The five
        // typed characters give count 5.
        Thread.sleep(1100)
        BooksTestKit.idle()

        val state = WriteTimerManager.state!!
        assertEquals(5, state.count)
        assertTrue(state.runningTime >= 1000)
        // Stops the timer so later tests do not add to it.
        WriteTimerManager.stop()
        BooksTestKit.idle()
    }

    @Test
    fun backSavesTheChapterAndReturnsToTheBook() {
        val book = storeBook("开头。")
        val controller = openChapter(book)
        typeAtEnd(editor(controller), "结尾。")

        // Back is expected to save the chapter, start the book's detail screen and finish the
        // editor.
        controller.get().onBackPressed()
        val next = BooksTestKit.nextStarted(controller.get())

        assertEquals(NovelDetailActivity::class.java.name, next.component!!.className)
        assertTrue(controller.get().isFinishing)
        // The book is loaded again from its path, so the check reads the saved file rather than
        // the object in memory.
        assertEquals("开头。结尾。", BookUtil.getContentString(BookUtil.loadBook(BookUtil.getBookPath(book)), 0, 0))
        // The history entry is written after back returns, so the test polls for it.
        waitFor { ChapterTimeMachine.listHistories(book, book.children[0].children[0]).any { it.content == "开头。结尾。" } }
        assertTrue(ChapterTimeMachine.listHistories(book, book.children[0].children[0]).any { it.content == "开头。结尾。" })
    }

    @Test
    fun aSearchHistoryFileIsImportedIntoTheChosenBook() {
        val book = storeBook("正文")
        // A unique name lets the book picker below match this book alone by its text.
        book.name = "历史导入${System.nanoTime()}"
        BookUtil.saveBook(book)
        val file = java.io.File(app.cacheDir, "历史.nsh")
        // One search-history entry replacing 旧词 with 新词, written as the JSON the importer reads.
        file.writeText("[{\"keyword\":\"旧词\",\"replacement\":\"新词\",\"useRegex\":false,\"createTime\":1}]")
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(file))
            .setClass(app, com.velreno.write.view.activity.filehandle.SearchHistoryFileImportActivity::class.java)
        val importer = Robolectric.buildActivity(com.velreno.write.view.activity.filehandle.SearchHistoryFileImportActivity::class.java, intent).setup()
        BooksTestKit.idle()

        importer.get().findViewById<View>(R.id.importTv).performClick()
        BooksTestKit.idle()
        // Tapping the book's name in the picker starts the import, which is awaited until the
        // book's history is non-empty.
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), book.name!!)
        waitFor { BookUtil.getSearchHistory(book).value.orEmpty().isNotEmpty() }

        val history = BookUtil.getSearchHistory(book).value!!.single()
        assertEquals("旧词" to "新词", history.keyword to history.replacement)
        assertTrue(importer.get().isFinishing)
    }

    @Test
    fun deletingATextCommandRemovesOnlyThatCommand() {
        // Starts from exactly two global commands, aa and bb, each inserting its text at the
        // selection.
        TextCommandSetting.globalCommands.clear()
        TextCommandSetting.globalCommands += listOf("aa" to "甲", "bb" to "乙").map { (code, text) ->
            NooyFunction(funCode = "events/editor/insertToSelection", params = mapOf("inputCode" to code, "text" to text))
        }
        val commands = Robolectric.buildActivity(TextCommandListActivity::class.java).setup()
        BooksTestKit.idle()
        val list = commands.get().findViewById<TextCommandListView>(R.id.globalTextCommandListView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)

        // swiping the first command away asks first
        list.onItemSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")

        // Only bb remains, both in the stored commands and in the list's adapter.
        assertEquals(listOf("bb"), TextCommandSetting.globalCommands.map { it.params["inputCode"] })
        assertEquals(1, list.adapterTextCommand.itemCount)
    }

    @Test
    fun anOlderFunctionSettingGetsTheFunctionsAddedSinceItsVersion() {
        // A setting at version 5 with the quick-input and 敏感词检测 functions removed from the top
        // bar. update must raise it to the current functionVersion and append those two functions
        // in this order.
        val old = FunctionSetting().apply {
            curFunctionVersion = 5
            editorTopFunctions.removeAll { it.funCode == "events/editor/switchExtFunBar" || it.title == "敏感词检测" }
        }
        FunctionSetting.update(old)

        assertEquals(FunctionSetting.functionVersion, old.curFunctionVersion)
        assertEquals(listOf("快捷输入", "敏感词检测"), old.editorTopFunctions.takeLast(2).map { it.title })
    }

    @Test
    fun anEditorExceptionReportSendsTheStoredEditorLog() {
        val server = RestStandInServer()
        server.start(0)
        try {
            initRetrofit(app, server.baseUrl())
            // The editor log is written where the report reads it, under FILES_DIR/log.
            val log = File("${DataPaths.FILES_DIR}/log", "章节编辑器.log")
            log.parentFile!!.mkdirs()
            log.writeText("章节加载超时")
            openChapter(storeBook("正文"))

            // The report is sent off the main thread. The test polls until the server has received
            // it and the log file has been deleted.
            Router.dispatchEvent("action/postEditorException")
            waitFor { server.exceptionLogs().isNotEmpty() && !log.exists() }

            assertTrue(server.exceptionLogs().single().contains("章节加载超时"))
            assertFalse(log.exists())
        } finally {
            server.stop()
            initRetrofit(app)
        }
    }
}
