/*
 * Checks the storage layers the app sets up at start: books saved and reloaded through BookUtil,
 * the two Room databases, the virtual file system with its persisted tree, the theme setting file,
 * and lookup of LiveData property delegates. Each test reads back what it wrote by a separate
 * route, such as a fresh load from disk, a DAO query, a new mount or Gson on the raw file.
 */
package com.velreno.write.data

import com.google.gson.Gson
import com.velreno.easylivedata.LiveDataDelegates
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.VirtualFileSystem
import com.velreno.vfs.exception.FileNotFoundException
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookEditInfo
import com.velreno.write.common.entity.novel.plus.extension.wrapper
import com.velreno.write.common.setting.ThemeSetting
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.infoDatabaseManager
import com.velreno.write.common.utils.nooyDatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() {
        // MyApplication.onCreate created the databases and mounted the file system
        RuntimeEnvironment.getApplication()
    }

    @Test
    fun bookWithGroupsAndChaptersIsSavedAndLoadedThroughBookUtil() {
        val book = Book(1_600_000_000_000L)
        book.name = "测试之书"
        book.author = "作者"
        // addGroup returns the new group, which the next addChapter takes in place of a group
        // index.
        val group = BookUtil.addGroup(book, "第一卷")
        BookUtil.addChapter(book, 0, "第一章", false)
        // getNewChapterNumberedName(book, 0, 1) gives the name for the second slot of volume 0,
        // which the load below expects to be 第二章.
        BookUtil.addChapter(book, group, BookUtil.getNewChapterNumberedName(book, 0, 1), false)
        BookUtil.setContent(book, 0, 1, "　　第二章的内容")
        // getNewGroupName(book, 1) gives 第二卷. The volume gets no chapter here and is expected to
        // gain one when the book is saved.
        BookUtil.addGroup(book, BookUtil.getNewGroupName(book, 1))
        BookUtil.saveBook(book)

        val loaded = BookUtil.loadBook(BookUtil.getBookPath(book))
        assertEquals("测试之书", loaded.name)
        assertEquals(listOf("第一卷", "第二卷"), loaded.children.map { it.name })
        assertEquals(listOf("第一章", "第二章"), loaded.children[0].children.map { it.name })
        // correctBook gave the empty second volume its first chapter
        assertEquals(listOf("第一章"), loaded.children[1].children.map { it.name })
        // The stored text keeps its two full-width spaces. The total count of 6 is the 8
        // characters of this content minus those 2, with the other chapter empty.
        assertEquals("　　第二章的内容", BookUtil.getContentString(loaded, 0, 1))
        // the word count leaves out the full-width indent
        assertEquals(6, loaded.totalCount)
        // the book list lists it, and a wrapper loads the same book
        val wrapper = BookUtil.getLocalBookList().single { it.createTime == book.createTime }
        // single() fails if the list holds no book, or more than one, with this createTime.
        assertEquals("测试之书", BookUtil.loadBookFromWrapper(wrapper).name)

        BookUtil.removeBook(loaded)
        // Removing the book deletes its info file from disk.
        assertFalse(BookUtil.getBookInfoFile(book).exists())
    }

    @Test
    fun roomDatabasesCreatedAtStartStoreAndReadRows() {
        val book = Book(1_600_000_000_001L).apply { name = "库中之书" }
        // The book goes into the nooy database as its wrapper and is read back by createTime.
        nooyDatabaseManager.bookDao().insertBooks(book.wrapper)
        assertEquals("库中之书", nooyDatabaseManager.bookDao().getBookByCreateTime(book.createTime)?.name)

        val dao = infoDatabaseManager.bookEditInfoDao()
        dao.insert(BookEditInfo(book.createTime, 1L, 2L, 0, 3, "第一卷", "第四章"))
        // The update reaches the row inserted just above, since the query then returns
        // chapterIndex 4 and 第五章.
        dao.update(BookEditInfo(book.createTime, 1L, 2L, 0, 4, "第一卷", "第五章"))
        val info = dao.getEditInfoOfBook(book.createTime)
        assertEquals(4, info?.chapterIndex)
        assertEquals("第五章", info?.chapterName)
    }

    @Test
    fun virtualFileSystemWritesReadsListsDeletesAndKeepsItsTreeAcrossMounts() {
        val dir = VirtualFile("test/dir")
        VirtualFile(dir, "a.txt").writeText("甲")
        // Writing sub/b.txt creates the sub directory without an explicit mkdir.
        VirtualFile(dir, "sub/b.txt").writeText("乙")
        assertEquals("甲", VirtualFile("test/dir/a.txt").readText())
        // Without recursion the listing holds only the direct children: a.txt and the sub
        // directory.
        assertEquals(setOf("test/dir/a.txt", "test/dir/sub"), dir.listFiles().map { it.path }.toSet())
        // Recursive listing adds sub/b.txt, giving 3 entries.
        assertEquals(3, dir.listFiles(true).size)
        assertTrue(VirtualFile("test/dir/sub").isDirectory())

        // the file tree is saved on every write and read back by a new mount
        VirtualFileSystem.mount(DataPaths.VIRTUAL_FILE_SYSTEM_DIR_NEW)
        // The file is still readable after the remount, so its entry was loaded from the saved
        // tree.
        assertEquals("乙", VirtualFile("test/dir/sub/b.txt").readText())

        VirtualFile("test/dir/a.txt").delete()
        assertFalse(VirtualFile("test/dir/a.txt").exists())
        try {
            // A deleted path makes VfsProxy throw the library's own FileNotFoundException, not
            // java.io's.
            VfsProxy.readBytes("test/dir/a.txt")
            fail("a deleted file cannot be read")
        } catch (e: FileNotFoundException) {
        }
        // delete(true) removes the directory together with everything under it, including
        // sub/b.txt.
        dir.delete(true)
        assertFalse(VirtualFile("test/dir/sub/b.txt").exists())
    }

    @Test
    fun themeSettingIsSavedToItsFileAndReadBack() {
        editThemeSetting {
            nightModeStatus = 3
            nightModeStartHour = 21
            nightModeName = "night_blue"
        }
        // The setting file is JSON whose fields map straight onto ThemeSetting, so Gson alone can
        // read it back.
        val saved = Gson().fromJson(File(DataPaths.THEME_SETTING_PATH).readText(), ThemeSetting::class.java)
        assertNotNull(saved)
        assertEquals(3, saved.nightModeStatus)
        assertEquals(21, saved.nightModeStartHour)
        assertEquals("night_blue", saved.nightModeName)
    }

    /**
     * The class is open so DelegateHostChild can inherit the delegated property. count starts at 1
     * until a value is assigned.
     */
    open class DelegateHost {
        var count: Int by LiveDataDelegates.liveData(1)
    }

    class DelegateHostChild : DelegateHost()

    @Test
    fun liveDataDelegateIsFoundForAnUnboundOrInheritedProperty() {
        val host = DelegateHost().apply { count = 2 }
        /**
         * Lookup from an unbound property reference plus the instance that owns the delegate.
         */
        assertEquals(2, LiveDataDelegates.getDelegate(DelegateHost::count, host).get())
        val child = DelegateHostChild().apply { count = 3 }
        /**
         * Lookup from a bound reference on the subclass, whose property is declared in
         * DelegateHost. The delegate must be found through the inherited declaration.
         */
        assertEquals(3, LiveDataDelegates.getDelegate(child::count).get())
    }
}
