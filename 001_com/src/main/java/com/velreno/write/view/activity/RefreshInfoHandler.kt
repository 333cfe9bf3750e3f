/*
 * Builds the basic profile rows (avatar, pen name and gender) from the cached user info each time
 * UserInfoActivity refreshes.
 */
package com.velreno.write.view.activity

import android.net.Uri
import com.velreno.write.common.data.nooy
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.utils.OssUtil

/**
 * 个人信息的基本资料：头像、笔名、性别
 */
class RefreshInfoHandler(val activity: UserInfoActivity) : (SettingBuilder) -> Unit {
    override fun invoke(builder: SettingBuilder) {
        val avatar = nooy.userInfo.avatarUrl
        // No avatar gives Uri.EMPTY, and a missing updateTime is passed as 0.
        val uri = if (avatar.isNullOrEmpty()) Uri.EMPTY else Uri.parse(OssUtil.buildSmallAvatarUrl(avatar, nooy.userInfo.updateTime ?: 0))
        builder.image("头　像", uri, ImageSettingConfigurer(this))
        builder.text("笔　名", block = NameSettingConfigurer(this))
        builder.text("性　别") { GenderSettingHandler(this@RefreshInfoHandler, this).bind() }
    }
}
