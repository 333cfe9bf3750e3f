/*
 * Sets a delta operation's color to a fixed gray for muted placeholder text.
 */
package com.velreno.write.view.project.plot

import com.velreno.quill.delta.Operation

class PlotListViewRefreshColor : (@ParameterName("receiver") Operation) -> Unit {
    override fun invoke(receiver: Operation) {
        receiver.color = "#999"
    }
}
