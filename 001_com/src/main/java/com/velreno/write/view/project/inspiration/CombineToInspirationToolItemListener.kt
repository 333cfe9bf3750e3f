/*
 * Click handler that calls combineToInspiration on the given InspirationFragmentView, ignoring the
 * clicked view.
 */
package com.velreno.write.view.project.inspiration

import android.view.View

internal class CombineToInspirationToolItemListener(private val view: InspirationFragmentView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.combineToInspiration()
    }
}
