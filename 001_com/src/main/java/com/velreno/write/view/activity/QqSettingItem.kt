package com.velreno.write.view.activity

import com.velreno.write.common.modal.setting.TextSettingEntity

/**
 * QQ 一行：绑定、换绑、解绑后更新它的文字
 */
class QqSettingItem(val parent: UserInfoActivityRefreshInfo3, val text: TextSettingEntity)
