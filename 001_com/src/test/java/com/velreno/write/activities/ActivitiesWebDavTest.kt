/*
 * Exercises WebDAV cloud backup through the backup screen against a LoopbackWebDav server whose
 * files live in a temporary folder. setUp gives every test a fresh local backup folder, a Wi-Fi
 * network state and a new server; tearDown stops the server and resets the backup data again. The
 * tests reach the WebDAV dialog through the toolbar or the backup settings list, fill it with
 * fill(), wait on BackupManager, then check toasts, tips, folders on both sides and the adapter's
 * row flags. The last test goes the whole way: upload, delete the local copy, download from the
 * cloud and restore the book.
 */
package com.velreno.write.activities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.activities.BackupTestKit.idle
import com.velreno.write.activities.BackupTestKit.openBackupScreen
import com.velreno.write.activities.BackupTestKit.rows
import com.velreno.write.activities.BackupTestKit.tapText
import com.velreno.write.activities.BackupTestKit.waitFor
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.activity.BackupActivity
import com.velreno.write.view.activity.setting.BackupSettingActivity
import com.velreno.write.view.dialog.backup.BackupDeleteDialog
import com.velreno.write.view.dialog.backup.BackupWebDavSettingDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Cloud backup through a WebDAV folder on this machine: an empty address is refused; a set address
 * receives each new backup, and a backup left only in the cloud is downloaded and restored.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesWebDavTest {
    /**
     * The temporary folder holds both the local backup folder and the server's root, and is
     * removed after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var dir: File
    private lateinit var dav: LoopbackWebDav

    @Before
    fun setUp() {
        dir = tmp.newFolder("备份")
        // The same folder is handed to resetBackupData before and after every test.
        BackupTestKit.resetBackupData(dir)
        BackupTestKit.onWifi()
        // The server's credentials match the ones fill() types into the dialog.
        dav = LoopbackWebDav(tmp.newFolder("dav"), "writer", "secret")
    }

    @After
    fun tearDown() {
        // The server is stopped before the backup data is reset.
        dav.stop()
        BackupTestKit.resetBackupData(dir)
    }

    /**
     * Invokes the toolbar item directly; the cast assumes that the latest dialog is the WebDAV
     * setting dialog.
     */
    private fun openWebDavDialog(activity: BackupActivity): BackupWebDavSettingDialog {
        val toolbar = activity.findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.toolItems.first { it.title == "云备份" }.onClick(toolbar)
        return ShadowDialog.getLatestDialog() as BackupWebDavSettingDialog
    }

    /**
     * Only the address changes between tests; username and password always match the server, and
     * confirm is pressed at the end.
     */
    private fun fill(dialog: BackupWebDavSettingDialog, address: String) {
        dialog.findViewById<EditText>(R.id.davAddressEt).setText(address)
        dialog.findViewById<EditText>(R.id.davUsernameEt).setText("writer")
        dialog.findViewById<EditText>(R.id.davPwEt).setText("secret")
        dialog.findViewById<View>(R.id.confirmButton).performClick()
    }

    @Test
    fun anEmptyWebDavAddressIsRefused() {
        val activity = openBackupScreen()
        val dialog = openWebDavDialog(activity)
        fill(dialog, "")
        // Any toast ends the wait; its text is checked afterwards.
        waitFor("the check") { ShadowToast.getLatestToast() != null }

        assertEquals("WebDAV配置不正确，请检查并修改", BackupTestKit.toastText())
        assertTrue(dialog.isShowing)
        // The refused address is not saved, and the tip keeps saying that backups stay local.
        assertFalse(BackupManager.isWebDavConfiged())
        assertEquals("未配置WebDAV，备份仅保存在本地", activity.findViewById<TextView>(R.id.webDavTipTv).text.toString())
    }

    @Test
    fun theBackupSettingsRowShowsTheSavedAddress() {
        val activity = openBackupScreen()
        val toolbar = activity.findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.toolItems.first { it.title == "备份设置" }.onClick(toolbar)
        val settings = Robolectric.buildActivity(BackupSettingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.settingList)
        // The settings row is found by its text while no WebDAV address is set.
        tapText(list, "还没有配置WebDav")
        fill(ShadowDialog.getLatestDialog() as BackupWebDavSettingDialog, dav.address)
        waitFor("the WebDAV setting") { BackupManager.isWebDavConfiged() }

        // Lays the list out again so its rows show the saved address.
        BackupTestKit.layout(list)
        assertTrue(BackupTestKit.texts(list).contains(dav.address))
    }

    @Test
    fun aBackupGoesToWebDavAndIsRestoredFromIt() {
        // The book's id comes from the current time.
        val book = Book(System.currentTimeMillis()).apply { name = "云端之书" }
        BookUtil.saveBook(book)
        val activity = openBackupScreen()
        fill(openWebDavDialog(activity), dav.address)
        waitFor("the WebDAV setting") { BackupManager.isWebDavConfiged() }
        assertEquals("云备份：${dav.address}", activity.findViewById<TextView>(R.id.webDavTipTv).text.toString())

        activity.findViewById<TextView>(R.id.backupBn).performClick()
        val cloudDir = File(dav.root, "诺依写作备份")
        // The upload runs asynchronously; it is done once the cloud folder holds exactly one file.
        waitFor("the upload") { cloudDir.listFiles()?.size == 1 }
        val local = dir.listFiles()!!.single()
        // The cloud file name is the local name followed by "@" and more text.
        assertTrue(cloudDir.listFiles()!!.single().name.startsWith(local.name + "@"))
        // The adapter marks the row synchronized once it matches the cloud copy.
        waitFor("the synchronized row") { activity.adapter.list.singleOrNull()?.isSynchronized == true }
        // the cloud holds the whole backup, not a copy taken while it was still being written
        assertArrayEquals(local.readBytes(), cloudDir.listFiles()!!.single().readBytes())

        // delete the local copy only: the row stays as a cloud backup
        rows(activity)[0].performLongClick()
        // Lets the long click's selection reach the bottom tool group before deleting.
        idle()
        activity.findViewById<com.velreno.write.common.view.ToolGroup>(R.id.bottomToolGroup).items
            .first { it.title == "删除" }.onClick(activity.findViewById(R.id.bottomToolGroup))
        (ShadowDialog.getLatestDialog() as BackupDeleteDialog).findViewById<View>(R.id.confirmButton).performClick()
        // Both conditions: the local file is gone and the single remaining row is cloud-only.
        waitFor("the local deletion") { !local.exists() && activity.adapter.list.singleOrNull()?.isCloudOnly == true }

        // The book is removed so that only the restore can bring it back.
        BookUtil.removeBook(book)
        assertFalse(BookUtil.getBookInfoFile(book).exists())
        // Tapping the cloud-only row asks whether to download; "确定" starts the download.
        rows(activity)[0].performClick()
        idle()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        val cloudCopy = cloudDir.listFiles()!!.single()
        // The download is judged complete when the local file's length equals the cloud copy's.
        waitFor("the download") { local.exists() && local.length() == cloudCopy.length() }
        // After the download a new dialog offers "恢复", which starts the restore.
        waitFor("the recovery question") { BackupTestKit.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("恢复") }
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "恢复")
        waitFor("the recovery") {
            BackupTestKit.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("数据恢复完成，需重启app")
        }
        // Reading the book back from its path proves the restored data holds its name.
        assertEquals("云端之书", BookUtil.loadBook(BookUtil.getBookPath(book)).name)
    }
}
