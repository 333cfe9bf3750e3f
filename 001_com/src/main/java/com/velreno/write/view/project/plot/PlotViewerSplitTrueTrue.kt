/*
 * Click handler that calls openInSplitWindow(true, true) on its PlotViewer; the clicked view is
 * unused.
 */
package com.velreno.write.view.project.plot

import android.view.View

class PlotViewerSplitTrueTrue(private val viewer: PlotViewer) : (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        viewer.openInSplitWindow(true, true)
    }
}
