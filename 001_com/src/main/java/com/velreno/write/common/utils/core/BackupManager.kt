package com.velreno.write.common.utils.core

import android.content.Context
import app.context.showToastMessage
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.model.VirtualFileTree
import com.velreno.write.app
import com.velreno.write.common.entity.backup.BackupData
import com.velreno.write.common.utils.AESUtil
import com.velreno.write.common.utils.webdav.BasicAuthenticator
import com.thegrizzlylabs.sardineandroid.Sardine
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import okhttp3.OkHttpClient
import java.io.IOException

/**
 * 本地备份、增量备份、恢复和WebDAV云备份
 */
object BackupManager {
    const val AES_KEY = "AES_KEY_PLACEHOLDER"

    val DAV_ADDRESS_NAME_MAP = hashMapOf(
        "https://dav.jianguoyun.com/dav" to "坚果云"
    )

    val backupData: BackupData
        get() = BackupData.instance

    @Volatile
    var isBackuping = false

    @Volatile
    var isRecovering = false

    private val lock = Any()

    /**
     * 与备份、恢复互斥地执行会改动数据的操作
     */
    fun doMutex(context: Context, block: () -> Unit) {
        if (isBackuping || isRecovering) {
            context.showToastMessage(if (isBackuping) "正在备份数据，请稍后再试" else "正在恢复数据，请稍后再试")
            return
        }
        synchronized(lock) {
            block()
        }
    }

    /**
     * 跳过恢复前已存在的文件
     */
    fun shouldSkipFile(file: VirtualFile, skipExisted: Boolean, fileTree: VirtualFileTree): Boolean {
        return skipExisted && fileTree.getNode(file.path) != null
    }

    fun isWebDavConfiged() = backupData.hasBoundDav

    val sardine: Sardine by lazy { OkHttpSardine() }

    fun setSardineCredentials() {
        sardine.setCredentials(backupData.webDavUsername, AESUtil.decrypt(AES_KEY, backupData.webDavPw))
    }

    /**
     * 检查WebDAV地址和账号是否可用
     */
    fun checkDav(address: String, username: String, pw: String): Boolean {
        return try {
            OkHttpSardine(
                OkHttpClient.Builder().authenticator(BasicAuthenticator(username, pw)).build()
            ).list(address.replace("\\", "/").trimEnd('/') + "/", 0)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun handleDavException(e: Exception) {
        e.printStackTrace()
        val msg = when {
            e is SardineException && e.statusCode == 401 -> "WebDAV账号或密码错误"
            e is SardineException && e.statusCode == 403 -> "WebDAV服务器拒绝了访问"
            e is SardineException && (e.statusCode == 429 || e.statusCode == 503) -> "WebDAV访问过于频繁，请稍后再试"
            e is IOException -> "无法连接WebDAV服务器：${e.message}"
            else -> "WebDAV出错：${e.message}"
        }
        app.showToastMessage(msg)
    }
}
