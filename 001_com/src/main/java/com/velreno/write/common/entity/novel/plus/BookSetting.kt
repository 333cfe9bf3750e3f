/*
 * Holds per-book copy and share format flags. All of them default to on except the paragraph blank
 * line.
 */
package com.velreno.write.common.entity.novel.plus

/**
 * 单本书的复制/分享格式设置，followGlobalCsSetting 为真时使用全局设置。
 */
class BookSetting {
    var followGlobalCsSetting = true
    var csFormatEnabled = true
    var csIndent = true
    var csParaBlankLine = false
}
