/*
 * Holds the backup settings and status as one shared instance. The instance is loaded lazily from
 * a JSON file in the settings directory and written back whole by save(). When loading, a missing
 * or unparsable file gives the defaults. The backup interval is then forced to one hour, and any
 * stored last-backup or last-clear time later than now is reset to now.
 */
package com.velreno.write.common.entity.backup

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 一个用于保存备份设置和备份状态信息的数据类
 */
class BackupData private constructor() {
    var autoSyncInCellularNet: Boolean = false
    var lastBackupTime: Long = 0
    var lastSyncTime: Long = 0
    var autoBackup: Boolean = true
    var lastBackupFileName = ""
    var backupInterval = 30 * 60 * 1000L // 30 min

    /**
     * 是否启用增量备份
     */
    var enableIncrementalBackup = true
    var incrementalBackupInterval = 10
    /**
     * A blank stored value reads back as DataPaths.BACKUP_DIR, so assigning "" restores the
     * default directory.
     */
    var backupDir: String = ""
        get() = if (field.isBlank()) DataPaths.BACKUP_DIR else field

    /**
     * True only when the address, username and password are all non-empty.
     */
    val hasBoundDav get() = webDavAddress.isNotEmpty() && webDavUsername.isNotEmpty() && webDavPw.isNotEmpty()

    /**
     * 最近一次清理备份的时间
     */
    var lastClearTime: Long = 0

    var autoCleanLocalFile = true
    var autoCleanCloudFile = true
    /**
     * Values 1 to 5 map to the descriptions in getCleanStrategyDes; any other value shows the
     * unknown-strategy text.
     */
    var localCleanStrategy: Int = 2
    var cloudCleanStrategy: Int = 2

    /**
     * The parent directories are created first, and the file is then overwritten with the whole
     * object as JSON.
     */
    fun save() {
        file.parentFile.mkdirs()
        file.writeText(gson.toJson(this))
    }

    /**
     * 1 --> 仅保留最近3天的备份
     * 2 --> 仅保留最近5天的备份
     * 3 --> 仅保留最近20个备份
     * 4 --> 仅保留最近30个备份
     * 5 --> 仅保留最近15天的备份
     */
    fun getCleanStrategyDes(strategy: Int): String {
        return when (strategy) {
            1 -> "仅保留最近3天的备份"
            2 -> "仅保留最近5天的备份"
            3 -> "仅保留最近20个备份"
            4 -> "仅保留最近30个备份"
            5 -> "仅保留最近15天的备份"
            else -> "未知备份策略"
        }
    }

    var webDavAddress = ""
        set(value) {
            var ret = value.replace("\\", "/")
            while (ret.endsWith("/")) {
                ret = ret.substring(0, ret.lastIndex)
            }
            field = ret
        }
    var webDavUsername = ""
    var webDavPw = ""

    companion object {
        val file by lazy {
            File(DataPaths.SETTING_DIR, "backupData.json")
        }

        val instance by lazy {
            synchronized(BackupData) {
                try {
                    (gson.fromJson(file.readText(), BackupData::class.java) ?: BackupData())
                } catch (e: Exception) {
                    // Any read or parse exception falls back to a default instance.
                    BackupData()
                }.apply {
                    // This overrides whatever interval was stored, so a saved backupInterval never
                    // survives loading.
                    backupInterval = 1 * 60 * 60 * 1000L
                    if (lastBackupTime > System.currentTimeMillis()) {
                        lastBackupTime = System.currentTimeMillis()
                    }
                    if (lastClearTime > System.currentTimeMillis()) {
                        lastClearTime = System.currentTimeMillis()
                    }
                }
            }
        }
    }
}
