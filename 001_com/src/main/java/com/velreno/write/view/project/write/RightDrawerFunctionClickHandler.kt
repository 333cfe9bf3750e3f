/*
 * Click handler that ignores the clicked View and dispatches the captured NooyFunction's event.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.common.entity.NooyFunction

class RightDrawerFunctionClickHandler(
    val function: NooyFunction,
) : (View) -> Unit {
    override fun invoke(view: View) {
        function.dispatchEvent()
    }
}
