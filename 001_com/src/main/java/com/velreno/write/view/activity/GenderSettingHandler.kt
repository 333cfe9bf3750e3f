/*
 * Binds the gender row of the profile settings. The row shows the stored gender code as text, and
 * a click opens a three-item menu whose position is also the code sent to the server (0 not set, 1
 * male, 2 female). The row text updates at once, the stored user info changes only after the
 * server accepts, and on failure updateText is called again with the old code.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.ucenter.User
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

/**
 * 性别一行：显示当前性别，点击从 未设置/男/女 中选择，服务端接受后保存
 */
class GenderSettingHandler(val owner: RefreshInfoHandler, private val entity: TextSettingEntity) {
    private val updateText = GenderTextUpdater(this, entity)

    fun bind() {
        entity.value = when (nooy.userInfo.gender) {
            1 -> "男"
            2 -> "女"
            else -> "未设置"
        }
        entity.onClick {
            NooyDialog.showListMenu(owner.activity, "设置性别", items = listOf("未设置", "男", "女")) { _, gender ->
                val before = nooy.userInfo.gender
                // Picking the value that is already set sends no request.
                if (before == gender) return@showListMenu
                updateText(gender)
                entity.asyncUi {
                    try {
                        userService.modifyUserInfo(User(gender = gender))
                        nooy.userInfo.gender = gender
                        nooy.save()
                    } catch (e: Exception) {
                        HttpErrorHandler.handleError(owner.activity, e)
                        updateText(before)
                    }
                }
            }
        }
    }
}
