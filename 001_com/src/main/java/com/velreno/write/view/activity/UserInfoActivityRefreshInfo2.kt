/*
 * Builds three profile rows on a SettingBuilder: avatar, pen name and gender. Avatar and pen name
 * take their shown values from the constructor's userInfo. Gender, and the update time used in the
 * avatar URL, come from the shared nooy.userInfo. Each row's click handler either opens another
 * screen or a dialog, or, for gender, calls userService and then writes the result back into
 * nooy.userInfo.
 */
package com.velreno.write.view.activity

import android.net.Uri
import android.view.View
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.ucenter.User
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

class UserInfoActivityRefreshInfo2(private val activity: UserInfoActivity, private val userInfo: UserVo) :
    (SettingBuilder) -> Unit {

    private fun UserInfoActivity.avatarAction(): (View) -> Unit {
        return {
            // A null uri means no image was picked, so nothing happens and no crop screen opens.
            pickImage(this) selectAvatar@{ uri: Uri?, _: String? ->
                if (uri == null) return@selectAvatar
                // Sends the picked image to the crop screen with a 1:1 aspect ratio and a maximum
                // size of 300 by 300.
                startActivity(
                    UCropActivity::class.java,
                    "uri_from" to uri,
                    "aspect_ratio_x" to 1f,
                    "aspect_ratio_y" to 1f,
                    "max_width" to 300,
                    "max_height" to 300,
                )
            }
        }
    }

    private fun UserInfoActivity.nameAction(settingEntity: TextSettingEntity): (View) -> Unit {
        return {
            // The text entered in the dialog goes to updateNicknameInner together with this row's
            // entity. Cancelling only closes the dialog.
            NooyDialog.showEdit(
                activity = this,
                title = "修改昵名",
                hint = "用户昵称",
                onConfirmed = {
                    updateNicknameInner(settingEntity, it)
                },
                onCancelled = {
                    it.dismiss()
                }
            )
        }
    }

    override operator fun invoke(settingBuilder: SettingBuilder) {
        // A null avatarUrl becomes an empty string and a null updateTime becomes 0 before both go
        // to buildSmallAvatarUrl.
        settingBuilder.image(
            name = "头　像",
            value = Uri.parse(
                OssUtil.buildSmallAvatarUrl(
                    userInfo.avatarUrl ?: "",
                    nooy.userInfo.updateTime ?: 0
                )
            ),
            action = {
                onClick(activity.avatarAction())
            }
        )
        settingBuilder.text(
            name = "笔　名",
            action = {
                value = userInfo.nickname ?: ""
                onClick(activity.nameAction(this))
            }
        )
        settingBuilder.text(
            name = "性　别",
            action = {
                val refreshGenderString = { gender: Int? ->
                    val string = when(gender) {
                        // The menu below lists "未设置", "男", "女", so index 0, 1 or 2 is used
                        // directly as the gender code. Codes 1 and 2 get labels; null or any other
                        // value shows "未设置".
                        1 -> "男"
                        2 -> "女"
                        else -> "未设置"
                    }
                    this@text.value = string
                    Unit
                }
                // 初始化
                refreshGenderString(nooy.userInfo.gender)
                // 设置点击事件
                onClick {
                    NooyDialog.showListMenu(
                        activity = activity,
                        title = "设置性别",
                        menu = listOf("未设置", "男", "女")
                    ) { _: String, i: Int ->
                        val genderBefore = nooy.userInfo.gender
                        // Picking the stored gender again does nothing, for example stored 2 and
                        // index 2. If the stored gender is null, every choice, even "未设置", sends a
                        // request.
                        if(genderBefore != null && i == genderBefore) {
                            return@showListMenu
                        }
                        // The label changes before the request is made, so the row updates at once
                        // and is rolled back only on failure.
                        refreshGenderString(i)
                        asyncUi(this@text) {
                            try {
                                userService.modifyUserInfo(User(gender = i))
                                // The local copy is changed and saved only after modifyUserInfo
                                // returns without throwing.
                                nooy.userInfo.gender = i
                                nooy.save()
                            }catch (e: Exception) {
                                HttpErrorHandler.handleError(activity, e)
                                // Restores the label from genderBefore; a null previous value
                                // shows "未设置".
                                refreshGenderString(genderBefore)
                            }
                        }

                    }
                }
            }
        )
    }
}
