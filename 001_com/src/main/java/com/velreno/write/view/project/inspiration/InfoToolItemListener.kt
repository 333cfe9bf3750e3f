/*
 * Tool-item click handler. It ignores the View and has the list show inspiration info.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class InfoToolItemListener(private val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.showInspirationInfo()
    }
}
