/*
 * Fills chapterGroupMap from each group's chapters, then raises the flag ExportChapterAction waits
 * on.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import kotlin.jvm.internal.Ref

fun exportChapterGroups(book: Book, chapterGroupMap: HashMap<Node, Node>, hasChapterGroupMapInitialized: Ref.BooleanRef) {
    book.children.forEach { chapterGroup ->
        chapterGroup.children.forEach { chapter ->
            chapterGroupMap[chapter] = chapterGroup
        }
    }
    // This is set only after the walk, so a waiting export proceeds with the full map.
    hasChapterGroupMapInitialized.element = true
}
