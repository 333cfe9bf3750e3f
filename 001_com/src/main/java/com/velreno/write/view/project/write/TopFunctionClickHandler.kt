/*
 * Ignores the clicked View and dispatches the event of the NooyFunction it holds.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.common.entity.NooyFunction

class TopFunctionClickHandler(
    val func: NooyFunction,
) : (View) -> Unit {
    override fun invoke(view: View) {
        func.dispatchEvent()
    }
}
