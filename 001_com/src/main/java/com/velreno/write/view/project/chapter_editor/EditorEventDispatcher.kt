/*
 * Routes editor functions. The insertToSelection code is sent through Router with only its "text"
 * parameter as data, and every other function dispatches its own event.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.router.Router
import com.velreno.write.common.entity.NooyFunction

object EditorEventDispatcher : (NooyFunction) -> Unit {
    override fun invoke(func: NooyFunction) {
        if (func.funCode == "events/editor/insertToSelection") {
            Router.dispatchEvent(
                "events/editor/insertToSelection",
                data = func.params["text"]
            )
        } else {
            func.dispatchEvent()
        }
    }
}
