package com.velreno.write.view.project.inspiration

import android.view.View
import com.velreno.router.Router

/**
 * Ignores the clicked view and only broadcasts the create-directory event through Router.
 */
internal object NewDirToolItemListener : (View) -> Unit {
    override fun invoke(view: View) {
        Router.dispatchEvent("event/inspiration/onCreateDir")
    }
}
