/*
 * Factory functions for the email, phone and QQ rows of the account section. Each call wraps the
 * activity in new RefreshInfoScope and UserInfoActivityRefreshInfo3 objects, so rows never share a
 * wrapper.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import com.velreno.write.common.modal.setting.TextSettingEntity

/**
 * 个人信息里账号一栏（邮箱、手机、QQ）的各行所在的界面
 */
class RefreshInfoScope(val activity: UserInfoActivity)

fun refreshInfoEmail(activity: UserInfoActivity): (TextSettingEntity) -> Unit =
    UserInfoActivityRefreshInfo3MailSetter(UserInfoActivityRefreshInfo3(RefreshInfoScope(activity)))

fun refreshInfoPhone(activity: UserInfoActivity): (TextSettingEntity) -> Unit =
    PhoneSettingItem(RefreshInfoScope(activity))

val skipBindingListener: (Dialog) -> Unit = { it.dismiss() }

val closeListener: (Dialog) -> Unit = { it.dismiss() }

private fun qqSettingItem(activity: UserInfoActivity, text: TextSettingEntity) =
    QqSettingItem(UserInfoActivityRefreshInfo3(RefreshInfoScope(activity)), text)

/**
 * Each of the three QQ listeners builds its own QqSettingItem chain, and they share only the
 * activity and the row's TextSettingEntity.
 */
fun bindQqListener(activity: UserInfoActivity, text: TextSettingEntity) = QqBindConfirm(qqSettingItem(activity, text))

fun changeQqListener(activity: UserInfoActivity, text: TextSettingEntity) = QqRebindConfirm(qqSettingItem(activity, text))

fun unbindQqListener(activity: UserInfoActivity, text: TextSettingEntity) = QqUnbindConfirm(qqSettingItem(activity, text))
