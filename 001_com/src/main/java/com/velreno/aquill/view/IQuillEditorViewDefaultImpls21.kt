/*
 * Runs the string, possibly null, through view.string2FormatMap and always invokes the required
 * callback with it.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls21(val view: IQuillEditorView, val callback: (Any?) -> Unit) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback.invoke(view.string2FormatMap(it))
    }
}
