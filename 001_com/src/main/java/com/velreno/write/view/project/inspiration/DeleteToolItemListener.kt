/*
 * Click handler that ignores the View and calls the list's delete().
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class DeleteToolItemListener(private val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.delete()
    }
}
