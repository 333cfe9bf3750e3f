/*
 * Reader settings kept in memory only: the instance starts with defaults each run, and nothing
 * here saves it.
 */
package com.velreno.write.common.setting

/**
 * 阅读器的文字颜色、字号（sp）和背景颜色；分屏中的阅读器可改为跟随编辑器的主题。
 */
class ReaderSetting {
    var textColor = 0xFF333333.toInt()
    var textSize = 18
    var backgroundColor = 0xFFF5F0E6.toInt()
    var splitWindowThemeImmersed = true

    companion object {
        val instance = ReaderSetting()
    }
}
