/*
 * Triggers a write-record sync only when the last one is old enough.
 */
package com.velreno.write.view.project.chapter_editor.plain

import com.velreno.write.utils.WriteRecordSynchronizer

suspend fun saveWriteRecord() {
    // The threshold is 5 * 60 * 1000 = 300000 ms, which is five minutes.
    if (System.currentTimeMillis() - WriteRecordSynchronizer.lastSynchronizedTime > 5 * 60 * 1000) {
        WriteRecordSynchronizer.sync()
    }
}
