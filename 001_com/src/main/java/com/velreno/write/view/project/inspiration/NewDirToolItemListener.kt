/*
 * Two click handlers for creating a directory. One calls the list view directly, and the other
 * only dispatches a router event.
 */
package com.velreno.write.view.project.inspiration

import android.view.View
import com.velreno.router.Router

class NewDirToolItemListener(val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.createDir()
    }
}

internal object NewDirToolItemEventListener : (View) -> Unit {
    override fun invoke(view: View) {
        Router.dispatchEvent("event/inspiration/onCreateDir")
    }
}
