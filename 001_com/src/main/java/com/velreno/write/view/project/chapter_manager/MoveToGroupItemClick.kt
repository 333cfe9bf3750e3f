/*
 * Click handler bound to one target group; any click hands that group to the mergeTo action,
 * whatever view was clicked.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.entity.novel.plus.Node

internal class MoveToGroupItemClick(
    private val group: Node,
    private val excludeGroups: HashSet<Node>,
    private val menuList: ArrayList<View>,
    private val mergeTo: MergeToAction
) : (View) -> Unit {
    override fun invoke(it: View) {
        mergeTo.invoke(group)
    }
}
