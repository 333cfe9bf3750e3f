/*
 * Click handler that makes the owning list view exit clip mode.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class CancelPasteToolClick(private val owner: InspirationListView) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.exitClipMode()
    }
}
