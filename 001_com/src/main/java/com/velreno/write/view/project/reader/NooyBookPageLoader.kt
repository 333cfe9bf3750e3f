/*
 * Turns a book stored as volumes of chapter nodes into a flat chapter list for the page loader,
 * then serves each chapter from its own file. refreshChapterList builds the list from the book,
 * sets the ready flag and opens a chapter. hasChapterData and getChapterReader then use each
 * chapter's stored file path.
 */
package com.velreno.write.view.project.reader

import com.example.newbiechen.ireader.model.bean.CollBookBean
import com.example.newbiechen.ireader.widget.page.PageLoader
import com.example.newbiechen.ireader.widget.page.PageView
import com.example.newbiechen.ireader.widget.page.TxtChapter
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.gson.gson
import java.io.BufferedReader
import java.io.StringReader

class NooyBookPageLoader(
    pageView: PageView,
    collBook: CollBookBean,
) : PageLoader(pageView, collBook) {
    override fun getChapterReader(chapter: TxtChapter): BufferedReader {
        val title = chapter.title
        var content: Content?
        try {
            content = gson.fromJson(
                VirtualFile(chapter.link).readText(),
                Content::class.java
            )
        } catch (e: Exception) {
            // Any read or JSON parse failure leaves content null, so the placeholder text is shown
            // instead of an exception escaping.
            content = null
        }
        // The title becomes the stream's first line; a null content or null text falls back to the
        // placeholder.
        return BufferedReader(
            StringReader("$title\n${content?.content ?: "本章内容为空"}")
        )
    }

    override fun hasChapterData(chapter: TxtChapter?): Boolean {
        // A null chapter is reported as having no data.
        return chapter?.let { VirtualFile(it.link).exists() } ?: false
    }

    override fun refreshChapterList() {
        val book = BookUtil.loadBook(collBook.cover)
        val list = mutableListOf<TxtChapter>()
        // With a single volume the volume name is left out of chapter titles
        val hideVolume = book.children.size == 1
        book.children.forEach { volume ->
            volume.children.forEach { node ->
                list.add(TxtChapter().also {
                    it.link = BookUtil.getContentFile(book, node).path
                    // With volumes "A" and "B", node "Ch1" under "A" gets the title "A - Ch1";
                    // with only one volume it is just "Ch1".
                    it.title = (if (hideVolume) "" else "${volume.name} - ") + node.name
                })
            }
        }
        // The list is assigned before the listener receives it, and openChapter runs only after
        // the ready flag is set.
        mChapterList = list
        mPageChangeListener?.onCategoryFinish(mChapterList)
        isChapterListPrepare = true
        openChapter()
    }
}
