/*
 * Forwards a tool click to showHistory on the provider's activity and ignores the clicked view.
 */
package com.velreno.write.view.activity.inspiration

import android.view.View

class ShowHistoryClick(val owner: ShowHistoryToolProvider) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.activity.showHistory()
    }
}
