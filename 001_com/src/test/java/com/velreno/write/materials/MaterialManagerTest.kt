/*
 * Drives the 设定 tab's file operations end to end: creating, deleting into the recycle bin and
 * recovering, pasting over same-named files, and moving through the row menu. Each test launches
 * the app, switches to the tab over an emptied material folder, and acts through views, popups and
 * router events the way the rows do. File work finishes off the main thread, so the tests poll for
 * the file's state while stepping the main looper. backToBooks runs after every test so the next
 * launch starts on index 0.
 */
package com.velreno.write.materials

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.velreno.router.Router
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.utils.recycle.RecycleBin
import com.suke.widget.SwitchButton
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.dialog.CreateMaterialDialog
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton
import com.velreno.write.start.AppLaunch
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.view.pages.main.BottomBarMain
import com.velreno.write.view.pages.main.PageMain
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MaterialManagerTest {

    /**
     * Advances the main looper's clock by 500 ms, which also runs tasks posted with a delay.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    // the next start opens the book shelf again
    @After
    fun backToBooks() = PagesSetting.Companion().edit { it.mainPageIndex = 0 }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** the app started, on the 设定 tab, with an empty setting library (other tests leave folders in it) */
    private fun openMaterialTab(): MaterialManagerViewNew {
        RuntimeEnvironment.getApplication()
        VirtualFile(DataPaths.MATERIAL_DIR).delete(true)
        val page = AppLaunch.findView(AppLaunch.launch().get().window.decorView, PageMain::class.java)!!
        findText(AppLaunch.findView(page, BottomBarMain::class.java)!!, "设定")!!.performClick()
        idle()
        return AppLaunch.findView(page, MaterialManagerViewNew::class.java)!!
    }

    @Test
    fun materialCreatedFromTheMaterialTabIsListedAndItsDeletionGoesToTheRecycleBin() {
        val manager = openMaterialTab()
        // The tab opens at the material root folder.
        assertEquals(NooyFile(DataPaths.MATERIAL_DIR).path, manager.curDir.path)

        // new → 设定 → name → 确定
        manager.findViewById<NooyAddFloatingActionButton>(R.id.fab).performClick()
        idle()
        findText(latestDialog().window!!.decorView, "设定")!!.performClick()
        idle()
        val create = AppLaunch.findView(manager.rootView, CreateMaterialDialog::class.java)!!
        // With the switch off, confirming only creates the file and starts no editor.
        create.findViewById<SwitchButton>(R.id.openEditorSwitch).isChecked = false
        create.findViewById<EditText>(R.id.nameEt).setText("霜花剑")
        create.findViewById<TextView>(R.id.confirmTv).performClick()
        idle()

        val item = manager.adapter.list.single { it.isFile }
        // A 设定 is stored with the "obj" extension.
        assertEquals("obj", item.extensionName)
        assertTrue(AppLaunch.shownTexts(manager).toString(), AppLaunch.shownTexts(manager).contains("霜花剑"))

        // the row menu's 删除, then the confirmation
        File(DataPaths.RECYCLE_DIR).deleteRecursively()
        // The same event the row menu's 删除 dispatches, with the row's item and position.
        Router.dispatchEvent("event/material/delete", data = mapOf("item" to item, "position" to 0))
        idle()
        latestDialog().findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        // Polls up to 20 times, 100 ms apart, while the file still exists, since the delete
        // completes asynchronously.
        repeat(20) { if (item.exists()) { Thread.sleep(100); idle() } }
        idle()
        assertFalse(item.exists())
        assertTrue(manager.adapter.list.none { it.isFile })

        // Deleted materials land in the recycle folder as .brc files that record the original
        // name.
        val recycled = NooyFile(DataPaths.RECYCLE_DIR, false).listFiles { it.extensionName == "brc" }.single()
        assertEquals("霜花剑", RecycleBin.getRecycleInfo(recycled)!!.name)
        // recover is expected to return null or empty, after which a refresh lists the file again
        // at its old path.
        assertTrue(RecycleBin.recover(recycled).isNullOrEmpty())
        manager.refreshList()
        assertEquals(listOf(item), manager.adapter.list.filter { it.isFile })
    }

    @Test
    fun pasteOverASameNamedMaterialAsksAndOverwriteOrSkipDoWhatTheySay() {
        val manager = openMaterialTab()
        val loader = manager.objectLoader
        val folder = MaterialUtils.mkdir(manager.curDir, "武器")
        // the folder holds older materials stored under the same file names
        loader.createObjectWithId(folder.path, "青锋剑·旧", "qingfen1").save()
        loader.createObjectWithId(folder.path, "赤霄·旧", "chixiao1").save()
        val newSword = loader.createObjectWithId(manager.curDir.path, "青锋剑·新", "qingfen1").apply { save() }
        val newBlade = loader.createObjectWithId(manager.curDir.path, "赤霄·新", "chixiao1").apply { save() }
        // Bytes are taken before pasting so the files' contents can be compared afterwards.
        val newSwordBytes = VirtualFile(newSword.path).readBytes()
        val oldBladeBytes = VirtualFile(folder.path, "chixiao1.obj").readBytes()

        // Clips file with the same event the row menu sends, enters the folder, and presses the
        // fab to paste. The collision dialog must appear, and it is answered by tapping the view
        // with id answer.
        fun pasteIntoFolder(file: String, answer: Int) {
            Router.dispatchEvent("event/material/clip", data = mapOf("item" to VirtualFile(file), "position" to 0))
            manager.enterDir(folder)
            manager.findViewById<NooyAddFloatingActionButton>(R.id.fab).performClick()
            idle()
            val dialog = latestDialog()
            assertTrue(dialog.findViewById<TextView>(R.id.overwriteTipTv).text.startsWith("目录下已存在同名设定，是否覆盖？"))
            dialog.findViewById<TextView>(answer).performClick()
            idle()
        }

        // Overwrite moves the file: the source is gone and the folder's file holds the new bytes.
        pasteIntoFolder(newSword.path, R.id.overwriteTv)
        assertFalse(VirtualFile(newSword.path).exists())
        assertTrue(VirtualFile(folder.path, "qingfen1.obj").readBytes().contentEquals(newSwordBytes))
        assertTrue(AppLaunch.shownTexts(manager).contains("青锋剑·新"))

        // Skip leaves both the source and the folder's older file unchanged.
        pasteIntoFolder(newBlade.path, R.id.skipTv)
        assertTrue(VirtualFile(newBlade.path).exists())
        assertTrue(VirtualFile(folder.path, "chixiao1.obj").readBytes().contentEquals(oldBladeBytes))
    }

    @Test
    fun rowMenuMoveIntoAFolderAndNewPastesItThere() {
        val manager = openMaterialTab()
        val folder = MaterialUtils.mkdir(manager.curDir, "武器")
        val sword = manager.objectLoader.createObject(manager.curDir.path, "青锋剑").apply { save() }
        manager.refreshList()
        idle()

        // long press on the row, 移动, into the folder, then 新建
        BooksTestKit.longTapText(manager, "青锋剑")
        // The row's long press opens a popup window, and 移动 is tapped in its content.
        BooksTestKit.tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView, "移动")
        // Tapping the folder row enters it. The fab then pastes the moved file there instead of
        // creating a new one.
        BooksTestKit.tapText(manager, "武器")
        manager.findViewById<NooyAddFloatingActionButton>(R.id.fab).performClick()
        // Waits, up to 20 tries 100 ms apart, for the source file to disappear.
        repeat(20) { if (VirtualFile(sword.path).exists()) { Thread.sleep(100); idle() } }
        idle()

        assertFalse(VirtualFile(sword.path).exists())
        // The moved file keeps its file name inside the folder.
        assertTrue(VirtualFile(folder.path, File(sword.path).name).exists())
        assertEquals(folder.path, manager.curDir.path)
        assertTrue(AppLaunch.shownTexts(manager).contains("青锋剑"))
    }
}
