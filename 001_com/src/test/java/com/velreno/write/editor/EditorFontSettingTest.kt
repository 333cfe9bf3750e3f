/*
 * Takes a font through import, selection with bold, reopening and deletion in the editor's 字体
 * dialog, checking the open chapter's typeface at each step through Robolectric's typeface shadow.
 * The local helpers read the controller variable, so after the activity is destroyed and reopened
 * they find views in the new activity.
 */
package com.velreno.write.editor

import android.graphics.Typeface
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorFontSettingTest {
    private val panels = EditorPanelsTest()

    @Test
    fun aFontImportedThenChosenThenDeletedShowsInTheOpenChapter() {
        // Puts a file named 楷体.ttf in external storage so the import list can offer it; the test
        // checks only the family name the shadow records, not the font's contents.
        File(Environment.getExternalStorageDirectory(), "楷体.ttf").writeBytes(byteArrayOf(0, 1, 0, 0, 42))
        val book = panels.storeBook()
        var controller = panels.openChapter(book)
        // Declared as functions rather than values so each call looks up the view in whichever
        // activity the controller currently holds.
        fun editor() = controller.get().findViewById<PlainEditText>(R.id.contentEt)
        fun openFontDialog(): View {
            controller.get().findViewById<View>(R.id.editorSettingIv).performClick()
            panels.letTheClockRun()
            BooksTestKit.tapText(controller.get().findViewById<BottomPanel>(R.id.bottomPanel), "字体")
            return BooksTestKit.dialogRoot()
        }

        var fonts = openFontDialog()
        BooksTestKit.tapText(fonts, "导入字体")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "楷体.ttf")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        // The import finishes off the tap's call stack, so the test polls until the 导入完成 toast
        // shows, for at most about three seconds.
        panels.waitFor { BooksTestKit.latestToastText() == "导入完成" }
        BooksTestKit.tapText(fonts, "楷体")
        // The first CheckBox in the font dialog is the one that makes the typeface bold.
        BooksTestKit.find(fonts, CheckBox::class.java)!!.performClick()
        assertEquals("楷体.ttf", shadowOf(editor().typeface).fontDescription.familyName)
        assertEquals(Typeface.BOLD, editor().typeface.style)

        // Opening the chapter in a new activity shows that both the font and the bold style were
        // stored.
        controller.pause().stop().destroy()
        controller = panels.openChapter(book)
        assertEquals("楷体.ttf", shadowOf(editor().typeface).fontDescription.familyName)
        assertEquals(Typeface.BOLD, editor().typeface.style)

        fonts = openFontDialog()
        // A long tap on the font's name asks to delete it, and 确定 confirms.
        BooksTestKit.longTapText(fonts, "楷体")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        assertNotEquals("楷体.ttf", shadowOf(editor().typeface).fontDescription.familyName)
        // the panel's 字体 row names the font a chapter opened later gets
        assertTrue(BooksTestKit.texts(controller.get().findViewById<BottomPanel>(R.id.bottomPanel)).contains("默认字体"))
        // Only bold is put back, since deleting the font already took it off the editor.
        editEditorSetting { textBold = false }
    }
}
