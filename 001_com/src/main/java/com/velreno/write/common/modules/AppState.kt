/*
 * Keeps the current typing record in one process-wide object, which can be replaced as a whole.
 */
package com.velreno.write.common.modules

/**
 * 应用运行中的状态，码字统计由编辑器写入，字符串变量读取
 */
object AppState {
    var typeInfo = TypeInfo()
}
