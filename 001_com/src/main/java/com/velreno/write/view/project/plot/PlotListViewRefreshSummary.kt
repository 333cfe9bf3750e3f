/*
 * Appends a fixed placeholder summary to a delta, colored gray by PlotListViewRefreshColor.
 */
package com.velreno.write.view.project.plot

import com.velreno.quill.delta.DeltaBuilder

class PlotListViewRefreshSummary : (@ParameterName("receiver") DeltaBuilder) -> Unit {
    override fun invoke(receiver: DeltaBuilder) {
        receiver.insert("暂无摘要", PlotListViewRefreshColor())
    }
}
