/*
 * Fills the user info settings list with email, phone, QQ and password rows. refreshInfoEmail and
 * refreshInfoPhone build the email and phone rows, and the QQ and password rows read
 * activity.authMap to choose their text and click actions.
 */
package com.velreno.write.view.activity

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.entity.ucenter.UserAuth
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.view.dialog.NooyDialog

class RefreshInfoSettings(private val activity: UserInfoActivity) : (SettingBuilder) -> Unit {
    override fun invoke(builder: SettingBuilder) {
        builder.text("邮　箱", block = refreshInfoEmail(activity))
        builder.text("手　机", block = refreshInfoPhone(activity))
        builder.text("QQ号") {
            val auth: UserAuth? = activity.authMap["qq"]
            // Shows bound only when a qq entry exists and its identifier is non-null.
            value = if (auth?.identifier != null) "已绑定" else "未绑定"
            onClick {
                // Without a qq entry, the dialog offers skip or bind; otherwise it offers close,
                // rebind or unbind, each listener taking this row.
                if (activity.authMap["qq"] == null)
                    NooyDialog.showMessage(activity, "绑定QQ号", "您没有绑定QQ号，绑定QQ号后将可以使用这个QQ号登录您的笔落账号。", "暂不绑定", skipBindingListener, "立即绑定", bindQqListener(activity, this))
                else
                    NooyDialog.showMessage(activity, "绑定QQ号", "您已绑定QQ号。", "关闭", closeListener, "换绑", changeQqListener(activity, this), "解绑", unbindQqListener(activity, this))
            }
        }
        builder.text("密　码") {
            // The set-password prompt shows only when neither mail nor phone auth exists; with
            // only qq bound it still shows set.
            value =  if (activity.authMap["mail"] == null && activity.authMap["phone"] == null ) "点我设置登录密码" else "点我修改登录密码"
            rightIcon = activity.loadDrawable(R.drawable.ic_right)
            onClick { activity.changePassword() }
        }
    }
}
