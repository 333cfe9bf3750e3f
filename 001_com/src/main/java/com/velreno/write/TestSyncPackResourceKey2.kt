package com.velreno.write

import com.velreno.write.common.utils.sync.FileSynchronizer

/**
 * Maps a path to its sync resource key.
 */
val testSyncPackResourceKey2: (String) -> String = {
    FileSynchronizer.getResourceKey(it)
}
