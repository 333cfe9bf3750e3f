/*
 * Appends the same fixed hint text as PlotViewerNoChapterHint to a delta, unformatted.
 */
package com.velreno.write.view.project.plot

import com.velreno.quill.delta.DeltaBuilder

class PlotViewerNoChapterHint5 : (@ParameterName("receiver") DeltaBuilder) -> Unit {
    override fun invoke(receiver: DeltaBuilder) {
        receiver.insert("未打开有效章节")
    }
}
