/*
 * Handles a group expanding or collapsing by posting to the list view, so the work runs after the
 * current event, and then refreshes the current group.
 */
package com.velreno.write.view.project.chapter_manager.expandable

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Node

class ExpandStateListener(private val listView: ChapterListExpandableListView) : (Int, Node, Boolean) -> Unit {
    override fun invoke(index: Int, group: Node, isExpand: Boolean) {
        listView.post {
            listView.refreshCurGroup()
            if (!isExpand) {
                // On collapse, it scrolls to the group's flat row position, which is found from
                // the group's index in groupNodeList.
                val node = listView.adapter.groupNodeList.indexOf(group)
                listView.findViewById<RecyclerView>(R.id.chapterList)
                    .scrollToPosition(listView.adapter.getGroupRealIndex(node))
            }
        }
    }
}
