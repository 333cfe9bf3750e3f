/*
 * Chapter click callback taking the node, group index and chapter index; its body is empty.
 */
package com.velreno.write.view.project.chapter_manager.expandable

import com.velreno.write.common.entity.novel.plus.Node

object ChapterClickListener : (Node, Int, Int) -> Unit {
    override fun invoke(chapter: Node, groupIndex: Int, chapterIndex: Int) {

    }
}
