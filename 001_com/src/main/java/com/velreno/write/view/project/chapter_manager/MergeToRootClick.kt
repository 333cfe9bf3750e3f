/*
 * Starts the move flow with a null group, which prompts for a new group.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View

class MergeToRootClick(private val mergeTo: MergeToChapterGroup): (View) -> Unit {
    override fun invoke(p1: View) {
        mergeTo.invoke(null)
    }
}
