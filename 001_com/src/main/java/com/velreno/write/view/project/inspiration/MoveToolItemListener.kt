/*
 * Tool-item click handler that calls the list's clip(). The View is unused.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class MoveToolItemListener(private val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.clip()
    }
}
