/*
 * Click handler that forwards any tool item tap to the view's paste.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class PasteToolItemAction(private val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.paste()
    }
}
