/*
 * Forwards a View click to storeAsInspiration on the held inspiration view, ignoring the clicked
 * view.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

class StoreAsInspirationToolItemListener(private val inspirationView: InspirationFragmentView) : (View) -> Unit {
    override fun invoke(it: View) = inspirationView.storeAsInspiration()
}
