/*
 * No-op select-state callback. The list view and the Boolean passed in are both discarded.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.common.view.SelectableListView

object OnSelectStateChangedIgnored : (SelectableListView, Boolean) -> Unit {
    override fun invoke(ignore1: SelectableListView, ignore2: Boolean) {

    }
}
