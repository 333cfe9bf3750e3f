/*
 * Converts each string with view.string2Bounds and always delivers the result to the required,
 * non-null callback.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls17(val view: IQuillEditorView, val callback: (Any?) -> Unit) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback.invoke(view.string2Bounds(it))
    }
}
