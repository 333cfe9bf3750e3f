/*
 * Base for modules that send each handler name to the editor with moduleName and a slash in front,
 * so "name" becomes "moduleName/name".
 */
package com.velreno.aquill.modules

import com.velreno.aquill.view.IQuillEditorView

abstract class BaseModule {
    abstract val editor: IQuillEditorView
    abstract val moduleName: String

    fun callHandler(name: String, data: Any? = null, callback: ((String?) -> Unit)? = null) {
        // A null callback becomes an empty lambda, so the editor always gets one.
        editor.callHandler("${moduleName}/${name}", data, callback ?: {})
    }

    fun callHandler(name: String, callback: ((String?) -> Unit)? = null) {
        editor.callHandler("${moduleName}/${name}", callback ?: {})
    }
}
