/*
 * Click handler that calls openInSplitWindow(false, false) on its PlotViewer; the clicked view is
 * unused.
 */
package com.velreno.write.view.project.plot

import android.view.View

class PlotViewerSplitFalseFalse(private val viewer: PlotViewer) : (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        viewer.openInSplitWindow(false, false)
    }
}
