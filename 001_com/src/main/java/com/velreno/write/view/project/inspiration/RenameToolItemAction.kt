/*
 * Click handler that forwards any tool item tap to the view's renameDir.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class RenameToolItemAction(private val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.renameDir()
    }
}
