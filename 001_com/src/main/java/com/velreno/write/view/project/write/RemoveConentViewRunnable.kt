/*
 * Runnable that removes the listener's dialog content view when run.
 */
package com.velreno.write.view.project.write

class RemoveConentViewRunnable(private val listener: SearchDismissListener) : Runnable {
    override fun run() {
        listener.dialog.removeConentView()
    }
}
