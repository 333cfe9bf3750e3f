package com.velreno.write.materials

import android.view.View
import com.velreno.vfs.VirtualFile
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.changeCurBook
import com.velreno.write.common.setting.MaterialSetting
import com.velreno.write.common.setting.editMaterialSetting
import com.velreno.write.common.setting.materialSetting
import com.velreno.write.view.activity.NovelDetailActivity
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

/**
 * The material manager's tools on a book's detail page (设定 tab): sort, search, export and import.
 */
@RunWith(RobolectricTestRunner::class)
class MaterialToolsTest {

    @After
    fun resetSort() {
        editMaterialSetting {
            sortMethod = MaterialSetting.SortMethod.ByName
            listReversed = false
        }
    }

    private fun openMaterialTab(): MaterialManagerWithToolbar {
        RuntimeEnvironment.getApplication()
        VirtualFile(DataPaths.MATERIAL_DIR).delete(true)
        changeCurBook(BooksTestKit.storeBook("设定之书", "卷一" to listOf("第一章")))
        val activity = Robolectric.buildActivity(NovelDetailActivity::class.java).setup().get()
        BooksTestKit.idle()
        BooksTestKit.tapText(activity.window.decorView, "设定")
        return BooksTestKit.find(activity.window.decorView, MaterialManagerWithToolbar::class.java)!!
    }

    private fun popupRoot(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView

    private fun shownNames(page: MaterialManagerWithToolbar): List<String> =
        BooksTestKit.texts(page).filter { it in listOf("A·青锋", "B·赤霄", "C·紫电") }

    @Test
    fun listIsSortedByNameAndReversedFromTheSortTool() {
        val page = openMaterialTab()
        val manager = page.materialManagerView
        for (name in listOf("C·紫电", "A·青锋", "B·赤霄")) {
            manager.objectLoader.createObject(manager.curDir.path, name).save()
            Thread.sleep(20)
        }
        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "按修改时间")
        assertEquals(listOf("B·赤霄", "A·青锋", "C·紫电"), shownNames(page))

        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "按名称")
        assertEquals(listOf("A·青锋", "B·赤霄", "C·紫电"), shownNames(page))
        assertEquals(MaterialSetting.SortMethod.ByName, materialSetting.sortMethod)

        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "倒序")
        assertEquals(listOf("C·紫电", "B·赤霄", "A·青锋"), shownNames(page))
        assertTrue(materialSetting.listReversed)

        // the reversed item shows checked the next time and unchecks on a second tap
        BooksTestKit.tapTool(page, "排序")
        BooksTestKit.tapText(popupRoot(), "倒序")
        assertEquals(listOf("A·青锋", "B·赤霄", "C·紫电"), shownNames(page))
    }
}
