/*
 * Offers one entry point that takes a cloud DavResource together with its CloudBackupInfo.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.entity.backup.CloudBackupInfo
import com.thegrizzlylabs.sardineandroid.DavResource

object MergeLocalAndCloudBackupList {
    // Does nothing with either argument.
    fun invoke (res: DavResource, cloudBackup: CloudBackupInfo) {
    }
}
