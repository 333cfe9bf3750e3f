/*
 * Supplies a single stateless long-click handler returning Unit, so it reports no handled flag
 * itself.
 */
package com.velreno.write.view.project.novel_manager.layout

import com.velreno.write.common.entity.novel.plus.BookListItem

object DefaultBookItemLongClick : (BookListItem, Int) -> Unit {
    override fun invoke(item: BookListItem, position: Int) {
        // No-op default handler
    }
}
