/*
 * Tests the editor's background and text colour settings by driving WriteActivity through its
 * bottom settings panel. Chapters are stored and opened with EditorPanelsTest's helpers. Each test
 * changes editorSetting through the panel, then checks the content area's drawable or the editor's
 * text colour, often after reopening the chapter to show the choice was kept. Native graphics mode
 * lets gallery bitmaps decode at their real size, so their width and height can be asserted.
 */
package com.velreno.write.editor

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorBackgroundSettingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Used only for its helpers: storeBook, openChapter, letTheClockRun and waitFor.
     */
    private val panels = EditorPanelsTest()
    private val textColor = editorSetting.textColor

    @After
    fun restoreTheSetting() {
        // Resets every field these tests touch, so settings written by one test do not leak into
        // the next.
        editEditorSetting {
            backgroundColor = -1
            isImageBackground = false
            imageFilter = EditorSetting.ImageBackgroundFilter.None
            textColor = this@EditorBackgroundSettingTest.textColor
        }
    }

    private fun openPanel(controller: ActivityController<WriteActivity>): View {
        controller.get().findViewById<View>(R.id.editorSettingIv).performClick()
        // Advances the clock so the panel's opening completes before its views are searched.
        panels.letTheClockRun()
        return controller.get().findViewById<BottomPanel>(R.id.bottomPanel)
    }

    /**
     * The tests inspect the background drawable of contentSplitLayout to see the applied colour or
     * picture.
     */
    private fun background(controller: ActivityController<WriteActivity>) =
        controller.get().findViewById<View>(R.id.contentSplitLayout).background

    @Test
    fun aBackgroundSwatchColoursTheOpenChapterAndTheNextOneOpened() {
        val book = panels.storeBook()
        var controller = panels.openChapter(book)
        val swatches = openPanel(controller).findViewById<View>(R.id.backgroundColorList)
        // The swatch is found by its content description, and single() fails unless exactly one
        // view matches.
        val swatch = ArrayList<View>().also { swatches.findViewsWithText(it, "背景颜色3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        swatch.performClick()
        BooksTestKit.idle()
        // The swatch described as 背景颜色3 is expected to paint R.color.editorBg2.
        val color = app.getColor(R.color.editorBg2)
        assertEquals(color, (background(controller) as ColorDrawable).color)

        // The first activity is destroyed and the chapter reopened, so the colour must come from
        // the saved setting.
        controller.pause().stop().destroy()
        controller = panels.openChapter(book)
        assertEquals(color, (background(controller) as ColorDrawable).color)
    }

    @Test
    fun aPictureChosenFromTheGalleryBecomesTheBackgroundWithItsEffect() {
        // galleryPicture returns a file and its uri, here for a 64×48 picture.
        val pictureUri = BooksTestKit.galleryPicture("背景.png", 2, 64, 48).second
        val book = panels.storeBook()
        var controller = panels.openChapter(book)
        BooksTestKit.tapText(openPanel(controller).findViewById(R.id.backgroundColorList), "自定义")
        val sheet = BooksTestKit.dialogRoot()
        BooksTestKit.tapText(sheet, "选择背景图片")
        val picker = shadowOf(controller.get()).nextStartedActivityForResult
        // Hands the picker's request back a result carrying the picture's uri, as the gallery
        // would.
        shadowOf(controller.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pictureUri))
        // The picture becomes the background only after later looper turns, so the test polls for
        // a BitmapDrawable.
        panels.waitFor { background(controller) is BitmapDrawable }
        assertEquals(64, (background(controller) as BitmapDrawable).bitmap.width)

        // The sheet stays open after the picture is set, so its 变暗 effect can be tapped, and it
        // adds a colour filter.
        BooksTestKit.tapText(sheet, "变暗")
        assertNotNull(background(controller).colorFilter)
        controller.pause().stop().destroy()
        controller = panels.openChapter(book)
        // After reopening, the height of 48 and the kept filter show both the picture and its
        // effect were saved.
        assertEquals(48, (background(controller) as BitmapDrawable).bitmap.height)
        assertNotNull(background(controller).colorFilter)
    }

    @Test
    fun aFileThatIsNoPictureLeavesTheBackgroundAsItWas() {
        val (picture, pictureUri) = BooksTestKit.galleryPicture("背景.png", 3, 64, 48)
        // Overwriting the file with text makes decoding fail while the uri stays valid.
        picture.writeText("不是图片")
        val controller = panels.openChapter(panels.storeBook())
        BooksTestKit.tapText(openPanel(controller).findViewById(R.id.backgroundColorList), "自定义")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "选择背景图片")
        val picker = shadowOf(controller.get()).nextStartedActivityForResult
        shadowOf(controller.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pictureUri))
        // The loading dialog shown while the picture is read is polled until it closes.
        val loading = BooksTestKit.latestDialog
        panels.waitFor { !loading.isShowing }
        assertFalse(loading.isShowing)
        // A failed decode leaves the setting off image mode.
        assertFalse(editorSetting.isImageBackground)
    }

    @Test
    fun theTextColourPickerTakesACodeAndColoursTheOpenChapter() {
        val controller = panels.openChapter(panels.storeBook())
        BooksTestKit.tapText(openPanel(controller).findViewById(R.id.textColorList), "自定义")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "编辑")
        // The colour code is typed into the picker's edit field before the right button confirms
        // it.
        BooksTestKit.find(BooksTestKit.dialogRoot(), EditText::class.java)!!.setText("#123456")
        BooksTestKit.latestDialog.findViewById<View>(R.id.dialogRightBnRoot).performClick()
        BooksTestKit.idle()
        // #123456 with no alpha part is applied as opaque: 0xFF123456.
        assertEquals(0xFF123456.toInt(), controller.get().findViewById<PlainEditText>(R.id.contentEt).currentTextColor)
        assertEquals(0xFF123456.toInt(), editorSetting.textColor)
    }
}
