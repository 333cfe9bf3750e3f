/*
 * Sets the contract a format keeps: a name, an active test, value accessors, priority zero by
 * default and empty attach and detach hooks.
 */
package com.velreno.quill.format

import com.velreno.quill.view.QuillEditText

/**
 * 编辑框中的一种格式，name 为格式名，值为 false 时表示取消格式
 */
interface IFormat {
    val name: String

    fun isActive(): Boolean

    fun getFormatValue(): Any

    fun setFormatValue(value: Any)

    fun getPriority(): Int = 0

    fun onAttach2Editor(editText: QuillEditText) {
    }

    fun onDetachFromEditor(editText: QuillEditText) {
    }
}

var IFormat.formatValue: Any
    get() = getFormatValue()
    set(value) = setFormatValue(value)
