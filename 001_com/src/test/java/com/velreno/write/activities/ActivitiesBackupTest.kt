/*
 * Robolectric tests of the backup screen, run against a fresh temporary folder that
 * resetBackupData sets up before each test. backupNow clicks the backup button and waits until a
 * new file appears on disk, so every test can create real backups. The tests then use the list
 * rows, the bottom tools and the dialogs those tools open. The settings test follows the intent
 * the toolbar starts into BackupSettingActivity and checks that the chosen interval is stored and
 * shown.
 */
package com.velreno.write.activities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.getDataSizeString
import app.format.getTimeString
import com.velreno.write.R
import com.velreno.write.activities.BackupTestKit.idle
import com.velreno.write.activities.BackupTestKit.openBackupScreen
import com.velreno.write.activities.BackupTestKit.rows
import com.velreno.write.activities.BackupTestKit.waitFor
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.view.activity.BackupActivity
import com.velreno.write.view.activity.setting.BackupSettingActivity
import com.velreno.write.view.dialog.backup.BackupDeleteDialog
import com.velreno.write.view.project.EmptyView
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Backup screen: backing up lists the new backup at once; two selected backups are deleted; the
 * info tool describes the selected one; the settings tool opens the backup settings, where the
 * incremental backup interval is chosen.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesBackupTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var dir: File

    @Before
    fun setUp() {
        // Each test gets an empty folder, so the file counts it checks start from zero.
        dir = tmp.newFolder("备份")
        BackupTestKit.resetBackupData(dir)
    }

    private fun backupNow(activity: BackupActivity) {
        // The count is taken before the click so that the wait below ends only on a file written
        // by this backup.
        val count = dir.listFiles()!!.size
        activity.findViewById<TextView>(R.id.backupBn).performClick()
        waitFor("the backup file") { dir.listFiles()!!.size > count }
        // The sleep and idle give the screen time to pick up the new file before its rows are
        // read.
        Thread.sleep(600)
        idle()
    }

    /**
     * first throws if no bottom tool has this title.
     */
    private fun bottomTool(activity: BackupActivity, title: String) =
        activity.findViewById<ToolGroup>(R.id.bottomToolGroup).items.first { it.title == title }

    @Test
    fun backingUpShowsTheNewBackupAtOnce() {
        val activity = openBackupScreen()
        // With no backups, the list shows one EmptyView row and nothing else.
        val empty = rows(activity).single()
        assertTrue(empty is EmptyView)
        assertEquals("暂无任何备份", empty.findViewById<TextView>(R.id.emptyTipTv).text.toString())

        backupNow(activity)
        assertEquals("备份完成",
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString())
        // the same screen lists the new backup by its time and size
        val file = dir.listFiles()!!.single()
        assertTrue(file.name.endsWith(".bbk"))
        val row = rows(activity).single()
        // The row's name is the backup time read back from the file, in the same format, so the
        // test does not depend on the clock.
        assertEquals(BackupManager.getBackupInfo(file)!!.backupTime.getTimeString("yyyy年MM月dd日 HH时mm分"),
            row.findViewById<TextView>(R.id.backupNameTv).text.toString())
        assertEquals(file.length().getDataSizeString(), row.findViewById<TextView>(R.id.backupInfoTv).text.toString())
    }

    @Test
    fun twoSelectedBackupsAreDeleted() {
        val activity = openBackupScreen()
        repeat(3) {
            // backupNow waits for the file count to grow, so each of the three runs must write a
            // new file; this field is cleared before each one.
            BackupManager.backupData.lastBackupFileName = ""
            backupNow(activity)
        }
        // Rows 0 and 1 get selected below, so the backup at index 2 is the one that must survive.
        val kept = activity.adapter.list[2].localFile!!
        // A long click enters select mode and selects the first row; a plain click then adds the
        // second.
        rows(activity)[0].performLongClick()
        idle()
        assertTrue(activity.inSelectMode)
        rows(activity)[1].performClick()
        idle()
        bottomTool(activity, "删除").onClick(activity.findViewById(R.id.bottomToolGroup))
        val dialog = ShadowDialog.getLatestDialog() as BackupDeleteDialog
        // The prompt names the count of selected backups, 2 here.
        assertEquals("确定要删除选中的2个备份吗？删除后无法恢复。", dialog.findViewById<TextView>(R.id.deleteTipTv).text.toString())
        dialog.findViewById<View>(R.id.confirmButton).performClick()

        waitFor("the deletion") { dir.listFiles()!!.size == 1 }
        assertEquals(listOf(kept), dir.listFiles()!!.toList())
        assertEquals(1, rows(activity).size)
        // Select mode ends once the deletion is done.
        assertTrue(!activity.inSelectMode)
    }

    @Test
    fun infoDescribesTheSelectedBackup() {
        val activity = openBackupScreen()
        backupNow(activity)
        val file = dir.listFiles()!!.single()
        rows(activity)[0].performLongClick()
        idle()
        bottomTool(activity, "详情").onClick(activity.findViewById(R.id.bottomToolGroup))

        val text = BackupTestKit.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(text.contains("备份详情"))
        val info = text.first { it.startsWith("名称：") }
        assertTrue(info, info.contains("名称：${file.name}"))
        assertTrue(info, info.contains("大小：${file.length().getDataSizeString()}"))
        // A backup made with the button is shown as manual, full and local.
        assertTrue(info, info.contains("类型：手动备份，完整备份"))
        assertTrue(info, info.contains("位置：本地"))
    }

    @Test
    fun backupSettingsSetTheIncrementalBackupInterval() {
        // Starting from 10 makes the change to 30 observable.
        BackupManager.backupData.incrementalBackupInterval = 10
        val activity = openBackupScreen()
        val toolbar = activity.findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.toolItems.first { it.title == "备份设置" }.onClick(toolbar)
        // The toolbar tool only starts an activity, so its intent is captured and used to build
        // the settings page.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BackupSettingActivity::class.java.name, intent.component!!.className)

        val settings = Robolectric.buildActivity(BackupSettingActivity::class.java, intent).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.settingList)
        BackupTestKit.tapText(list, "增量备份频率")
        BackupTestKit.tapText(ShadowDialog.getLatestDialog().window!!.decorView, "30分钟")

        assertEquals(30, BackupManager.backupData.incrementalBackupInterval)
        // The list is laid out again so its rows show the new value.
        BackupTestKit.layout(list)
        assertTrue(BackupTestKit.texts(list).contains("30分钟"))
    }
}
