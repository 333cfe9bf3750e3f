/*
 * Exercises the backup manager against books saved through BookUtil. It covers a whole-package
 * backup that restores a removed book, and a patch that records only changes and names its base.
 * It also covers the mutex that refuses a job while a backup runs, and the cleanup that prunes old
 * backups but keeps any base a kept patch still needs. All tests share BackupManager.backupData,
 * so the cleanup test puts back every field it changes.
 */
package com.velreno.write.data

import com.velreno.write.common.entity.backup.BackupEntity
import com.velreno.write.common.entity.backup.BackupInfo
import com.velreno.write.common.entity.backup.BackupPatchEntity
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.core.BookUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DataBackupTest {

    @Before
    fun setUp() {
        // Touches the application so Robolectric has created it before BackupManager is used.
        RuntimeEnvironment.getApplication()
        // start from a whole-package backup
        BackupManager.backupData.lastBackupFileName = ""
    }

    /**
     * Each test passes its own createTime, so the books of different tests stay apart.
     */
    private fun saveBook(createTime: Long, content: String): Book {
        val book = Book(createTime).apply { name = "备份之书" }
        BookUtil.addGroup(book, "第一卷")
        BookUtil.addChapter(book, 0, "第一章", false)
        BookUtil.setContent(book, 0, 0, content)
        BookUtil.saveBook(book)
        return book
    }

    @Test
    fun wholeBackupIsWrittenAndRecoversADeletedBook() {
        val book = saveBook(1_600_000_100_000L, "备份前的内容")
        val file = BackupManager.backup(false)
        assertNotNull(file)
        assertTrue(BackupManager.checkFile(file!!))
        // Because setUp cleared the last backup name, this first backup is a whole package and not
        // a patch.
        assertFalse(BackupManager.getBackupInfo(file)!!.isPatch)

        BookUtil.removeBook(book)
        assertFalse(BookUtil.getBookInfoFile(book).exists())

        // The book was removed above, so its return can only come from the backup file.
        assertTrue(BackupManager.recover(file, false, false))
        val recovered = BookUtil.loadBook(BookUtil.getBookPath(book))
        assertEquals("备份之书", recovered.name)
        assertEquals("备份前的内容", BookUtil.getContentString(recovered, 0, 0))
        BookUtil.removeBook(recovered)
    }

    @Test
    fun incrementalBackupKeepsOnlyChangesAndRecoversOnItsBase() {
        val book = saveBook(1_600_000_200_000L, "第一版")
        val base = BackupManager.backup(false)!!
        // nothing changed since the whole package: no file
        assertNull(BackupManager.backup(false))

        // A short pause puts the new content's write after the moment the base backup was taken.
        Thread.sleep(5)
        BookUtil.setContent(book, 0, 0, "第二版")
        val patch = BackupManager.backup(false)!!
        val info = BackupManager.getBackupInfo(patch)!!
        assertTrue(info.isPatch)
        assertEquals(base.name, info.baseName)

        BookUtil.removeBook(book)
        // Only the patch is recovered. Getting 第二版 back with the rest of the book shows that
        // recovery rebuilds from the base named in the patch info.
        assertTrue(BackupManager.recover(patch, false, false))
        val recovered = BookUtil.loadBook(BookUtil.getBookPath(book))
        assertEquals("第二版", BookUtil.getContentString(recovered, 0, 0))
        BookUtil.removeBook(recovered)
    }

    @Test
    fun doMutexRefusesTheJobWhileABackupRuns() {
        val app = RuntimeEnvironment.getApplication()
        var ran = false
        // The flag is reset in finally, so a failing call cannot leave later tests locked out of
        // backups.
        BackupManager.isBackuping = true
        try {
            BackupManager.doMutex(app) { ran = true }
        } finally {
            BackupManager.isBackuping = false
        }
        assertFalse(ran)
        // A refused job is reported to the user with a toast.
        assertTrue(ShadowToast.shownToastCount() > 0)

        // With the flag cleared, the job runs before doMutex returns, since ran is checked right
        // after the call.
        BackupManager.doMutex(app) { ran = true }
        assertTrue(ran)
    }

    @Test
    fun cleaningKeepsRecentBackupsAndTheBasesTheirPatchesNeed() {
        val data = BackupManager.backupData
        val oldDir = data.backupDir
        val oldClean = data.autoCleanLocalFile to data.localCleanStrategy
        val dir = Files.createTempDirectory("备份").toFile()
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        fun info(daysAgo: Int) = BackupInfo().apply { backupTime = now - daysAgo * day }
        BackupEntity(info(10)).save(File(dir, "底包.bbk").outputStream())
        BackupEntity(info(8)).save(File(dir, "旧.bbk").outputStream())
        val patchInfo = info(1).apply {
            isPatch = true
            baseName = "底包.bbk"
        }
        // The patch is built from its base file, claims 底包.bbk as its base and carries one deleted
        // path.
        BackupPatchEntity(File(dir, "底包.bbk"), patchInfo).apply { deleteSet += "已删除的文件" }
            .save(File(dir, "增量.bbk").outputStream())
        try {
            data.backupDir = dir.absolutePath
            data.autoCleanLocalFile = true
            // keep the last 5 days: the old full backup goes, the base of a kept patch stays
            data.localCleanStrategy = 2
            // Writing a new whole package starts the cleanup, which finishes later. The loop waits
            // up to 15 s for lastClearTime to pass the start time and for 旧.bbk to go.
            val newFile = BackupManager.backupWholePackage(false)!!
            val deadline = System.currentTimeMillis() + 15_000
            while ((data.lastClearTime < now || File(dir, "旧.bbk").exists()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
            }
            // Result with a 5-day limit: 旧.bbk (8 days) is deleted. 底包.bbk (10 days) stays as the
            // base of the 1-day 增量.bbk, which stays along with the new backup.
            assertEquals(setOf("底包.bbk", "增量.bbk", newFile.name), dir.list()!!.toSet())
        } finally {
            // Restored in finally so a failed assertion still leaves the shared backup settings as
            // they were.
            data.backupDir = oldDir
            data.autoCleanLocalFile = oldClean.first
            data.localCleanStrategy = oldClean.second
        }
    }
}
