/*
 * Shared no-op handler that ignores every string result, null included.
 */
package com.velreno.aquill.view

object QuillEditorEmptyCallback5 : (String?) -> Unit {
    override fun invoke(t: String?) {
    }
}
