/*
 * Click handler for one group's menu entry that passes that group to the move action as the
 * target.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.entity.novel.plus.Node

internal class GroupMenuItemClick(
    private val group: Node,
    private val selectedSet: HashSet<*>,
    private val menuList: ArrayList<*>,
    private val mergeTo: MoveToGroupAction
) : (View) -> Unit {
    override fun invoke(p1: View) {
        mergeTo.invoke(group)
    }

}
