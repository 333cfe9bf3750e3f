/*
 * Leaving the editor always triggers a sync, without comparing signatures.
 */
package com.velreno.write.common.utils.sync

suspend fun onExitEditor() {
    FileSynchronizer.sync()
}
