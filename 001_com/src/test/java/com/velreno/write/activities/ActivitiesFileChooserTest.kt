/*
 * Robolectric tests of NooyFileChooserDialog, run on real files in a temporary folder. Each test
 * shows the dialog over a bare activity and reads the visible rows by laying out the list and
 * collecting the name of each row. The tests click rows by name to open folders, go up or pick
 * files, then press confirm and check what the onFileChooseComplete callback received. They cover
 * a multi-file txt filter, single-file choice, and folder mode, which returns the folder on
 * screen.
 */
package com.velreno.write.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.view.dialog.NooyFileChooserDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivitiesFileChooserTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun rows(dialog: NooyFileChooserDialog): List<String> {
        val list = dialog.findViewById<RecyclerView>(R.id.fileChooserList)
        // The width is fixed at 1080 and the height capped at 1920, so the list lays out its rows
        // and childCount covers every visible entry.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.itemFileChooserNameTv).text.toString()
        }
    }

    private fun click(dialog: NooyFileChooserDialog, name: String) {
        val list = dialog.findViewById<RecyclerView>(R.id.fileChooserList)
        // A name not on screen gives index -1, getChildAt returns null for it, and the click
        // throws.
        val i = rows(dialog).indexOf(name)
        list.getChildAt(i).performClick()
        // Idling lets the dialog refresh its list after entering a folder or changing a selection.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choosesTxtFilesInsideAFolderAndHandsThemOn() {
        val root = tmp.newFolder("books")
        root.resolve("old").mkdir()
        root.resolve("old/a.txt").writeText("第一章")
        root.resolve("old/b.TXT").writeText("第二章")
        root.resolve("old/c.jpg").writeText("x")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = NooyFileChooserDialog(
            activity, NooyFile(root.absolutePath, false),
            { it.extensionName.lowercase() == "txt" }, "选择txt文件", false, true
        )
        var chosen: List<NooyFile>? = null
        dialog.onFileChooseComplete { chosen = it }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        // The root holds no files, only the folder old, which is listed even though it is not a
        // txt file.
        assertEquals(listOf("old"), rows(dialog))
        click(dialog, "old")
        // Inside a folder, the "上一级" row for going up comes first, followed by the files that pass
        // the filter.
        assertEquals(listOf("上一级", "a.txt", "b.TXT"), rows(dialog))

        // Nothing picked yet: the dialog stays open and says so.
        dialog.findViewById<TextView>(R.id.fileChooserConfirm).performClick()
        // Confirming with nothing picked shows a toast, keeps the dialog open and does not call
        // the callback.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(chosen)

        click(dialog, "a.txt")
        click(dialog, "b.TXT")
        dialog.findViewById<TextView>(R.id.fileChooserConfirm).performClick()
        // Both picks are handed on in the order they were clicked, and the dialog closes.
        assertEquals(listOf("a.txt", "b.TXT"), chosen!!.map { it.name })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun singleChoiceKeepsTheLastFileAndFolderModeGivesTheCurrentFolder() {
        val root = tmp.newFolder("backup")
        root.resolve("1.bbk").writeText("1")
        root.resolve("2.bbk").writeText("2")
        root.resolve("day").mkdir()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // Built with the default options, the dialog is single-choice, so the second click
        // replaces the first.
        val single = NooyFileChooserDialog(activity, NooyFile(root.absolutePath, false), { it.extensionName == "bbk" }, "选择一个备份(.bbk)文件")
        var picked: List<NooyFile>? = null
        single.onFileChooseComplete { picked = it }
        single.show()
        shadowOf(Looper.getMainLooper()).idle()
        click(single, "1.bbk")
        click(single, "2.bbk")
        single.findViewById<TextView>(R.id.fileChooserConfirm).performClick()
        assertEquals(listOf("2.bbk"), picked!!.map { it.name })

        // initDir opens the dialog inside day; since day is empty, only the up row shows.
        val dirs = NooyFileChooserDialog(
            activity, NooyFile(root.absolutePath, false), title = "选择备份目录", selectDir = true,
            initDir = NooyFile(root.resolve("day").absolutePath, false)
        )
        var dir: List<NooyFile>? = null
        dirs.onFileChooseComplete { dir = it }
        dirs.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("上一级"), rows(dirs))
        click(dirs, "上一级")
        // Back at the root, folder mode lists only the folder, not the two .bbk files.
        assertEquals(listOf("day"), rows(dirs))
        dirs.findViewById<TextView>(R.id.fileChooserConfirm).performClick()
        // With folder mode, confirm hands on the folder currently shown, here the root.
        assertEquals(root, dir!!.single().realFile)
    }
}
