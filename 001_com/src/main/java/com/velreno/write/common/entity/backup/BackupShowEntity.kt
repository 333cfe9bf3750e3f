/*
 * Pairs an optional local backup file with an optional cloud resource. Display name, size and sync
 * state come from whichever of the two is present.
 */
package com.velreno.write.common.entity.backup

import com.velreno.write.common.utils.core.BackupManager
import com.thegrizzlylabs.sardineandroid.DavResource
import java.io.File

/**
 * 备份列表中的一项：本地备份文件和（或）云端备份文件
 */
class BackupShowEntity(
    var localFile: File? = null,
    var cloudRes: DavResource? = null
) {
    /**
     * The local file wins for both name and length. With neither present, name is empty and length
     * is 0.
     */
    val name: String
        get() = localFile?.name ?: cloudRes?.let { BackupManager.getCloudBackupInfo(it)?.name } ?: ""

    val length: Long
        get() = localFile?.length() ?: cloudRes?.contentLength ?: 0L

    val isLocalOnly get() = localFile != null && cloudRes == null

    val isCloudOnly get() = localFile == null && cloudRes != null

    val isSynchronized get() = localFile != null && cloudRes != null
}
