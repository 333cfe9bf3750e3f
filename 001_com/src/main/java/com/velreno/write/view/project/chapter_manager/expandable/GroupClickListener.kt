/*
 * Group click callback that ignores its arguments and always returns false.
 */
package com.velreno.write.view.project.chapter_manager.expandable

import com.velreno.write.common.entity.novel.plus.Node

object GroupClickListener : (Node, Int) -> Boolean {
    override fun invoke(group: Node, index: Int): Boolean {
        return false
    }
}
