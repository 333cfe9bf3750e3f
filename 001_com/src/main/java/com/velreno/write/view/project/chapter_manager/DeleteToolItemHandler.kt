/*
 * Click handler for the delete tool item; every click calls view.delete().
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View

internal class DeleteToolItemHandler(
    private val view: ChapterManagerView
) : (View) -> Unit {
    override fun invoke(it: View) {
        view.delete()
    }
}
