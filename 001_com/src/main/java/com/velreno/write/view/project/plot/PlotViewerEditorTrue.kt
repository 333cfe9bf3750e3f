/*
 * Click handler that calls openEditor(true) on its PlotViewer and ignores the clicked view.
 */
package com.velreno.write.view.project.plot

import android.view.View

class PlotViewerEditorTrue(private val viewer: PlotViewer) : (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        viewer.openEditor(true)
    }
}
