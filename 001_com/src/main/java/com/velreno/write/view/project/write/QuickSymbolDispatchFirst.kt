/*
 * Ignores the RecyclerView and position and only dispatches the clicked NooyFunction's event.
 */
package com.velreno.write.view.project.write

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.entity.NooyFunction

val QuickSymbolDispatchFirst = { recyclerView: RecyclerView, item: NooyFunction, position: Int ->
    item.dispatchEvent()
}
