/*
 * Tool-item click handler that asks the list to show history.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class HistoryToolItemListener(val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.showHistory()
    }
}
