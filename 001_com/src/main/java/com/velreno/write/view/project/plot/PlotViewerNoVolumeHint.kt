/*
 * Appends a fixed volume hint string to a delta builder with no formatting attributes.
 */
package com.velreno.write.view.project.plot

import com.velreno.quill.delta.DeltaBuilder

class PlotViewerNoVolumeHint : (@ParameterName("receiver") DeltaBuilder) -> Unit {
    override fun invoke(receiver: DeltaBuilder) {
        receiver.insert("未打开有效分卷")
    }
}
