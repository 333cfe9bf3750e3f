/*
 * Delegates to the write-record synchronizer's sync as a suspending call.
 */
package com.velreno.write.view.activity

import com.velreno.write.utils.WriteRecordSynchronizer

suspend fun syncWriteRecords() = WriteRecordSynchronizer.sync()
