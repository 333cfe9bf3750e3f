/*
 * Click handler that calls openEditor(false) on its PlotViewer and ignores the clicked view.
 */
package com.velreno.write.view.project.plot

import android.view.View

class PlotViewerEditorFalse(private val viewer: PlotViewer) : (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        viewer.openEditor(false)
    }
}
