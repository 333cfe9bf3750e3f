/*
 * Shared listener for select-mode changes that ignores both the SelectableListView and the new
 * mode.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.common.view.SelectableListView
import kotlin.jvm.internal.Lambda

object NovelManagerViewOnSelectStateChanged1 : Lambda<Unit>(2), (SelectableListView, Boolean) -> Unit {
    override fun invoke(rv: SelectableListView, selectMode: Boolean) {
    }
}
