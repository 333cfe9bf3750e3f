/*
 * Holds two insertion templates that differ only in the 说： prefix; the escaped dollar sign keeps
 * each ${} marker as literal text instead of a Kotlin string template.
 */
package com.velreno.write.common.constants

/**
 * 快捷输入使用的文本模板，${} 处为插入后光标的位置
 */
object TextTemplateScripts {
    const val say = "说：“\${}”"
    const val smartQuote = "“\${}”"
}
