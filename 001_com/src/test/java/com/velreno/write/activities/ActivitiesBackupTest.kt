package com.velreno.write.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.getDataSizeString
import app.format.getTimeString
import com.velreno.write.R
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.view.activity.BackupActivity
import com.velreno.write.view.project.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Backup screen: an empty backup folder shows the empty view; "立即备份" writes a backup, which
 * the list then shows as a row with its size.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesBackupTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun rows(activity: BackupActivity): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.backupList)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun backingUpAddsARowToTheEmptyList() {
        BackupManager.backupData.backupDir = tmp.newFolder("备份").absolutePath
        BackupManager.backupData.lastBackupFileName = ""
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()

        val empty = rows(activity).single()
        assertTrue(empty is EmptyView)
        assertEquals("暂无任何备份", empty.findViewById<TextView>(R.id.emptyTipTv).text.toString())

        activity.findViewById<TextView>(R.id.backupBn).performClick()
        val dir = tmp.root.resolve("备份")
        val deadline = System.currentTimeMillis() + 10_000
        while (dir.listFiles()!!.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("备份完成",
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString())

        // back on the screen, the new backup is listed by its time and size
        val file = dir.listFiles()!!.single()
        assertTrue(file.name.endsWith(".bbk"))
        val row = rows(Robolectric.buildActivity(BackupActivity::class.java).setup().get()).single()
        assertEquals(BackupManager.getBackupInfo(file)!!.backupTime.getTimeString("yyyy年MM月dd日 HH时mm分"),
            row.findViewById<TextView>(R.id.backupNameTv).text.toString())
        assertEquals(file.length().getDataSizeString(), row.findViewById<TextView>(R.id.backupInfoTv).text.toString())
    }
}
