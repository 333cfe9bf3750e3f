/*
 * Holds the metadata of one backup and turns it into bytes and back. toByteArray writes a marker,
 * the version, two flags, the timestamp, the patch flag and, for patches, the base name.
 * decodeFromByteArray reads the same fields in the same order and branches on the stored version,
 * so the two must change together.
 */
package com.velreno.write.common.entity.backup

import com.velreno.write.material.UnsupportedDataVersionException
import com.velreno.write.material.io.ByteList
import com.velreno.write.material.io.BytesReader

open class BackupInfo {
    var isPatch = false
    var baseName = ""
    var isAutoBackup = false
    var isBackupBeforeRecover = false
    var backupTime = System.currentTimeMillis()
    /**
     * Only decodeFromByteArray can change this, so a newly built instance reports CURRENT_VERSION.
     */
    var dataVersion = CURRENT_VERSION
        private set
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackupInfo) return false
        return isPatch == other.isPatch &&
                baseName == other.baseName &&
                isAutoBackup == other.isAutoBackup &&
                isBackupBeforeRecover == other.isBackupBeforeRecover &&
                backupTime == other.backupTime &&
                dataVersion == other.dataVersion
    }

    override fun hashCode(): Int {
        var result = isPatch.hashCode()
        result = 31 * result + baseName.hashCode()
        result = 31 * result + isAutoBackup.hashCode()
        result = 31 * result + isBackupBeforeRecover.hashCode()
        result = 31 * result + backupTime.hashCode()
        result = 31 * result + dataVersion
        return result
    }

    fun toByteArray(): ByteArray {
        val list = ByteList()
        // Two marker bytes that decodeFromByteArray checks before reading anything else.
        list.putByteArray(byteArrayOf(0x01, 0x00))
        list.putShort(CURRENT_VERSION)
        list.putBoolean(isAutoBackup)
        list.putBoolean(isBackupBeforeRecover)
        list.putLong(backupTime)
        list.putBoolean(isPatch)
        // The base name is written only for patches, so a full backup ends right after the patch
        // flag.
        if (isPatch) {
            list.putShortString(baseName)
        }
        return list.toByteArray()
    }

    companion object {
        fun decodeFromByteArray(byteArray: ByteArray): BackupInfo {
            val reader = BytesReader(byteArray)
            val info = BackupInfo()
            // An array shorter than two bytes fails here with an index exception instead of this
            // message.
            if (byteArray[0] != 0x01.toByte() || byteArray[1] != 0x00.toByte()) {
                throw Exception("不是正确的备份信息文件")
            }
            // Reads past the marker bytes checked above so the reader is positioned on the
            // version.
            reader.short
            info.dataVersion = reader.short
            info.isAutoBackup = reader.boolean
            info.isBackupBeforeRecover = reader.boolean
            info.backupTime = reader.long
            when (info.dataVersion) {
                // Version 0 data has no patch field, so isPatch stays false and baseName stays
                // empty.
                0x00.toShort() -> {
                }
                0x01.toShort() -> {
                    info.isPatch = reader.boolean
                    if (info.isPatch) {
                        info.baseName = reader.getShortString()
                    }
                }
                else -> {
                    throw UnsupportedDataVersionException("backup", info.dataVersion)
                }
            }
            return info
        }

        const val CURRENT_VERSION = 0x01.toShort()
    }
}
