/*
 * Moves focus to a located match in an event view and selects the matched text.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.entity.search.material.TimelineLocateInfo

class LocateAimPosition(private val targetView: View, private val locateInfo: TimelineLocateInfo) : Runnable {
    override fun run() {
        val view = targetView
        val info = locateInfo
        // A negative event index means there is no event target, so nothing happens.
        if (info.eventIndex >= 0) {
            val text = if (info.isEventTitle)
                view.findViewById<QuillEditText>(R.id.eventTitleEt)
            else
                view.findViewById<QuillEditText>(R.id.eventContentEt)
            text.requestFocus()
            info.range?.let {
                // The range is inclusive, so last + 1 gives the exclusive end: 2..4 selects from 2
                // up to 5.
                text.setSelection(it.first, it.last + 1)
            }
        }
    }

}
