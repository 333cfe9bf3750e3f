/*
 * A Robolectric test of the attachment screen. It writes two real PNG files into the attachment
 * image folder and opens AttachmentManageActivity. It then checks one image, deletes it through
 * the bottom tool and its confirm dialog, and waits until one file is left on disk and one row in
 * the list.
 */
package com.velreno.write.activities

import android.graphics.Bitmap
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.activities.BackupTestKit.idle
import com.velreno.write.activities.BackupTestKit.tapText
import com.velreno.write.activities.BackupTestKit.waitFor
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.view.activity.AttachmentManageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Attachment box: the image tab lists the stored images; a checked image is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesAttachmentTest {

    @Test
    fun aCheckedImageIsDeletedFromTheAttachmentBox() {
        RuntimeEnvironment.getApplication()
        BackupManager.backupData.webDavAddress = ""
        // The folder is wiped and recreated so that exactly the two images written below are
        // listed.
        val dir = File(DataPaths.ATTACHMENT_IMAGE_DIR).apply { deleteRecursively(); mkdirs() }
        listOf("a1.png", "b2.png").forEach { name ->
            File(dir, name).outputStream().use {
                // Each file is a real 8×8 PNG, so the screen can decode it as an image.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        val activity = Robolectric.buildActivity(AttachmentManageActivity::class.java).setup().get()
        val images = activity.adapterViewPager.viewList[0] as RecyclerView
        // A RecyclerView creates no child rows until it is measured and laid out, so childCount
        // would otherwise be 0.
        BackupTestKit.layout(images)
        assertEquals(2, images.childCount)

        images.getChildAt(0).findViewById<CheckBox>(R.id.checkbox).performClick()
        idle()
        // "1/2" reads as one selected out of two listed.
        assertEquals("1/2", activity.findViewById<SelectBarView>(R.id.selectBarView).selectionInfo)
        val tools = activity.findViewById<ToolGroup>(R.id.bottomToolGroup)
        tools.items.first { it.title == "删除" }.onClick(tools)
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")

        // The deletion finishes off the test thread, so the file count is polled instead of being
        // checked at once.
        waitFor("the deletion") { dir.listFiles()!!.size == 1 }
        assertEquals("删除完成", BackupTestKit.toastText())
        BackupTestKit.layout(images)
        assertEquals(1, images.childCount)
    }
}
