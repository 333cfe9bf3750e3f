/*
 * Converts each string with view.string2Delta and always calls the non-null callback with the
 * result.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls18(val view: IQuillEditorView, val callback: (Any?) -> Unit) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback.invoke(view.string2Delta(it))
    }
}
