/*
 * Callback for creating a chapter in the group at the given index; its body is empty.
 */
package com.velreno.write.view.project.chapter_manager.expandable

object CreateChapterListener : (Int) -> Unit {
    override fun invoke(groupIndex: Int) {

    }
}
