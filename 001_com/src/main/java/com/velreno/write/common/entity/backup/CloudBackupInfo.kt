/*
 * Fills backup metadata from the display name of a WebDAV resource. The name must look like
 * name@time@version$flags and end in .bbk, with a third $ part holding the base name of a patch. A
 * wrong suffix, part count or flag length throws.
 */
package com.velreno.write.common.entity.backup

import com.velreno.write.material.UnsupportedDataVersionException
import com.thegrizzlylabs.sardineandroid.DavResource

class CloudBackupInfo(
    val resource: DavResource
) : BackupInfo() {
    var name = ""
    init {
        decodeResourceName(resource.displayName ?: throw IllegalArgumentException("不是正确的笔落写作云备份文件格式"))
    }

    private fun decodeResourceName(name: String) {
        if (!name.endsWith(".bbk")) throw IllegalArgumentException("不是正确的笔落写作云端备份文件格式")
        val rawName = name.substring(0, name.length - 4)
        val meta = rawName.split("@")
        if (meta.size != 3) throw IllegalArgumentException("")
        this.name = meta[0]
        this.backupTime = meta[1].toLongOrNull() ?: throw IllegalArgumentException("")
        val meta2 = meta[2].split("$")
        if (meta2.size < 2) throw IllegalArgumentException("")
        // A non-numeric version throws NumberFormatException, and the version is only checked, not
        // stored.
        val version = meta2[0].toShort()
        when (version) {
            0x00.toShort(), 0x01.toShort() -> {
            }
            else -> throw UnsupportedDataVersionException("云端备份文件", version)
        }
        val flags = meta2[1]
        // Example: flags 001 mean not automatic, not taken before a recovery, and a patch, so
        // meta2[2] becomes baseName.
        if (flags.length != 3) {
            throw IllegalArgumentException("资源名称格式不正确，flag标记区长度应为3，实际为${flags.length}")
        }
        this.isAutoBackup = flags[0] == '1'
        this.isBackupBeforeRecover = flags[1] =='1'
        this.isPatch = flags[2] == '1'
        if (this.isPatch) {
            baseName = meta2[2]
        }
    }
}
