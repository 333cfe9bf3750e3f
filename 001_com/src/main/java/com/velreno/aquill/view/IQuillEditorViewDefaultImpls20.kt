/*
 * Turns the received string into view.string2FormatMap's result and always passes it to the
 * non-null callback.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls20(val view: IQuillEditorView, val callback: (Any?) -> Unit) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback.invoke(view.string2FormatMap(it))
    }
}
