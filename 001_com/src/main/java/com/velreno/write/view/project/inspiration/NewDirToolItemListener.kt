package com.velreno.write.view.project.inspiration

import android.view.View

/**
 * New folder tool button; the view creates a directory there.
 */
class NewDirToolItemListener(val view: InspirationListView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.createDir()
    }
}
