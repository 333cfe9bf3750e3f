/*
 * Tests two rules below the UI. TXT import splits a GBK-encoded file into chapters. Confirming the
 * chapter sort dialog regroups each chapter under the volume above it and recounts the volume
 * totals.
 */
package com.velreno.write.books

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.NovelReader
import com.velreno.write.view.project.chapter_manager.ChapterSortDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.charset.Charset

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class BookRulesTest {

    @Test
    fun importSplitsATxtNovelIntoChaptersWhateverItsEncoding() {
        val body = "这一章的正文有好几句话，足够长了。".repeat(3)
        val text = "简介\r\n第一章 开端\r\n$body\r\n第二章 发展\r\n$body\r\n"
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "导入测试.txt")
        file.writeBytes(text.toByteArray(Charset.forName("GBK")))
        val book = NovelReader.importBookFromTxt(file.absolutePath)
        // The leading "简介" line comes before any chapter heading, so it must not become a chapter.
        assertEquals(listOf("第一章 开端", "第二章 发展"), book.children.flatMap { it.children }.map { it.name })
    }

    @Test
    fun chapterDraggedBelowTheNextVolumeMovesIntoIt() {
        val book = Book(System.currentTimeMillis()).apply { name = "拖动" }
        val first = Node("上卷").apply { children += Node("甲", totalCount = 10); children += Node("乙", totalCount = 5) }
        val second = Node("下卷").apply { children += Node("丙", totalCount = 7) }
        book.children += first
        book.children += second
        val dialog = ChapterSortDialog(RuntimeEnvironment.getApplication())
        dialog.book = book
        // 上卷, 甲, 乙, 下卷, 丙  ->  上卷, 甲, 下卷, 乙, 丙
        val list = dialog.adapter.list
        // Flat list indices are 上卷 0, 甲 1, 乙 2, 下卷 3, 丙 4. Removing 乙 at 2 and then inserting it
        // at 3 puts it just after 下卷.
        list.add(3, list.removeAt(2))
        dialog.findViewById<android.view.View>(com.velreno.write.R.id.confirmButton).performClick()
        assertEquals(listOf("甲"), book.children[0].children.map { it.name })
        assertEquals(listOf("乙", "丙"), book.children[1].children.map { it.name })
        assertEquals(10, book.children[0].totalCount)
        // Volume totals are the sums of their chapters: 上卷 keeps 甲's 10, and 下卷 gets 5 + 7 = 12.
        assertEquals(12, book.children[1].totalCount)
    }
}
