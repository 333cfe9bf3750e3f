/*
 * A Robolectric test of the recycle bin screen. It saves a named material object in a uniquely
 * named folder, recycles it through RecycleBin and deletes the original, then opens
 * RecycleBinActivity on that one entry. Tapping the row and confirming the dialog starts the
 * recovery, which the test polls for. It then checks that the file is back, the object still loads
 * with its name, and the list shows the empty view.
 */
package com.velreno.write.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.RecycleBinActivity
import com.velreno.write.view.project.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Recycle bin screen: a deleted material is listed, tapping it and "恢复" brings it back and
 * empties the list.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesRecycleBinTest {

    private fun rows(list: RecyclerView): List<View> {
        // Idling first applies any pending list updates before the list is measured and its rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun tappedEntryIsRecoveredAndLeavesTheList() {
        RuntimeEnvironment.getApplication()
        // The recycle folder is cleared so that the entry made here is the only row.
        File(DataPaths.RECYCLE_DIR).deleteRecursively()
        // The nanoTime suffix gives each run its own folder, so objects left by earlier runs
        // cannot clash.
        val dir = VirtualFile("${DataPaths.MATERIAL_DIR}/回收站${System.nanoTime()}").apply { mkdirs() }.path
        val loader = NooyVirtualObjectLoader(dir)
        val obj = loader.createObject(dir, "霜花剑").apply { save() }
        val file = NooyFile(obj.path)
        RecycleBin.recycleMaterial(listOf(file), objectLoader = loader)
        // The original is deleted after recycling, so only recovery can bring it back.
        file.delete()

        val activity = Robolectric.buildActivity(RecycleBinActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleEntityList)
        val row = rows(list).single()
        assertFalse(row is EmptyView)

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as NooyDialog).performRightButtonClick()
        // Recovery finishes off the test thread, so the loop polls for up to 10 seconds until the
        // adapter's list is empty.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.adapterRecycleEntity.list.isNotEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(100)

        assertTrue(file.exists())
        // A new loader reads the object back from storage, so the name check does not depend on
        // cached state.
        assertEquals("霜花剑", NooyVirtualObjectLoader(dir).loadObjectByPath(obj.path).name)
        val empty = rows(list).single()
        assertTrue(empty is EmptyView)
        assertEquals("回收站为空", empty.findViewById<TextView>(R.id.emptyTipTv).text.toString())
    }
}
