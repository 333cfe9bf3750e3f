/*
 * Contract for a named editor format with a priority defaulting to 0, a value read and written as
 * Any, and attach and detach hooks for a PlainEditText that do nothing by default.
 */
package com.velreno.write.view.project.chapter_editor.plain.format

import com.velreno.write.view.project.chapter_editor.plain.PlainEditText

/**
 * 编辑框中的一种格式
 */
interface IFormat {
    val name: String

    fun isActive(): Boolean

    fun setFormatValue(value: Any)

    fun getFormatValue(): Any

    val priority: Int
        get() = 0

    fun onAttach2Editor(editText: PlainEditText) {
    }

    fun onDetachFromEditor(editText: PlainEditText) {
    }
}
