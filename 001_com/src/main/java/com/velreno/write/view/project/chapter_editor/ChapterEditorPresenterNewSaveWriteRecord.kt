/*
 * Calls WriteRecordSynchronizer.sync only when lastSynchronizedTime is more than 3,600,000 ms
 * behind the current clock, and otherwise does nothing.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.write.utils.WriteRecordSynchronizer

private suspend fun syncWriteRecordIfStale() {
    // Synchronizes at most once an hour
    if (System.currentTimeMillis() - WriteRecordSynchronizer.lastSynchronizedTime > 1000 * 60 * 60) {
        WriteRecordSynchronizer.sync()
    }
}
