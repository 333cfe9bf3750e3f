/*
 * Group long-click callback taking the node and its index; its body is empty.
 */
package com.velreno.write.view.project.chapter_manager.expandable

import com.velreno.write.common.entity.novel.plus.Node

object GroupLongClickListener : (Node, Int) -> Unit {
    override fun invoke(group: Node, index: Int) {

    }
}
