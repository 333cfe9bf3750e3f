package com.velreno.write.common.data

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.view.project.account.TokenInfo
import com.google.gson.Gson
import java.io.File

/**
 * 应用状态：当前书籍位置与登录用户，保存在 DataPaths.NOOY_PATH。
 */
class Nooy {
    var bookPath = ""
    var groupIndex = 0
    var chapterIndex = 0
    var userInfo = UserVo()
    var openMaterialEditor = true
    var tokenInfo: TokenInfo? = null

    fun hasLogin() = userInfo.id != null

    fun clearAccountData() {
        userInfo = UserVo()
    }

    fun save() {
        val file = File(DataPaths.NOOY_PATH)
        file.parentFile?.mkdirs()
        file.writeText(Gson().toJson(this))
    }

    companion object {
        val instance: Nooy by lazy {
            try {
                Gson().fromJson(File(DataPaths.NOOY_PATH).readText(), Nooy::class.java) ?: Nooy()
            } catch (e: Exception) {
                Nooy()
            }
        }

        var userInfo: UserVo
            get() = instance.userInfo
            set(value) {
                instance.userInfo = value
            }

        @Synchronized
        fun save() = instance.save()
    }
}
