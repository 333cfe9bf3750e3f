/*
 * Any click toggles the activity's inspiration fragment list. The clicked view is ignored.
 */
package com.velreno.write.view.activity.inspiration

import android.view.View

class InspirationBagClickListener(private val factory: InspirationBagToolFactory) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        factory.activity.toggleInspirationFragmentList()
    }
}
