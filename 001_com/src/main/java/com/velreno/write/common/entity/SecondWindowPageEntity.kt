package com.velreno.write.common.entity

import android.graphics.drawable.Drawable

/**
 * 分屏窗口首页中的一项：名称、页面路由和图标
 */
class SecondWindowPageEntity(
    val name: String,
    val path: String,
    val icon: Drawable?
)
