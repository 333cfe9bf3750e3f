package com.velreno.write.common.entity.theme

/**
 * 内置主题：name 为主题标识，title 为显示名称，colorString 为主题色。
 */
class ThemeInfoEntity(val name: String, val title: String, val colorString: String? = null)
