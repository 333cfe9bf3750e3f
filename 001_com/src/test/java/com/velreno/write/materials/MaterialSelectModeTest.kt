/*
 * Opens the material manager page through the router inside a bare AppCompatActivity, with two
 * stored objects listed. The 多选 toolbar item must swap the toolbar for the select bar. Select-all
 * must count both rows and change its own title, and back press must leave select mode and empty
 * the selection set.
 */
package com.velreno.write.materials

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.velreno.router.Router
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.view.project.material_manager.MaterialManagerWithToolbar
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaterialSelectModeTest {

    @Test
    fun selectAllFromTheSelectBarCountsEveryRow() {
        RuntimeEnvironment.getApplication()
        // Clearing the material directory first makes the two objects saved below the only rows,
        // so the expected count is exactly 2.
        VirtualFile(DataPaths.MATERIAL_DIR).delete(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = Router.to("content/materialManagerWithToolbar").withContext(activity).navigate() as MaterialManagerWithToolbar
        activity.setContentView(page)
        val manager = page.materialManagerView
        manager.objectLoader.createObject(manager.curDir.path, "东皇钟").save()
        manager.objectLoader.createObject(manager.curDir.path, "楚渊").save()
        // The list is reloaded after saving so the adapter holds both new objects before select
        // mode starts.
        manager.refreshList()

        val toolbar = page.findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.toolItems.first { it.title == "多选" }.onClick(toolbar)
        // The main looper is idled so posted visibility changes have run before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val selectBar = page.findViewById<SelectBarView>(R.id.selectBarView)
        assertEquals(View.VISIBLE, selectBar.visibility)
        assertEquals(View.GONE, toolbar.visibility)

        selectBar.selectAllToolItem.onClick(selectBar)
        assertEquals("已选2项", selectBar.selectionInfo)
        assertEquals("取消全选", selectBar.selectAllToolItem.title)

        // Back press is expected to end select mode instead of leaving the page, which the select
        // bar's visibility and the empty set confirm.
        page.onBackPress()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, selectBar.visibility)
        assertEquals(0, manager.selectedMaterialSet.size)
    }
}
