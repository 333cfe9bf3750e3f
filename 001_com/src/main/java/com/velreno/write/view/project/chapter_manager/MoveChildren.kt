package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil

// Moves the selected chapters of every group into aimGroup, recounts each group's total and saves the book.
internal fun moveChildren(book: Book, aimGroup: Node, groupChapterMap: Map<Node, ArrayList<Node>>): BookWrapper {
    book.children.forEach { group ->
        val list = groupChapterMap[group] ?: arrayListOf()
        aimGroup.children.addAll(list)
        group.children.removeAll(list)
    }
    // Recount only after all moves so aimGroup includes chapters from groups visited later; null
    // counts add 0.
    book.children.forEach { group ->
        group.totalCount = group.children.sumOf { it.totalCount ?: 0 }
    }
    return BookUtil.saveBook(book)
}
