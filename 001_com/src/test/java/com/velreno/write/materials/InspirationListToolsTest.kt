/*
 * Runs the inspiration list's select-mode tools on one file and one folder. The file is written
 * straight to disk with one history version, and the folder is created through the toolbar and its
 * name dialog. The first test renames the folder, opens the file's history, moves the file into
 * the folder by cut and paste, and deletes it to the recycle bin, where its summary becomes the
 * recycled entry's name. Tools are found by title and run through their onClick, not tapped. The
 * second test checks that a blank folder name is refused.
 */
package com.velreno.write.materials

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.materials.InspirationTestKit.clickRow
import com.velreno.write.materials.InspirationTestKit.findInput
import com.velreno.write.materials.InspirationTestKit.idle
import com.velreno.write.materials.InspirationTestKit.latestDialogView
import com.velreno.write.materials.InspirationTestKit.waitFor
import com.velreno.write.view.dialog.inspiration.InspirationHistoryDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InspirationListToolsTest {

    /**
     * Looks up a tool by title in the material manager tool group and runs its onClick with the
     * page. Any tool that needs a selection expects a row to be selected first.
     */
    private fun tool(tab: InspirationTestKit.Tab, title: String) =
        tab.page.inspirationListView.findViewById<ToolGroup>(R.id.materialManagerToolGroup).items.first { it.title == title }
            .onClick(tab.page)

    /**
     * The toolbar's new-folder tool opens a name dialog. findInput locates its input field, and
     * the right button confirms.
     */
    private fun newFolder(tab: InspirationTestKit.Tab, name: String) {
        val toolbar = tab.page.findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.toolItems.first { it.title == "新建文件夹" }.onClick(toolbar)
        idle()
        findInput(latestDialogView())!!.setText(name)
        latestDialogView().findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        idle()
    }

    @Test
    fun renameMoveHistoryAndDeleteToTheRecycleBin() {
        val tab = InspirationTestKit.openInspirationTab()
        val list = tab.page.inspirationListView
        val rows = list.findViewById<RecyclerView>(R.id.inspirationList)
        // The file is written directly into the list's directory with a summary and one history
        // version, so the history dialog below has exactly one entry.
        val material = InspirationMaterial(list.inspirationDir.getChildFile("1000.ins").absolutePath)
        material.head.summary = "雪夜访戴"
        material.save()
        MaterialTimeMachine.putHistory(material.path, material)
        newFolder(tab, "旧稿")
        // The folder is found by isDirectory, and its index is read from the adapter each time,
        // because rows can reorder.
        val dir = list.adapter.list.first { it.isDirectory }

        // rename the folder
        clickRow(rows, list.adapter.list.indexOf(dir), long = true)
        tool(tab, "重命名")
        findInput(latestDialogView())!!.setText("江湖旧梦")
        latestDialogView().findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        idle()
        // The new name is read from the folder's dir info. dir still resolves to the same folder
        // below, where it is entered and its child file is checked.
        assertEquals("江湖旧梦", MaterialUtils.getDirInfo(dir).name)
        // Finishing a rename must leave select mode.
        assertFalse(list.adapter.isInSelectMode)

        // its history
        val file = list.adapter.list.first { it.isFile }
        // A long press selects the file, and the history tool opens an InspirationHistoryDialog
        // that lists the one stored version.
        clickRow(rows, list.adapter.list.indexOf(file), long = true)
        tool(tab, "历史版本")
        val history = ShadowDialog.getLatestDialog() as InspirationHistoryDialog
        assertEquals(1, history.adapterInspirationHistory.list.size)
        history.dismiss()

        // move it into the folder: cut, enter the folder, paste
        tool(tab, "移动")
        idle()
        // While the file is cut, a plain click on the folder enters it, so curDir must equal dir.
        clickRow(rows, list.adapter.list.indexOf(dir))
        assertEquals(dir, list.curDir)
        tool(tab, "粘贴")
        // The paste ends asynchronously, so the test waits until clip mode is over. The moved file
        // then keeps its 1000.ins name inside the folder.
        waitFor { !list.isInClipMode }
        val moved = list.adapter.list.single()
        assertEquals(dir.getChildFile("1000.ins"), moved)
        // After the paste, the tool group holds these five tools in this order, and 粘贴 is no
        // longer among them.
        assertEquals(listOf("删除", "移动", "重命名", "详情", "历史版本"),
            list.findViewById<ToolGroup>(R.id.materialManagerToolGroup).items.map { it.title })

        // delete it to the recycle bin
        File(DataPaths.RECYCLE_DIR).deleteRecursively()
        // The recycle directory was cleared just above, so exactly one .brc file can result from
        // this delete.
        clickRow(rows, 0, long = true)
        tool(tab, "删除")
        latestDialogView().findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        // The delete ends asynchronously, and it ends with the list empty and select mode off.
        waitFor { list.adapter.list.isEmpty() && !list.adapter.isInSelectMode }
        assertFalse(moved.exists())
        val recycled = NooyFile(DataPaths.RECYCLE_DIR, false).listFiles { it.extensionName == "brc" }
        // The recycle entry takes its name from the deleted inspiration's summary.
        assertEquals("雪夜访戴", RecycleBin.getRecycleInfo(recycled.single())!!.name)
    }

    @Test
    fun anEmptyFolderNameIsRefused() {
        val tab = InspirationTestKit.openInspirationTab()
        // A name of only spaces counts as empty: a toast is shown, the name dialog stays open and
        // no folder is added.
        newFolder(tab, "  ")
        assertEquals("名称不能为空", InspirationTestKit.latestToastText())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(tab.page.inspirationListView.adapter.list.isEmpty())
    }
}
