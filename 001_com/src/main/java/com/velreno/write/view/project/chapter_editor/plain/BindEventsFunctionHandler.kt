/*
 * Turns an editor function into an event. The insert-to-selection code goes through Router with
 * only its "text" param as data. Every other function dispatches itself.
 */
package com.velreno.write.view.project.chapter_editor.plain

import com.velreno.router.Router
import com.velreno.write.common.entity.NooyFunction

object BindEventsFunctionHandler : (NooyFunction) -> Unit {
    override fun invoke(func: NooyFunction) {
        if (func.funCode == "events/editor/insertToSelection") {
            Router.dispatchEvent("events/editor/insertToSelection", data = func.params["text"])
        } else {
            func.dispatchEvent()
        }
    }
}
