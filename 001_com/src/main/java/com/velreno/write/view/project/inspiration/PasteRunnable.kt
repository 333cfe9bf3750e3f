/*
 * Runnable whose only action is to make the list view exit clip mode.
 */
package com.velreno.write.view.project.inspiration

class PasteRunnable(private val view: InspirationListView) : Runnable {
    override fun run() {
        view.exitClipMode()
    }
}
