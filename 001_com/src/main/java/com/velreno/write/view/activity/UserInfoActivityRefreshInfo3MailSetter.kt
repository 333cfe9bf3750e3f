/*
 * Fills in the email row and its click handler from the activity's authMap entry under "mail". The
 * row shows that entry's identifier, or "未绑定" when there is no entry. On click, an unbound account
 * gets a prompt to open RegisterActivity with action 1. A bound one gets a choice to rebind with
 * action 3, or to unbind through unbindEmail, whose callback resets this row.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.view.dialog.NooyDialog

class UserInfoActivityRefreshInfo3MailSetter(private val refreshInfo3: UserInfoActivityRefreshInfo3) :
    (TextSettingEntity) -> Unit {
    override fun invoke(textSetting: TextSettingEntity) {
        val activity = refreshInfo3.activity
        // The identifier is read once, when invoke runs; later changes to authMap do not update
        // this label.
        val email = activity.authMap["mail"]?.identifier ?: "未绑定"
        textSetting.value = email
        textSetting.onClick {
            // The binding is checked again at click time rather than taken from the label shown.
            if(activity.authMap["mail"] == null) {
                // 未绑定邮箱，进行绑定提示
                NooyDialog.showMessage(
                    activity,
                    title = "绑定邮箱",
                    message = "绑定邮箱后可用邮箱登录您的笔落账号，是否去绑定？",
                    leftBnTip = "暂不绑定",
                    onLeftClick = {it.dismiss()},
                    rightBnTip = "去绑定",
                    onRightClick = {
                        it.dismiss()
                        activity.startActivity(RegisterActivity::class.java, "action" to 1)
                    },
                )
            }else {
                // 已绑定邮箱，进行管理提示
                NooyDialog.showMessage(
                    activity,
                    title = "绑定邮箱",
                    message = "您已绑定邮箱：${textSetting.value}。",
                    leftBnTip = "关闭",
                    onLeftClick = {it.dismiss()},
                    rightBnTip = "换绑",
                    onRightClick = {
                        it.dismiss()
                        activity.startActivity(RegisterActivity::class.java, "action" to 3)
                    },
                    middleBnTip = "解绑",
                    onMiddleClick = {
                        it.dismiss()
                        activity.unbindEmail {
                            // The unbindEmail callback resets the label and redraws the item at
                            // position 0 of accountInfoAdapter so the new text appears.
                            textSetting.value = "未绑定"
                            activity.accountInfoAdapter.notifyItemChanged(0)
                        }
                    },
                )
            }
        }
    }

}
