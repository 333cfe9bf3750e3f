/*
 * On each click, looks up the activity's mind-map editor by its view id and calls its redo.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.write.R
import com.velreno.write.view.material.mind_map.MindMapEditor

internal class RedoClickListener(private val activity: MindMapEditActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
        activity.findViewById<MindMapEditor>(R.id.mindMapEditor).redo()
    }
}
