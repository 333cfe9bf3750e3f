/*
 * Supplies a single stateless book click handler that ignores both item and position.
 */
package com.velreno.write.view.project.novel_manager.layout

import com.velreno.write.common.entity.novel.plus.BookListItem

object DefaultBookItemClick : (BookListItem, Int) -> Unit {
    override fun invoke(item: BookListItem, position: Int) {
        // No-op default handler
    }
}
