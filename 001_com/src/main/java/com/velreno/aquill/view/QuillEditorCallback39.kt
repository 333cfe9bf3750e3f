/*
 * Converts each string result to a Delta for an optional callback.
 */
package com.velreno.aquill.view

class QuillEditorCallback39(private val view: IQuillEditorView, private val callback: ((Delta) -> Unit)?) : (String?) -> Unit {
    override fun invoke(t: String?) {
        callback?.invoke(view.string2Delta(t))
    }
}
