/*
 * Derives every path from ROOT_DIR on shared external storage, so moving the root moves them all.
 * Most app data sits under SYSTEM_DIR, while the export and backup folders sit directly under the
 * root. The vals are computed once, when DataPaths is first used.
 */
package com.velreno.write.common.constants

import android.os.Environment
import com.velreno.write.common.network.retrofit.getRetrofit

/**
 * 应用使用的所有目录和文件路径。书籍、设定集、灵感存于虚拟文件系统，其余为真实文件。
 */
object DataPaths {
    /**
     * Read from the storage root once, when the object is first initialized.
     */
    val ROOT_DIR: String = Environment.getExternalStorageDirectory().absolutePath + "/诺依写作Plus"
    val SYSTEM_DIR = "$ROOT_DIR/system"
    val EXPORT_DIR = "$ROOT_DIR/导出"
    val BACKUP_DIR = "$ROOT_DIR/备份"
    val RECYCLE_DIR = "$SYSTEM_DIR/recycle"
    val FILES_DIR = "$SYSTEM_DIR/files"
    val CACHE_DIR = "$SYSTEM_DIR/cache"
    val SYNC_INFO_DIR = "$SYSTEM_DIR/sync"
    val FONT_DIR = "$SYSTEM_DIR/font"

    /**
     * The settings are JSON files here, apart from the editor theme folder and the background PNG.
     */
    val SETTING_DIR = "$SYSTEM_DIR/setting"
    val COMMON_SETTING_PATH = "$SETTING_DIR/commonSetting.json"
    val EDITOR_SETTING_PATH = "$SETTING_DIR/editorSetting.json"
    val EDITOR_THEME_DIR = "$SETTING_DIR/editorTheme"
    val EDITOR_BACKGROUND_IMAGE_PATH = "$SETTING_DIR/editorBackground.png"
    val THEME_SETTING_PATH = "$SETTING_DIR/themeSetting.json"
    val MATERIAL_SETTING_PATH = "$SETTING_DIR/materialSetting.json"
    val APP_LOCK_SETTING_PATH = "$SETTING_DIR/appLockSetting.json"
    val DATA_PATH = "$SETTING_DIR/data.json"
    val NOOY_PATH = "$SETTING_DIR/nooy.json"

    val MATERIAL_DIR = "$SYSTEM_DIR/material"
    val INSPIRATION_DIR = "$SYSTEM_DIR/inspiration"
    val INSPIRATION_FRAGMENT_DIR = "$SYSTEM_DIR/inspirationFragment"
    val INSPIRATION_FRAGMENT_EXTRA_DIR = "$SYSTEM_DIR/inspirationFragmentExtra"
    val LIB_DIR = "$SYSTEM_DIR/lib"
    val CORE_LIB_DIR = "$LIB_DIR/core"

    /**
     * Image and audio attachments each get their own folder under ATTACHMENT_DIR.
     */
    val ATTACHMENT_DIR = "$SYSTEM_DIR/attachment"
    val ATTACHMENT_IMAGE_DIR = "$ATTACHMENT_DIR/image"
    val ATTACHMENT_AUDIO_DIR = "$ATTACHMENT_DIR/audio"

    val VIRTUAL_FILE_SYSTEM_DIR_NEW = "$SYSTEM_DIR/vfs"
    val BACKUP_VIRTUAL_FILE_SYSTEM_DIR = "$SYSTEM_DIR/vfsBackup"
    val DATABASE_DIR = "$SYSTEM_DIR/database"

    /**
     * Lives under FILES_DIR, not SETTING_DIR.
     */
    val GAME_PROGRESS_PATH = "$FILES_DIR/gameProgress.json"

    /** Pictures are served by the REST back end, so this follows its `network_base_url` setting. */
    val PIC_BASE_URL get() = getRetrofit().baseUrl().toString() + "file/pic"
}
