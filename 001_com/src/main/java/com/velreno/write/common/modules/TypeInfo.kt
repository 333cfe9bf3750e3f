/*
 * All counters start at zero and are changed in place.
 */
package com.velreno.write.common.modules

/**
 * 本次码字信息：输入字数、码字时长（毫秒）和粘贴字数
 */
class TypeInfo {
    var totalCount = 0
    var typedTime = 0L
    var pasteCount = 0
}
