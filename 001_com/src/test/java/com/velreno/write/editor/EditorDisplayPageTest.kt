/*
 * Drives the editor's settings panel under Robolectric and checks that text size, letter spacing,
 * underline and page padding chosen in its views reach the open chapter's PlainEditText and the
 * shared editorSetting. Each test stores a fresh book through the EditorPanelsTest helpers, opens
 * its first chapter, taps 设置 and advances the main looper before tapping any row. Because
 * editorSetting outlives a single test, every test ends by writing the setting it changed back
 * with editEditorSetting, and most read the old value first so they can restore it.
 */
package com.velreno.write.editor

import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The settings panel's 显示 page and 排版's 页面边距, opened from the editor's 设置 button.
 */
@RunWith(RobolectricTestRunner::class)
class EditorDisplayPageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * An EditorPanelsTest instance used for its internal helpers, so these tests store books, open
     * chapters and find the panel exactly as that class does.
     */
    private val panels = EditorPanelsTest()

    /**
     * Stores a new book, opens its first chapter, clicks the 设置 icon and lets one second of looper
     * time pass so work posted with a delay has run. The controller is returned so callers can
     * find views in this activity.
     */
    private fun openSettings(): ActivityController<WriteActivity> {
        val controller = panels.openChapter(panels.storeBook())
        controller.get().findViewById<View>(R.id.editorSettingIv).performClick()
        panels.letTheClockRun()
        return controller
    }

    private fun contentEt(controller: ActivityController<WriteActivity>) =
        controller.get().findViewById<PlainEditText>(R.id.contentEt)

    /**
     * Fills the first EditText found under the newest dialog, clicks that dialog's
     * dialogRightBnRoot view and idles the looper so the confirm handler has run before the caller
     * asserts. It relies on the input dialog being the most recent one shown.
     */
    private fun typeInInputDialog(text: String) {
        BooksTestKit.find(BooksTestKit.dialogRoot(), EditText::class.java)!!.setText(text)
        BooksTestKit.latestDialog.findViewById<View>(R.id.dialogRightBnRoot).performClick()
        BooksTestKit.idle()
    }

    @Test
    fun aTypedTextSizeOutsideItsRangeIsRefusedAndOneInsideChangesTheChapterAndTheRow() {
        // The starting size is read before anything changes so it can be restored at the end.
        val size = editorSetting.textSize
        val controller = openSettings()
        val panel = panels.panel(controller)
        BooksTestKit.tapText(panel, "字体大小")
        val sizeDialog = BooksTestKit.latestDialog
        // editIv on the size dialog opens a second dialog where a size is typed rather than
        // picked.
        sizeDialog.findViewById<View>(R.id.editIv).performClick()
        BooksTestKit.idle()
        // 1000 is expected to fall outside the allowed range, so a toast starting with 字号必须在这个范围内
        // appears and the stored textSize stays as it was.
        typeInInputDialog("1000")
        assertTrue(BooksTestKit.latestToastText()!!.startsWith("字号必须在这个范围内"))
        assertEquals(size, editorSetting.textSize)

        // size + 3 is expected to be in range; for example, a stored size of 20 types "23", and
        // the editor's textSize, which is in pixels, must match 23sp converted with the test
        // display metrics to within half a pixel.
        typeInInputDialog("${size + 3}")
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (size + 3).toFloat(), app.resources.displayMetrics)
        assertEquals(px, contentEt(controller).textSize, 0.5f)
        // The row label is checked only after the size dialog is dismissed and the looper has
        // idled.
        sizeDialog.dismiss()
        BooksTestKit.idle()
        assertEquals("${size + 3}", panel.findViewById<TextView>(R.id.textSizeTv).text.toString())
        editEditorSetting { textSize = size }
    }

    @Test
    fun aLetterSpacingChosenInItsViewSpacesTheChaptersText() {
        val spacing = editorSetting.letterSpacing
        // Picks a value that differs from the current one so the change can be seen: 0.2 when
        // spacing is already 0.1, otherwise 0.1. The same string is tapped in the dialog and
        // parsed back for the comparison.
        val chosen = if (spacing == 0.1f) "0.2" else "0.1"
        val controller = openSettings()
        val panel = panels.panel(controller)
        BooksTestKit.tapText(panel, "文字间距")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), chosen)
        assertEquals(chosen.toFloat(), contentEt(controller).letterSpacing, 0.001f)
        BooksTestKit.latestDialog.dismiss()
        BooksTestKit.idle()
        assertEquals(chosen, panel.findViewById<TextView>(R.id.letterSpacingTv).text.toString())
        editEditorSetting { letterSpacing = spacing }
    }

    @Test
    fun theUnderlineViewTurnsTheUnderlineOnWithItsWidthInTheOpenChapterAndInOneOpenedLater() {
        val controller = openSettings()
        BooksTestKit.tapText(panels.panel(controller), "下划线")
        val underlineDialog = BooksTestKit.latestDialog
        // Tapped only when drawUnderline is false, so the test continues with the underline on
        // whatever the stored setting was.
        if (!editorSetting.drawUnderline) BooksTestKit.tapText(BooksTestKit.dialogRoot(), "显示下划线")
        panels.letTheClockRun()
        // 粗细 opens the input dialog in which the width 3 is typed.
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "粗细")
        typeInInputDialog("3")
        assertTrue(contentEt(controller).drawUnderline)
        assertEquals(3f, contentEt(controller).underlineWidth, 0.01f)
        underlineDialog.dismiss()
        panels.letTheClockRun()
        // The 下划线 label's grandparent is taken as the row, and that row's itemSettingsValue must
        // read 已开启.
        val row = BooksTestKit.findText(panels.panel(controller), "下划线")!!.parent.parent as View
        assertEquals("已开启", row.findViewById<TextView>(R.id.itemSettingsValue).text.toString())

        // The first activity is destroyed and the chapter is opened again to show that the width
        // was stored, not only applied to the open editor.
        controller.pause().stop().destroy()
        val reopened = panels.openChapter(panels.storeBook())
        assertEquals(3f, contentEt(reopened).underlineWidth, 0.01f)
        // Resets to underline off with width 1 rather than to the values read at the start.
        editEditorSetting { drawUnderline = false; underlineWidth = 1f }
    }

    @Test
    fun thePagePaddingRowOpensItsViewWhereAChosenPaddingMovesTheChaptersText() {
        val padding = editorSetting.pageHorizontalPadding
        // Same approach as for spacing: 32 when the padding is already 24, otherwise 24.
        val chosen = if (padding == 24) 32 else 24
        val controller = openSettings()
        // Page 1 of the settings pager holds 页面边距; the page is set directly instead of swiped.
        panels.panel(controller).findViewById<ViewPager>(R.id.editorSettingViewPager).currentItem = 1
        panels.letTheClockRun()
        BooksTestKit.tapText(panels.panel(controller), "页面边距")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "$chosen")
        // The setting is in dp. For example, 24 at density 1.5 gives 36 pixels, and toInt
        // truncates any fraction in the expected value.
        val px = (chosen * app.resources.displayMetrics.density).toInt()
        assertEquals(px, contentEt(controller).paddingLeft)
        assertEquals(chosen, editorSetting.pageHorizontalPadding)
        editEditorSetting { pageHorizontalPadding = padding }
    }
}
