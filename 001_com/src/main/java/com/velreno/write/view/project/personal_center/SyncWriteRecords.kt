/*
 * Suspend wrapper that returns the Boolean result of WriteRecordSynchronizer.sync unchanged.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.utils.WriteRecordSynchronizer

suspend fun syncWriteRecords(): Boolean {
    return WriteRecordSynchronizer.sync()
}
