/*
 * Same as the first dispatcher: drops list and position, then dispatches the item's event.
 */
package com.velreno.write.view.project.write

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.entity.NooyFunction

val QuickSymbolDispatchSecond = { recyclerView: RecyclerView, item: NooyFunction, position: Int ->
    item.dispatchEvent()
}
