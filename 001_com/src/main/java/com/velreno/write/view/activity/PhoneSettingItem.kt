/*
 * Fills the phone row's value from the "phone" entry of the activity's authMap, then picks its
 * click dialog by whether that entry exists. Without the entry, the dialog can open
 * RegisterActivity with action 2. With it, the dialog can open RegisterActivity with action 4 or
 * call unbindPhone, whose callback resets the row.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.entity.ucenter.UserAuth
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.view.dialog.NooyDialog

class PhoneSettingItem(private val parent: RefreshInfoScope) : (TextSettingEntity) -> Unit {
    override fun invoke(entity: TextSettingEntity) {
        // A missing entry or a null identifier both show "未绑定".
        val phone = (parent.activity.authMap["phone"] as UserAuth?)?.identifier ?: "未绑定"
        entity.value = phone
        entity.onClick {
            // authMap is read again on each click, so the dialog follows the current binding, not
            // the value shown.
            if (parent.activity.authMap["phone"] == null) {
                NooyDialog.showMessage(
                    parent.activity,
                    title = "绑定手机号",
                    message = "绑定手机号后可用手机号登录您的笔落账号，是否去绑定？",
                    leftBnTip = "暂不绑定",
                    onLeftClick = {
                        it.dismiss()
                    },
                    rightBnTip = "去绑定",
                    onRightClick = {
                        it.dismiss()
                        parent.activity.startActivity(
                            RegisterActivity::class.java,
                            "action" to 2
                        )
                    }
                )
            } else {
                NooyDialog.showMessage(
                    parent.activity,
                    title = "绑定手机号",
                    message = "您已绑定手机号：${entity.value}。",
                    leftBnTip = "关闭",
                    onLeftClick = {
                        it.dismiss()
                    },
                    rightBnTip = "换绑",
                    onRightClick = {
                        it.dismiss()
                        parent.activity.startActivity(
                            RegisterActivity::class.java,
                            "action" to 4
                        )
                    },
                    middleBnTip = "解绑",
                    onMiddleClick = {
                        it.dismiss()
                        parent.activity.unbindPhone {
                            // Runs only when unbindPhone invokes it; the row's text is reset here
                            // and adapter position 1 redrawn, since invoke is not run again.
                            entity.value = "未绑定"
                            parent.activity.accountInfoAdapter.notifyItemChanged(1)
                        }
                    }
                )
            }
        }
    }
}
