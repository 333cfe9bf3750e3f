/*
 * Opens a stored book's detail activity, switches to the 设定 tab and exercises the material manager
 * toolbar. It covers the sort popup, the search dialog and opening a hit, export to a .pmp package
 * and re-import through an ACTION_VIEW intent, and the empty-replacement confirm. openMaterialTab
 * clears the material directory and has to run first in each test; storeSword then adds one object
 * with a text property and refreshes the list. tearDown resets the sort setting and the shared
 * storage because both outlive a test.
 */
package com.velreno.write.materials

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velreno.vfs.VirtualFile
import com.velreno.write.books.BooksTestKit
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.search.material.MaterialSearchView
import com.velreno.write.view.dialog.search.material.emptyReplaceConfirm
import com.velreno.write.common.data.changeCurBook
import com.velreno.write.common.setting.MaterialSetting
import com.velreno.write.common.setting.editMaterialSetting
import com.velreno.write.common.setting.materialSetting
import com.velreno.write.view.activity.NovelDetailActivity
import com.velreno.write.view.pages.noveldetail.BottomBarNovelDetail
import com.velreno.write.view.project.material_manager.MaterialManagerWithToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The material manager's tools on a book's detail page (设定 tab): sort, search, export and import.
 */
@RunWith(RobolectricTestRunner::class)
class MaterialToolsTest {

    @After
    fun tearDown() {
        // Sort settings are stored globally, so without this reset a later test would see a
        // reversed or time-sorted list.
        editMaterialSetting {
            sortMethod = MaterialSetting.SortMethod.ByName
            listReversed = false
        }
        MaterialTestStorage.reset()
    }

    private fun openMaterialTab(): MaterialManagerWithToolbar {
        // Getting the application first lets it mount the virtual file system before the material
        // directory is touched.
        RuntimeEnvironment.getApplication()
        VirtualFile(DataPaths.MATERIAL_DIR).delete(true)
        changeCurBook(BooksTestKit.storeBook("设定之书", "卷一" to listOf("第一章")))
        val activity = Robolectric.buildActivity(NovelDetailActivity::class.java).setup().get()
        BooksTestKit.idle()
        BooksTestKit.tapText(BooksTestKit.find(activity.window.decorView, BottomBarNovelDetail::class.java)!!, "设定")
        return BooksTestKit.find(activity.window.decorView, MaterialManagerWithToolbar::class.java)!!
    }

    /**
     * The sort tool shows its options in a popup window, not a dialog, so taps go to Robolectric's
     * latest popup.
     */
    private fun popupRoot(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView

    /**
     * Keeps only the three test names, in their on-screen order, so the asserted lists show the
     * sort the page applied.
     */
    private fun shownNames(page: MaterialManagerWithToolbar): List<String> =
        BooksTestKit.texts(page).filter { it in listOf("A·青锋", "B·赤霄", "C·紫电") }

    @Test
    fun listIsSortedByNameAndReversedFromTheSortTool() {
        val page = openMaterialTab()
        val manager = page.materialManagerView
        for (name in listOf("C·紫电", "A·青锋", "B·赤霄")) {
            manager.objectLoader.createObject(manager.curDir.path, name).save()
            // The pause gives each object a distinct modification time, so 按修改时间 has a defined
            // order.
            Thread.sleep(20)
        }
        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "按修改时间")
        // Objects were created C, A, B; by modification time, newest first, that gives B, A, C.
        assertEquals(listOf("B·赤霄", "A·青锋", "C·紫电"), shownNames(page))

        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "按名称")
        assertEquals(listOf("A·青锋", "B·赤霄", "C·紫电"), shownNames(page))
        assertEquals(MaterialSetting.SortMethod.ByName, materialSetting.sortMethod)

        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "倒序")
        // 倒序 reverses the current name order, and the flag is saved in materialSetting.
        assertEquals(listOf("C·紫电", "B·赤霄", "A·青锋"), shownNames(page))
        assertTrue(materialSetting.listReversed)

        // the reversed item shows checked the next time and unchecks on a second tap
        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "倒序")
        assertEquals(listOf("A·青锋", "B·赤霄", "C·紫电"), shownNames(page))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("等待超时：$what")
    }

    /**
     * Saves 青锋剑 with the text property 锋刃 and reloads the list, so the sword is both on disk and
     * shown.
     */
    private fun storeSword(page: MaterialManagerWithToolbar): ObjectMaterial {
        val manager = page.materialManagerView
        val sword = manager.objectLoader.createObject(manager.curDir.path, "青锋剑")
        sword.addProperty("锋刃", ObjectType.Text, "寒光凛冽如霜")
        sword.save()
        manager.refreshList()
        BooksTestKit.idle()
        return sword
    }

    @Test
    fun searchFindsAWordInAPropertyAndOpensTheHit() {
        val page = openMaterialTab()
        val sword = storeSword(page)
        BooksTestKit.tapTool(page, "搜索")
        val search = BooksTestKit.find(BooksTestKit.dialogRoot(), MaterialSearchView::class.java)!!
        search.findViewById<EditText>(R.id.searchEt).setText("寒光")
        search.findViewById<TextView>(R.id.searchTv).performClick()
        // One hit is expected to fill two adapter rows: the material heading 青锋剑（1） and its
        // property row 属性：锋刃.
        waitFor("搜索结果") { search.adapter.list.size == 2 }

        val root = BooksTestKit.dialogRoot()
        // The dialog's texts are the assertion message, so a failing run prints what the dialog
        // did show.
        assertTrue(BooksTestKit.texts(root).toString(), BooksTestKit.shows(root, "青锋剑（1）"))
        assertTrue(BooksTestKit.shows(root, "属性：锋刃"))
        assertEquals("搜索到1条结果", search.findViewById<TextView>(R.id.searchTip).text.toString())

        BooksTestKit.tapText(root, "属性：锋刃")
        // nextStartedActivity returns the intent the hit started without running it, so its target
        // class and extra can be checked.
        val opened = shadowOf(page.context as Activity).nextStartedActivity
        assertEquals("com.velreno.write.view.activity.material.ObjectEditActivity", opened.component!!.className)
        assertEquals(sword.path, opened.getStringExtra("objectPath"))
    }

    @Test
    fun exportedPackageIsImportedBackFromTheFile() {
        val page = openMaterialTab()
        val sword = storeSword(page)
        val manager = page.materialManagerView
        BooksTestKit.tapTool(page, "多选")
        BooksTestKit.tapText(page, "青锋剑")
        BooksTestKit.tapTool(page, "导出")
        val input = BooksTestKit.dialogRoot()
        BooksTestKit.find(input, EditText::class.java)!!.setText("剑谱")
        BooksTestKit.tapText(input, "确定")
        // The package is expected under the export directory's 设定集 folder, named after the title
        // typed above.
        val file = File(DataPaths.EXPORT_DIR, "设定集/剑谱.pmp")
        waitFor("导出成功") { BooksTestKit.shows(BooksTestKit.dialogRoot(), "导出成功") }
        assertTrue(file.isFile)

        manager.doDeleteMaterialFile(NooyFile(sword.path))
        manager.refreshList()
        // After deletion the list holds no files, so only the import can bring the sword back.
        assertTrue(manager.adapter.list.none { it.isFile })

        // the file opened from a file manager reaches the import screen through its VIEW filter
        val app = RuntimeEnvironment.getApplication()
        // resolveActivity finds which activity claims a VIEW of this octet-stream file URI, and
        // setClassName makes the intent explicit for the launch.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/octet-stream")
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(app, target.name)
        val importer = BooksTestKit.launch(intent).get()
        BooksTestKit.tapText(importer.window.decorView, "导入")
        // 全局设定 picks the import target; the sword is then expected back at its old path in the
        // material directory.
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "全局设定")
        waitFor("导入成功") { BooksTestKit.shows(BooksTestKit.dialogRoot(), "导入成功") }

        manager.refreshList()
        val restored = manager.objectLoader.loadObjectByPath(sword.path)
        assertEquals("青锋剑", restored.name)
        assertEquals("寒光凛冽如霜", restored.findPropertyByName("锋刃")!!.value!!.value)
        assertTrue(manager.adapter.list.any { it.path == sword.path })
    }

    @Test
    fun emptyReplacementWarningGoesAheadOnlyOnConfirm() {
        val page = openMaterialTab()
        BooksTestKit.tapTool(page, "搜索")
        val search = BooksTestKit.find(BooksTestKit.dialogRoot(), MaterialSearchView::class.java)!!
        // Each pass pairs a dialog button with the answer emptyReplaceConfirm must return: 取消
        // gives false and 确定 gives true.
        for ((button, goAhead) in listOf("取消" to false, "确定" to true)) {
            var answer: Boolean? = null
            // The suspending confirm runs in a main-dispatcher coroutine, so idling shows its
            // dialog while answer stays null until a button is tapped.
            GlobalScope.launch(Dispatchers.Main) { answer = emptyReplaceConfirm(search) }
            BooksTestKit.idle()
            val warning = BooksTestKit.dialogRoot()
            assertTrue(BooksTestKit.shows(warning, "替换内容为空"))
            BooksTestKit.tapText(warning, button)
            // The button text is the assertion message, naming which pass failed.
            assertEquals(button, goAhead, answer)
        }
    }
}
