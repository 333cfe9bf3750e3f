/*
 * Toolbar action that launches a file sync in a GlobalScope coroutine; the click returns without
 * waiting for the sync to finish.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.utils.sync.FileSynchronizer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SyncToolItemListener : (View) -> Unit {
    override fun invoke(toolActionItem: View) {
        GlobalScope.launch {
            FileSynchronizer.sync()
        }
    }
}
