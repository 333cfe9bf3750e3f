/*
 * Passes three empty sets to the conflict callback, if one is set.
 */
package com.velreno.write.common.utils.sync

internal fun handleConflict() {
    FileSynchronizer.conflictHandleCallback?.invoke(
        setOf(), setOf(), setOf()
    )
}
