/*
 * Posted by the dismiss listener; removes the content view from that listener's dialog.
 */
package com.velreno.write.view.project.write

class ShowSearchDismissRunnable(private val dismissListener: ShowSearchDismissListener) : Runnable {
    override fun run() {
        dismissListener.dialog.removeConentView()
    }

}
