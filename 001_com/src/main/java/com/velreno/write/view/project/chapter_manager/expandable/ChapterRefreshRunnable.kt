/*
 * Restores the chapter list's scroll position from the book's saved group and chapter indices. If
 * those indices do not point at an existing chapter, it scrolls to the end of the list instead.
 * Scrolling happens only while the list's first-entry flag is set. Every run then clears that flag
 * and refreshes the current group.
 */
package com.velreno.write.view.project.chapter_manager.expandable

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import kotlin.math.max

class ChapterRefreshRunnable(private val listView: ChapterListExpandableListView, private val book: Book) : Runnable {
    override fun run() {
        val groupSize = book.children.size
        val lastGroup = book.lastGroup
        // Both saved indices must be in range for their lists. A negative or stale index, such as
        // one for a deleted group, leads to the fallback below.
        if (lastGroup >= 0 && groupSize > lastGroup) {
            val chapterSize = (book.children[book.lastGroup] as Node).children.size
            val lastChapter = book.lastChapter
            if (lastChapter >= 0 && chapterSize > lastChapter) {
                val index = listView.adapter.getChapterRealIndex(book.lastGroup, book.lastChapter)
                // The list first jumps to 20 rows before the target, then smooth-scrolls the rest
                // after layout. For example, index 150 jumps to 130 and glides to 150, while index
                // 5 clamps to 0. Exceptions from the smooth scroll are swallowed.
                if (listView.isFirstIn) {
                    listView.findViewById<RecyclerView>(R.id.chapterList).scrollToPosition(
                        max(0, index - 20)
                    )
                    listView.findViewById<RecyclerView>(R.id.chapterList).post {
                        try {
                            listView.findViewById<RecyclerView>(R.id.chapterList).smoothScrollToPosition(index)
                        } catch (e: Exception) {

                        }
                    }
                }
                listView.isFirstIn = false
                listView.refreshCurGroup()
                // Returning here skips the end-of-list fallback.
                return
            }
        }
        if (listView.isFirstIn) {
            listView.findViewById<RecyclerView>(R.id.chapterList).scrollToPosition(
                max(0, listView.adapter.itemCount - 20)
            )
            listView.findViewById<RecyclerView>(R.id.chapterList).post {
                try {
                    listView.findViewById<RecyclerView>(R.id.chapterList).smoothScrollToPosition(
                        listView.adapter.lastIndex
                    )
                } catch (e: Exception) {

                }
            }
        }
        listView.isFirstIn = false
        listView.refreshCurGroup()
    }
}
