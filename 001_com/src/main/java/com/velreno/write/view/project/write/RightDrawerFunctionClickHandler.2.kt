package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.common.entity.NooyFunction

/**
 * Every click dispatches the function's event. The clicked view is unused.
 */
class RightDrawerFunctionClickHandler(private val function:NooyFunction):((View)->Unit){
    override fun invoke(view: View) {
        function.dispatchEvent()
    }

}
