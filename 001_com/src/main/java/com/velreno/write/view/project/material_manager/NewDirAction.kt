/*
 * Click handler that ignores the clicked view and dispatches the router's create-directory event.
 */
package com.velreno.write.view.project.material_manager

import android.view.View

import com.velreno.router.Router

// 新建目录
object NewDirAction : (View) -> Unit {
    override fun invoke(it: View) {
        Router.dispatchEvent("event/material/onCreateDir")
    }
}
