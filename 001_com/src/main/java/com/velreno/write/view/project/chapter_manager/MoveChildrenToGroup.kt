/*
 * Merges the children of the selected top-level nodes into the target, removes those nodes,
 * recomputes the totals and saves.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil

suspend fun moveChildrenToGroup(selectedSet: MutableSet<Node>,book: Book, aimGroup: Node): BookWrapper {
    // Without this, the target would merge into itself and then be removed.
    selectedSet.remove(aimGroup)
    book.children.forEach {
        if (it in selectedSet) aimGroup.children.addAll(it.children)
    }
    book.children.removeAll(selectedSet)
    book.children.forEach {
        // A null count adds 0.
        it.totalCount = it.children.sumBy { t -> t.totalCount ?: 0 }
    }
    return BookUtil.saveBook(book)
}
