/*
 * Converts the string via view.string2Delta for the callback; the safe call means null callback
 * skips conversion.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls36(val view: IQuillEditorView, val callback: ((Any?) -> Unit)?) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback?.invoke(view.string2Delta(it))
    }
}
