package com.velreno.write.view.project.write

/**
 * 编辑器中保存或加载章节时的异常
 */
open class EditorException(msg: String) : Exception(msg)
